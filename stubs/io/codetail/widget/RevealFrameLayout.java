// Stand-in for ozodrukh's CircularReveal RevealFrameLayout (io.codetail.widget): the FrameLayout
// that holds a view revealed with io.codetail.a.b_2. The platform reveal animator clips the view
// itself, so the layout needs nothing beyond a FrameLayout.
package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout {

    public RevealFrameLayout(Context context) {
        super(context);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
