package tube.music.player.mp3.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The EQ screen's holder of the bass-boost knob and its label. The knob handles its own drag, so
 * this adds nothing to a LinearLayout.
 */
public class BassLayout extends LinearLayout {

    public BassLayout(Context context) {
        super(context);
    }

    public BassLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BassLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
