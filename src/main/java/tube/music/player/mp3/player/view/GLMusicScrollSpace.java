/*
 * A View whose three constructors all funnel into init, so per-instance setup lives in one place
 * however the view is created.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GLMusicScrollSpace extends View {

    public GLMusicScrollSpace(Context context) {
        super(context);
        init(context);
    }

    public GLMusicScrollSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GLMusicScrollSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Returns early when the layout editor renders the view.
        if (isInEditMode()) {
            return;
        }

    }


}
