/*
 * Checks LyricParser on an LRC text with tag lines, a line carrying two timestamps, blank and
 * untimed lines, and on inputs with no timed line, which yield null.
 */
package tube.music.player.mp3.player.lrc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LyricParserTest {

    @Test
    public void multiTimestampLinesExpandTagsAreSkippedAndLinesLastUntilTheNext() {
        List<LyricLine> lines = LyricParser.getInstance().parse("[ti:Song]\n[ar:Singer]\n[offset:+200]\n"
                + "[00:10.00][01:02:05]chorus [x]\n[00:01.5]first\n\n[00:05.123] second\nno time\n");

        List<Integer> times = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        List<Integer> durations = new ArrayList<>();
        for (LyricLine line : lines) {
            times.add(line.getTime());
            texts.add(line.getContent());
            durations.add(line.getDuration());
        }
        // [01:02:05] reads as 1 min 2 s and 05 hundredths, 62050 ms, and [00:01.5] as 1500; lines
        // come out sorted by time, and the +200 offset does not shift them.
        assertEquals(Arrays.asList(1500, 5123, 10000, 62050), times);
        assertEquals(Arrays.asList("first", "second", "chorus [x]", "chorus [x]"), texts);
        // Each duration is the gap to the next start, 5123 - 1500 = 3623 and 62050 - 10000 =
        // 52050, while the last line gets 5000.
        assertEquals(Arrays.asList(3623, 4877, 52050, 5000), durations);
    }

    @Test
    public void aLyricWithoutTimedLinesGivesNothing() {
        assertNull(LyricParser.getInstance().parse("[ti:Song]\n[ar:Singer]\n"));
        assertNull(LyricParser.getInstance().parse(""));
        // A timestamp must lead the line; one after the text does not count.
        assertNull(LyricLine.parseLine("text [00:10.00]"));
    }
}
