/*
 * Checks that touching a letter on the song list's side bar scrolls the list so that the first
 * song under that letter is the first fully visible row. Thirty songs go straight into the
 * database, ten for each of three starting letters; then the screen is built and polled until rows
 * appear, and one touch is dispatched to the bar.
 */
package tube.music.player.mp3.player.main.menu;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.view.SideBar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCutMusicActivityTest {

    @Test
    public void aLetterOfTheSideBarBringsItsFirstSongToTheTop() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        for (String title : new String[]{"Alpha", "Bravo", "Charlie"})
            for (int i = 0; i < 10; i++) {
                MusicInfo music = new MusicInfo();
                music.setTitle(title + " " + i);
                music.setPath("/music/" + title + i + ".mp3");
                app.getDaoSession().getMusicInfoDao().insert(music);
            }
        SelectCutMusicActivity list = Robolectric.buildActivity(SelectCutMusicActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.folder_sub_listView);
        // Up to 50 rounds of 100 ms of looper time and a 20 ms real sleep while the list loads;
        // the test carries on even if no row appeared.
        for (int i = 0; i < 50 && rows.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // The bar shows while the list is dragged; "B" is the second of its 27 letters.
        SideBar bar = list.findViewById(R.id.side_bar);
        bar.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // The letters are taken as equal slots in the padded height, and 1.5 slots down is the
        // middle of the second slot; with a content height of 540 pixels that is 30 pixels below
        // the top padding.
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * 1.5f / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        int top = ((LinearLayoutManager) rows.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // The expected 10 is the position just after the ten Alpha songs, the first Bravo row.
        assertEquals(10, top);
    }
}
