/*
 * Checks that scanning a folder of two songs shows the count 2 on the scan screen, together with
 * its description text, and stores both songs in the app database.
 */
package tube.music.player.mp3.player.main.menu;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanMusicActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheNumberOfSongsAndBringsThemIntoTheDatabase() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        Phone.writeMp3(music, "a.mp3", "A", "Artist", "Album", 40);
        Phone.writeMp3(music, "b.mp3", "B", "Artist", "Album", 40);
        Phone.setUp(app, music);

        ScanMusicActivity scan = Robolectric.buildActivity(ScanMusicActivity.class).setup().get();
        TextView count = scan.findViewById(R.id.song_count_text);
        // The scan finishes off the main thread, so the loop alternates a 50 ms real sleep with
        // 250 ms of main looper time, for at most 60 rounds, until the label reads 2 and the
        // database holds 2 rows; if time runs out, the assertions below fail instead.
        for (int i = 0; i < 60 && !("2".contentEquals(count.getText())
                && app.getDaoSession().getMusicInfoDao().count() == 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }

        assertEquals("2", count.getText().toString());
        // isShown also requires every ancestor to be visible, so a hidden result panel fails here.
        assertTrue(count.isShown());
        assertEquals(app.getString(R.string.music_scan_result_song_count_dscr),
                ((TextView) scan.findViewById(R.id.song_count_dscr_text)).getText().toString());
        assertEquals(2, app.getDaoSession().getMusicInfoDao().count());
    }
}
