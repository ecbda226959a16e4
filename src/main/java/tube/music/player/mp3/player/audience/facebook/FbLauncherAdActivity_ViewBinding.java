/*
 * Connects FbLauncherAdActivity's annotated fields to views in its layout. Each id is looked up in
 * source, cast to the field's type and stored on the target, and the two clickable views get
 * listeners that forward to target.onClick. unbind undoes all of this and clears target, so a
 * second call throws IllegalStateException.
 */
package tube.music.player.mp3.player.audience.facebook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.view.CircleProgressBar;

public class FbLauncherAdActivity_ViewBinding<T extends FbLauncherAdActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here, apart from the target's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View circleProgressView;

  private View enterView;

  public FbLauncherAdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the id is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.circleProgress, "field 'circleProgressBar' and method 'onClick'");
    target.circleProgressBar = Utils.castView(view, R.id.circleProgress, "field 'circleProgressBar'", CircleProgressBar.class);
    circleProgressView = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so one
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These views take no clicks, so they are only looked up and cast, with nothing kept for
    // unbind.
    target.ivBigImage = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivBigImage'", ImageView.class);
    target.ivIconImage = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIconImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onClick'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleProgressBar = null;
    target.ivBigImage = null;
    target.ivIconImage = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvEnter = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    circleProgressView.setOnClickListener(null);
    circleProgressView = null;
    enterView.setOnClickListener(null);
    enterView = null;

    this.target = null;
  }
}
