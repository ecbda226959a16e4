/*
 * Scrolls this list horizontally so that the window's currently focused view ends up centered in
 * it.
 */
package tube.music.player.mp3.player.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class AutoFocusRecyclerView extends RecyclerView {
    Context context;

    public AutoFocusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void refreshFocusItemToCenter() {
        // The context must be an Activity, and the focused view is looked up across the whole
        // window.
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            int[] location = new int[2];
            focus.getLocationInWindow(location);
            float targetLocation = getX() + getWidth() / 2;//目标x
            float shouldWidth = focus.getWidth();//当前宽度
            // This is the left x the focused view needs in order to sit centered. A list at x 0
            // and width 1000, with a focus 200 wide at scale 1.2, gives 500 - 120 = 380, so a
            // focus at 600 is scrolled by 220.
            int targetScrollX = (int) (targetLocation - focus.getScaleX() * shouldWidth / 2);//目标scrollX
            if (location[0] != targetScrollX) {
                smoothScrollBy(location[0] - targetScrollX, 0);
                postInvalidate();
            }
        }
    }
}
