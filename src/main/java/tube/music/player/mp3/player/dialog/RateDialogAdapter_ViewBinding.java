/*
 * Binds RateDialogAdapter's ratingBar and ratingText to views in the source, checking each view's
 * type, and clears both fields on unbind, which throws if the bindings were already released.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * 评分对话框
 */
public class RateDialogAdapter_ViewBinding<T extends RateDialogAdapter> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  protected T target;

  public RateDialogAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.rate_star_text, "field 'ratingText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingBar = null;
    target.ratingText = null;

    this.target = null;
  }
}
