/*
 * Binds a LockerPlayMusicView's fields to views looked up by id in a source view tree and sends
 * clicks on four of those views to the target's onClick, then undoes both in unbind. The
 * constructor does all lookups and listener setup at once, and keeps its own references to the
 * four clickable views so unbind can detach their listeners later. unbind clears the target's
 * fields, removes the listeners and drops the target; calling it again throws.
 */
package tube.music.player.mp3.player.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class LockerPlayMusicView_ViewBinding<T extends LockerPlayMusicView> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are stored here because only stop_item is also a target field, and
   * unbind needs every one of them to remove its listener.
   */
  private View viewStopItem;

  private View viewMore;

  private View viewBeforeItem;

  private View viewNextItem;

  /**
   * Every lookup is required, so a layout lacking any of these ids fails here with the quoted
   * description rather than leaving a null field.
   */
  public LockerPlayMusicView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lockScreenBg = Utils.findRequiredViewAsType(source, R.id.lock_screen_bg, "field 'lockScreenBg'", ImageView.class);
    target.moveView = Utils.findRequiredView(source, R.id.move_view, "field 'moveView'");
    target.tvLockSystemTime = Utils.findRequiredViewAsType(source, R.id.lock_system_time, "field 'tvLockSystemTime'", TextView.class);
    target.tvLockSystemDate = Utils.findRequiredViewAsType(source, R.id.lock_system_date, "field 'tvLockSystemDate'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.text_song_name, "field 'tvSongName'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.lock_screen_play_progressbar, "field 'seekBar'", SeekBar.class);
    target.tvSongTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'tvSongTime'", TextView.class);
    target.tvSongDuration = Utils.findRequiredViewAsType(source, R.id.lock_song_duration, "field 'tvSongDuration'", TextView.class);
    // One lookup serves both the ivStopItem field and the click listener, so the description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.stop_item, "field 'ivStopItem' and method 'onClick'");
    target.ivStopItem = Utils.castView(view, R.id.stop_item, "field 'ivStopItem'", ImageView.class);
    viewStopItem = view;
    // All four listeners call the target's single onClick, so that handler has to tell the views
    // apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_more, before_item and next_item get no target field; only their click listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.before_item, "method 'onClick'");
    viewBeforeItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_item, "method 'onClick'");
    viewNextItem = view;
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
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lockScreenBg = null;
    target.moveView = null;
    target.tvLockSystemTime = null;
    target.tvLockSystemDate = null;
    target.tvSongName = null;
    target.seekBar = null;
    target.tvSongTime = null;
    target.tvSongDuration = null;
    target.ivStopItem = null;

    // Listeners are removed before the references are dropped, so these views stop holding the
    // anonymous listeners that capture target.
    viewStopItem.setOnClickListener(null);
    viewStopItem = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewBeforeItem.setOnClickListener(null);
    viewBeforeItem = null;
    viewNextItem.setOnClickListener(null);
    viewNextItem = null;

    // Cleared last; this is the marker the check at the top of unbind relies on.
    this.target = null;
  }
}
