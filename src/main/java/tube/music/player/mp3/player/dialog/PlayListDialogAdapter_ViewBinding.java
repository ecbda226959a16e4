/*
 * Wires the playlist menu layout to a PlayListDialogAdapter. The constructor looks up seven menu
 * views in the source view and stores two of them, rename and delete, in the target's fields.
 * Clicks on all seven go to the target's single onClick, which tells them apart by view id. Each
 * view is also kept in a private field so that unbind can detach its listener. unbind must run
 * after the constructor and only once, because a second call finds target null and throws.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * PlayList对话框
 *
 */
public class PlayListDialogAdapter_ViewBinding<T extends PlayListDialogAdapter> implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already released.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the other six View
   * fields below.
   */
  private View menuRenameView;

  private View menuDeleteView;

  private View menuCancelView;

  private View menuShuffleView;

  private View menuPlayNextView;

  private View menuQueueView;

  private View menuAddView;

  public PlayListDialogAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.menu_rename, "field 'menuRenameLayout' and method 'onClick'");
    target.menuRenameLayout = view;
    menuRenameView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the main thread
    // re-enables clicks, so onClick is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_delete, "field 'menuDeleteLayout' and method 'onClick'");
    target.menuDeleteLayout = view;
    menuDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cancel, shuffle, play next, queue and add only need the click handler, so the target gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
    menuCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_shuffle, "method 'onClick'");
    menuShuffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_play_next, "method 'onClick'");
    menuPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_queue, "method 'onClick'");
    menuQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_add, "method 'onClick'");
    menuAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and the clearing below work on one value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the dialog views once the bindings are
    // released.
    target.menuRenameLayout = null;
    target.menuDeleteLayout = null;

    menuRenameView.setOnClickListener(null);
    menuRenameView = null;
    menuDeleteView.setOnClickListener(null);
    menuDeleteView = null;
    menuCancelView.setOnClickListener(null);
    menuCancelView = null;
    menuShuffleView.setOnClickListener(null);
    menuShuffleView = null;
    menuPlayNextView.setOnClickListener(null);
    menuPlayNextView = null;
    menuQueueView.setOnClickListener(null);
    menuQueueView = null;
    menuAddView.setOnClickListener(null);
    menuAddView = null;

    this.target = null;
  }
}
