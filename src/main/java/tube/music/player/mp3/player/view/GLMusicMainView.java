/*
 * A ViewGroup whose three constructors all call init, which returns at once in the layout editor.
 * onLayout, which every ViewGroup must implement, positions no children here.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class GLMusicMainView extends ViewGroup {

    public GLMusicMainView(Context context) {
        super(context);
        init(context);
    }

    public GLMusicMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GLMusicMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Anything added after this check runs only in the real app, not in the editor preview.
        if (isInEditMode()) {
            return;
        }

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {



    }
}
