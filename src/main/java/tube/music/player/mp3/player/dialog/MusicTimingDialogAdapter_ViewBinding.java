package tube.music.player.mp3.player.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * Binds only the cancel item. Its click reaches MusicTimingDialogAdapter.onClick, which dismisses
 * the dialog.
 */
public class MusicTimingDialogAdapter_ViewBinding<T extends MusicTimingDialogAdapter> implements Unbinder {
  protected T target;

  private View menuCancelView;

  public MusicTimingDialogAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
    menuCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if unbind is called twice.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    menuCancelView.setOnClickListener(null);
    menuCancelView = null;


    this.target = null;
  }
}
