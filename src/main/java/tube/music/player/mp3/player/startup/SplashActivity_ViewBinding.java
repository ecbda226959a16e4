/*
 * Binds SplashActivity's seven view fields from the inflated layout and wires the link and the
 * enjoy button to its onClick through debouncing listeners. The constructor throws if any required
 * id is missing from the layout. unbind clears the fields and listeners and may run only once; a
 * second call throws because target has been cleared.
 */
package tube.music.player.mp3.player.startup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can detach the click listener after the typed field is nulled.
   */
  private View viewMusicStartLink;

  private View viewMusicStartupEnjoyBtn;

  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.music_start_link, "field 'musicStartLink' and method 'onClick'");
    target.musicStartLink = Utils.castView(view, R.id.music_start_link, "field 'musicStartLink'", TextView.class);
    viewMusicStartLink = view;
    // The debouncing listener collapses rapid repeated clicks into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_startup_enjoy_btn, "field 'musicStartupEnjoyBtn' and method 'onClick'");
    target.musicStartupEnjoyBtn = Utils.castView(view, R.id.music_startup_enjoy_btn, "field 'musicStartupEnjoyBtn'", Button.class);
    viewMusicStartupEnjoyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.startupBackground = Utils.findRequiredViewAsType(source, R.id.startup_background, "field 'startupBackground'", ImageView.class);
    target.startupIconLayout = Utils.findRequiredView(source, R.id.startup_icon_layout, "field 'startupIconLayout'");
    target.startupEnjoyLayout = Utils.findRequiredView(source, R.id.startup_enjoy_layout, "field 'startupEnjoyLayout'");
    target.musicStartupCheckbox = Utils.findRequiredViewAsType(source, R.id.music_startup_checkbox, "field 'musicStartupCheckbox'", CheckBox.class);
    target.permissionLayout = Utils.findRequiredViewAsType(source, R.id.music_startup_permission_layout, "field 'permissionLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.musicStartLink = null;
    target.musicStartupEnjoyBtn = null;
    target.startupBackground = null;
    target.startupIconLayout = null;
    target.startupEnjoyLayout = null;
    target.musicStartupCheckbox = null;
    target.permissionLayout = null;

    viewMusicStartLink.setOnClickListener(null);
    viewMusicStartLink = null;
    viewMusicStartupEnjoyBtn.setOnClickListener(null);
    viewMusicStartupEnjoyBtn = null;

    // Clearing target here is what makes a second unbind call throw.
    this.target = null;
  }
}
