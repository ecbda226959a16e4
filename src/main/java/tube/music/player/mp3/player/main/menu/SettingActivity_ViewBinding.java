/*
 * Looks up the nine clickable views of the settings screen and assigns the four check boxes to the
 * activity's fields. Clicks on all nine views are routed through debouncing listeners to the
 * activity's single onClick, which switches on the view id. unbind reverses this: it clears the
 * fields, detaches every listener and drops the held views. Calling it twice throws.
 */
package tube.music.player.mp3.player.main.menu;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each clicked view is held here so that unbind can remove its listener. This matters most for
   * the five views that have no field on the activity.
   */
  private View lockerCheckBoxView;

  private View chargeCheckBoxView;

  private View notificationCheckBoxView;

  private View fixAutoCheckBoxView;

  private View tabLeftIconView;

  private View scanLayoutView;

  private View shareView;

  private View rateView;

  private View privacyView;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each check box is found once as a plain View to attach the listener, then cast for the
    // field. The message names both uses, so a missing id or wrong type reports both.
    view = Utils.findRequiredView(source, R.id.music_locker_checkBox, "field 'lockerCheckBox' and method 'onClick'");
    target.lockerCheckBox = Utils.castView(view, R.id.music_locker_checkBox, "field 'lockerCheckBox'", CheckBox.class);
    lockerCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_checkBox, "field 'chargeCheckBox' and method 'onClick'");
    target.chargeCheckBox = Utils.castView(view, R.id.charge_checkBox, "field 'chargeCheckBox'", CheckBox.class);
    chargeCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_notification_checkBox, "field 'notificationCheckBox' and method 'onClick'");
    target.notificationCheckBox = Utils.castView(view, R.id.music_notification_checkBox, "field 'notificationCheckBox'", CheckBox.class);
    notificationCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_fix_auto_checkBox, "field 'fixAutoCheckBox' and method 'onClick'");
    target.fixAutoCheckBox = Utils.castView(view, R.id.music_fix_auto_checkBox, "field 'fixAutoCheckBox'", CheckBox.class);
    fixAutoCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon, scan row, share, rate and privacy views get a listener but no activity field;
    // only this binding holds them.
    view = Utils.findRequiredView(source, R.id.music_tab_left_icon, "method 'onClick'");
    tabLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_scan_layout, "method 'onClick'");
    scanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate, "method 'onClick'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
    privacyView = view;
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
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lockerCheckBox = null;
    target.chargeCheckBox = null;
    target.notificationCheckBox = null;
    target.fixAutoCheckBox = null;

    // Detaching the listeners stops clicks on views that are still alive from calling onClick on
    // an activity whose fields are now null.
    lockerCheckBoxView.setOnClickListener(null);
    lockerCheckBoxView = null;
    chargeCheckBoxView.setOnClickListener(null);
    chargeCheckBoxView = null;
    notificationCheckBoxView.setOnClickListener(null);
    notificationCheckBoxView = null;
    fixAutoCheckBoxView.setOnClickListener(null);
    fixAutoCheckBoxView = null;
    tabLeftIconView.setOnClickListener(null);
    tabLeftIconView = null;
    scanLayoutView.setOnClickListener(null);
    scanLayoutView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;

    this.target = null;
  }
}
