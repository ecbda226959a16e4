/*
 * A View whose three constructors each call init after the superclass constructor, so setup there
 * runs once whichever constructor is used.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GLMusicBottomPlayContainer extends View {

    public GLMusicBottomPlayContainer(Context context) {
        super(context);
        init(context);
    }

    public GLMusicBottomPlayContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GLMusicBottomPlayContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // isInEditMode is true only in the layout editor preview, where this returns before any
        // setup.
        if (isInEditMode()) {
            return;
        }

    }

}
