/*
 * Checks that formatDuration gives mm:ss text, with minutes not wrapping into hours: 185 000 ms is
 * 3 min 5 s, shown as 03:05, and 3 725 000 ms gives 62:05.
 */
package tube.music.player.mp3.player.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MusicFormatterTest {

    @Test
    public void durationsShowMinutesAndSecondsAlsoPastAnHour() {
        assertEquals("03:05", MusicFormatter.formatDuration(185_000));
        assertEquals("62:05", MusicFormatter.formatDuration(3_725_000));
    }
}
