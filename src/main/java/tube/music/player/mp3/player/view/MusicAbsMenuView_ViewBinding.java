/*
 * Binds the menu's views, found by id under a source view, onto the fields of a MusicAbsMenuView
 * target, and routes clicks on the cancel view to the target's onClick. The constructor does all
 * lookups through ButterKnife's Utils, which throws when a required id is missing or has the wrong
 * type, so the layout must contain every id listed. unbind reverses the work: it nulls each field,
 * detaches the click listener and drops the target. It must be called at most once per binding.
 */
package tube.music.player.mp3.player.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * The type parameter lets subclasses of MusicAbsMenuView reuse this binding, because every field
 * it writes belongs to the base type.
 */
public class MusicAbsMenuView_ViewBinding<T extends MusicAbsMenuView> implements Unbinder {
  /**
   * Holds the bound object until unbind; a null value here is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept separately from target.menuCancel so unbind can still reach the view whose listener it
   * must remove.
   */
  private View cancelView;

  public MusicAbsMenuView_ViewBinding(final T target, View source) {
    this.target = target;

    target.menuPlayNextIcon = Utils.findRequiredViewAsType(source, R.id.menu_play_next_icon, "field 'menuPlayNextIcon'", ImageView.class);
    target.menuPlayNextText = Utils.findRequiredViewAsType(source, R.id.menu_play_next_text, "field 'menuPlayNextText'", TextView.class);
    target.menuPlayNext = Utils.findRequiredViewAsType(source, R.id.menu_play_next, "field 'menuPlayNext'", RelativeLayout.class);
    target.menuQueueIcon = Utils.findRequiredViewAsType(source, R.id.menu_queue_icon, "field 'menuQueueIcon'", ImageView.class);
    target.menuQueueText = Utils.findRequiredViewAsType(source, R.id.menu_queue_text, "field 'menuQueueText'", TextView.class);
    target.menuQueue = Utils.findRequiredViewAsType(source, R.id.menu_queue, "field 'menuQueue'", RelativeLayout.class);
    target.menuAddIcon = Utils.findRequiredViewAsType(source, R.id.menu_add_icon, "field 'menuAddIcon'", ImageView.class);
    target.menuAddText = Utils.findRequiredViewAsType(source, R.id.menu_add_text, "field 'menuAddText'", TextView.class);
    target.menuAdd = Utils.findRequiredViewAsType(source, R.id.menu_add, "field 'menuAdd'", RelativeLayout.class);
    target.menuShareIcon = Utils.findRequiredViewAsType(source, R.id.menu_share_icon, "field 'menuShareIcon'", ImageView.class);
    target.menuShareText = Utils.findRequiredViewAsType(source, R.id.menu_share_text, "field 'menuShareText'", TextView.class);
    target.menuShare = Utils.findRequiredViewAsType(source, R.id.menu_share, "field 'menuShare'", RelativeLayout.class);
    target.menuRemoveIcon = Utils.findRequiredViewAsType(source, R.id.menu_remove_icon, "field 'menuRemoveIcon'", ImageView.class);
    target.menuRemoveText = Utils.findRequiredViewAsType(source, R.id.menu_remove_text, "field 'menuRemoveText'", TextView.class);
    target.menuRemove = Utils.findRequiredViewAsType(source, R.id.menu_remove, "field 'menuRemove'", RelativeLayout.class);
    target.menuDeleteIcon = Utils.findRequiredViewAsType(source, R.id.menu_delete_icon, "field 'menuDeleteIcon'", ImageView.class);
    target.menuDeleteText = Utils.findRequiredViewAsType(source, R.id.menu_delete_text, "field 'menuDeleteText'", TextView.class);
    target.menuDelete = Utils.findRequiredViewAsType(source, R.id.menu_delete, "field 'menuDelete'", RelativeLayout.class);
    target.menuLine = Utils.findRequiredViewAsType(source, R.id.menu_line, "field 'menuLine'", ImageView.class);
    // Looked up as a plain View first because the same view is both cast into menuCancel and
    // stored for the listener; the description string names the field and the method for the error
    // message.
    View view = Utils.findRequiredView(source, R.id.menu_cancel, "field 'menuCancel' and method 'onClick'");
    target.menuCancel = Utils.castView(view, R.id.menu_cancel, "field 'menuCancel'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding one to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.musicMenuContainerBg = Utils.findRequiredViewAsType(source, R.id.music_menu_container_bg, "field 'musicMenuContainerBg'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuPlayNextIcon = null;
    target.menuPlayNextText = null;
    target.menuPlayNext = null;
    target.menuQueueIcon = null;
    target.menuQueueText = null;
    target.menuQueue = null;
    target.menuAddIcon = null;
    target.menuAddText = null;
    target.menuAdd = null;
    target.menuShareIcon = null;
    target.menuShareText = null;
    target.menuShare = null;
    target.menuRemoveIcon = null;
    target.menuRemoveText = null;
    target.menuRemove = null;
    target.menuDeleteIcon = null;
    target.menuDeleteText = null;
    target.menuDelete = null;
    target.menuLine = null;
    target.menuCancel = null;
    target.musicMenuContainerBg = null;

    // Removing the listener breaks the reference that the anonymous listener holds to target.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
