/*
 * A RelativeLayout that lets one outside listener watch the touch events passing through its
 * intercept step, without changing how they are dispatched.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class InterceptableLayout extends RelativeLayout {

    private View.OnTouchListener touchListener;

    public InterceptableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableLayout(Context context) {
        super(context);
    }

    public InterceptableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the listener on detach stops this view from holding it after it leaves the
        // window.
        touchListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The listener's return value is ignored and interception stays with RelativeLayout.
        // Events stop arriving here if a child disallows interception.
        if (touchListener != null) touchListener.onTouch(this, ev);

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置触摸监听器
     *
     * @param touchListener OnTouchListener
     */
    public void setInterceptedTouchEventListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

}
