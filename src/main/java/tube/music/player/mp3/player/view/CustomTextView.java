/*
 * A TextView that adds nothing; its two constructors pass straight through for XML inflation and
 * for code.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CustomTextView(Context context) {
        super(context);
    }

}
