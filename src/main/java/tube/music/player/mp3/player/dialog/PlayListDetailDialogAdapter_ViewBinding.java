/*
 * Binds the nine rows of the song-in-playlist menu to PlayListDetailDialogAdapter.onClick, which
 * switches on the view id. The constructor looks up each view, stores it and installs a listener
 * that forwards to the adapter. unbind reverses this in the same order and can be called only
 * once. No adapter fields are assigned, so unbind clears only its own references.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * The bound type is T, so a subclass of the adapter is served by these same bindings.
 */
public class PlayListDetailDialogAdapter_ViewBinding<T extends PlayListDetailDialogAdapter> implements Unbinder {
  protected T target;

  private View menuCancelView;

  private View menuPlayNextView;

  private View menuQueueView;

  private View menuShareView;

  private View menuDeleteView;

  private View menuAddView;

  private View menuRingtoneView;

  private View menuEditView;

  private View menuRemoveView;

  public PlayListDetailDialogAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id. Removing a row from the layout therefore
    // requires removing its id here and in the adapter's @OnClick list.
    view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
    menuCancelView = view;
    // The debouncing wrapper drops a tap that arrives before the previous one is reset, which
    // keeps a double tap on delete from running deleteMusic twice.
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
    view = Utils.findRequiredView(source, R.id.menu_add, "method 'onClick'");
    menuAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ringtone, "method 'onClick'");
    menuRingtoneView = view;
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
    view = Utils.findRequiredView(source, R.id.menu_remove, "method 'onClick'");
    menuRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of dereferencing the view fields that were nulled below.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener breaks the link from view to adapter, so the layout no longer keeps
    // the adapter reachable.
    menuCancelView.setOnClickListener(null);
    menuCancelView = null;
    menuPlayNextView.setOnClickListener(null);
    menuPlayNextView = null;
    menuQueueView.setOnClickListener(null);
    menuQueueView = null;
    menuShareView.setOnClickListener(null);
    menuShareView = null;
    menuDeleteView.setOnClickListener(null);
    menuDeleteView = null;
    menuAddView.setOnClickListener(null);
    menuAddView = null;
    menuRingtoneView.setOnClickListener(null);
    menuRingtoneView = null;
    menuEditView.setOnClickListener(null);
    menuEditView = null;
    menuRemoveView.setOnClickListener(null);
    menuRemoveView = null;


    // target is cleared last; this null is what the check at the top tests.
    this.target = null;
  }
}
