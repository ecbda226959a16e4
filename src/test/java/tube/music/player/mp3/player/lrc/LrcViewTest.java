/*
 * Checks LrcView on parsed lyrics: which line is current for a given time, and how touch turns
 * into seeks and clicks. The current line is the last one whose start is at or before the time,
 * with null before the first. A vertical drag that brings a line to the middle seeks to that
 * line's start on release, and a touch without movement fires the click listener.
 */
package tube.music.player.mp3.player.lrc;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LrcViewTest {

    private final LrcView view = new LrcView(RuntimeEnvironment.getApplication());

    private String line() {
        return view.getCurrentLine() == null ? null : view.getCurrentLine().getContent();
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void showsTheLastLineStartedAtTheTime() {
        // The time is set before the lyrics, so the view must apply it once they arrive: at 7000
        // ms, b (from 5000) has started and c (from 9000) has not.
        view.updateTime(7000);
        view.setLrc(LyricParser.getInstance().parse("[00:01.00]a\n[00:05.00]b\n[00:09.00]c\n"));
        assertEquals("b", line());

        // 500 ms is before a's start at 1000, so no line; 9000 hits c exactly and 300000 stays on
        // the last line.
        view.updateTime(500);
        assertNull(line());
        view.updateTime(9000);
        assertEquals("c", line());
        view.updateTime(300000);
        assertEquals("c", line());
    }

    @Test
    public void dragToALineSeeksToItsStartAndATapClicks() {
        // A 300 by 400 layout gives the view a middle to scroll lines to.
        view.layout(0, 0, 300, 400);
        view.setLrc(LyricParser.getInstance().parse("[00:01.00]a\n[00:05.00]b\n[00:09.00]c\n"));
        view.updateTime(1000);
        final List<Object> heard = new ArrayList<>();
        view.setOnSeekToListener(new LrcView.OnSeekToListener() {
            @Override
            public void onSeekTo(int progress) {
                heard.add(progress);
            }
        });
        view.setOnLrcClickListener(new LrcView.OnLrcClickListener() {
            @Override
            public void onLrcClick() {
                heard.add("click");
            }
        });
        // One line's height is taken as 15 sp times 2.2; the drag moves by whole multiples of it.
        float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                view.getResources().getDisplayMetrics()) * 2.2f;

        // the finger moves two lines up: "c" comes to the middle
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_MOVE, 300 - lineHeight);
        touch(MotionEvent.ACTION_MOVE, 300 - 2 * lineHeight);
        touch(MotionEvent.ACTION_UP, 300 - 2 * lineHeight);
        // A separate DOWN and UP at the same point, with no move between, is a tap.
        touch(MotionEvent.ACTION_DOWN, 200);
        touch(MotionEvent.ACTION_UP, 200);

        // The drag must report c's start, 9000, once, and before the tap's click.
        assertEquals(Arrays.<Object>asList(9000, "click"), heard);
        assertEquals("c", line());
    }
}
