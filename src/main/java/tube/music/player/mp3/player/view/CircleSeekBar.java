package tube.music.player.mp3.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bare View with only the XML inflation constructor, adding no drawing or behavior of its own.
 */
public class CircleSeekBar extends View {
    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
