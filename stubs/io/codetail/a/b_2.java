// Stand-in for ozodrukh's CircularReveal ViewAnimationUtils under its obfuscated name
// (io.codetail.a.b_2), as PlayerFragment calls it: a(view, centerX, centerY, startRadius,
// endRadius) gives the circular reveal animator of the view, made by the platform's
// android.view.ViewAnimationUtils.
package io.codetail.a;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class b_2 {

    private b_2() {
    }

    public static Animator a(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
