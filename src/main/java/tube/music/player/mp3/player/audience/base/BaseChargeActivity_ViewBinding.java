/*
 * Attaches BaseChargeActivity's bound fields to views looked up by id in a source view, and routes
 * clicks on the more icon to target.onClick through a debouncing listener. unbind reverses both,
 * clearing every field and the listener, and may run only once.
 */
package tube.music.player.mp3.player.audience.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class BaseChargeActivity_ViewBinding<T extends BaseChargeActivity> implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared, and a second unbind throws.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View ivMoreView;

  public BaseChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field, if the id is missing
    // from the layout; the typed variant also fails if the view has a different class.
    target.moveView = Utils.findRequiredView(source, R.id.move_view, "field 'moveView'");
    target.tvLockSystemTime = Utils.findRequiredViewAsType(source, R.id.lock_system_time, "field 'tvLockSystemTime'", TextView.class);
    target.tvLockSystemDate = Utils.findRequiredViewAsType(source, R.id.lock_system_date, "field 'tvLockSystemDate'", TextView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.battery_persentage, "field 'tvPercentage'", TextView.class);
    target.tvSpeedTitle = Utils.findRequiredViewAsType(source, R.id.speed_title, "field 'tvSpeedTitle'", TextView.class);
    target.tvContinuousTitle = Utils.findRequiredViewAsType(source, R.id.continuous_title, "field 'tvContinuousTitle'", TextView.class);
    target.tvTrickleTitle = Utils.findRequiredViewAsType(source, R.id.trickle_title, "field 'tvTrickleTitle'", TextView.class);
    target.tvRestChargeTime = Utils.findRequiredViewAsType(source, R.id.full_charged_text, "field 'tvRestChargeTime'", TextView.class);
    target.wallPagerLayout = Utils.findRequiredViewAsType(source, R.id.wallpaper_layout, "field 'wallPagerLayout'", FrameLayout.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'tvAdTitle'", TextView.class);
    target.tvAdDesc = Utils.findRequiredViewAsType(source, R.id.ad_description, "field 'tvAdDesc'", TextView.class);
    target.ivAdBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'ivAdBanner'", ImageView.class);
    target.tvAddBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'tvAddBtn'", TextView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.charge_native_ad_container, "field 'adViewContainer'", FrameLayout.class);
    target.fbAdContainer = Utils.findRequiredViewAsType(source, R.id.fb_ad_container, "field 'fbAdContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    ivMoreView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a rapid double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind, because ivMoreView would already be null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views after unbinding.
    target.moveView = null;
    target.tvLockSystemTime = null;
    target.tvLockSystemDate = null;
    target.tvPercentage = null;
    target.tvSpeedTitle = null;
    target.tvContinuousTitle = null;
    target.tvTrickleTitle = null;
    target.tvRestChargeTime = null;
    target.wallPagerLayout = null;
    target.tvAdTitle = null;
    target.tvAdDesc = null;
    target.ivAdBanner = null;
    target.tvAddBtn = null;
    target.adViewContainer = null;
    target.fbAdContainer = null;

    // The listener is detached before the reference is dropped, because the anonymous listener
    // holds the target activity.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    this.target = null;
  }
}
