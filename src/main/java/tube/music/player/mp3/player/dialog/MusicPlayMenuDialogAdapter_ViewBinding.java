/*
 * Connects six menu views in a layout to one click handler on MusicPlayMenuDialogAdapter. The
 * constructor looks up each view by id, keeps it in a field and installs a debouncing listener
 * that forwards the clicked view to target.onClick, which must tell the choices apart by id.
 * unbind removes every listener and drops the references, and it can run only once.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * T is the adapter type, so every forwarded click reaches that adapter's own onClick(View).
 */
public class MusicPlayMenuDialogAdapter_ViewBinding<T extends MusicPlayMenuDialogAdapter> implements Unbinder {
  protected T target;

  private View menuCancelView;

  private View menuTimerView;

  private View menuShareView;

  private View menuDeleteView;

  private View menuEditView;

  private View menuAddView;

  public MusicPlayMenuDialogAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so all six ids must exist in the
    // inflated layout; the description string names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
    menuCancelView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previously handled
    // one has been reset, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_timer, "method 'onClick'");
    menuTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share, "method 'onClick'");
    menuShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_delete, "method 'onClick'");
    menuDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_edit, "method 'onClick'");
    menuEditView = view;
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
    // A second unbind fails here instead of calling setOnClickListener on the view fields it
    // already nulled.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    menuCancelView.setOnClickListener(null);
    menuCancelView = null;
    menuTimerView.setOnClickListener(null);
    menuTimerView = null;
    menuShareView.setOnClickListener(null);
    menuShareView = null;
    menuDeleteView.setOnClickListener(null);
    menuDeleteView = null;
    menuEditView.setOnClickListener(null);
    menuEditView = null;
    menuAddView.setOnClickListener(null);
    menuAddView = null;


    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
