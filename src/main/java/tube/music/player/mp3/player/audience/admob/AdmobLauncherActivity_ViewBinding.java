/*
 * Wires AdmobLauncherActivity's views for ButterKnife. The constructor finds each required view in
 * the inflated layout, assigns it to its field, and routes clicks on the progress circle to
 * onClick through a debouncing listener. unbind clears those fields and the listener, and a second
 * call throws IllegalStateException.
 */
package tube.music.player.mp3.player.audience.admob;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.view.CircleProgressBar;

public class AdmobLauncherActivity_ViewBinding<T extends AdmobLauncherActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the view and remove its click listener after the field is
   * cleared.
   */
  private View circleProgressView;

  public AdmobLauncherActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the message names the field and the method that
    // need it.
    view = Utils.findRequiredView(source, R.id.circleProgress, "field 'circleProgressBar' and method 'onClick'");
    target.circleProgressBar = Utils.castView(view, R.id.circleProgress, "field 'circleProgressBar'", CircleProgressBar.class);
    circleProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.admobAdContainer = Utils.findRequiredViewAsType(source, R.id.admob_ad_container, "field 'admobAdContainer'", FrameLayout.class);
    target.ivContent = Utils.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
    target.appLayout = Utils.findRequiredView(source, R.id.app_layout, "field 'appLayout'");
    target.adContainer = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleProgressBar = null;
    target.admobAdContainer = null;
    target.ivContent = null;
    target.appLayout = null;
    target.adContainer = null;

    // The listener holds the target, so clearing it drops that reference from the view.
    circleProgressView.setOnClickListener(null);
    circleProgressView = null;

    this.target = null;
  }
}
