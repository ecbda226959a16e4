/*
 * Binds the two source rows of the photo dialog to PickPhotoDialogAdapter.onClick, which chooses
 * the action by view id. Each view is stored so that unbind can remove its debouncing listener,
 * and unbind throws if it is called again.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class PickPhotoDialogAdapter_ViewBinding<T extends PickPhotoDialogAdapter> implements Unbinder {
  protected T target;

  private View pickFromNetView;

  private View pickFromGalleryView;

  public PickPhotoDialogAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw while the dialog is being built, so both ids must
    // be present in the inflated dialog_pick_photo layout.
    view = Utils.findRequiredView(source, R.id.tv_pick_from_net, "method 'onClick'");
    pickFromNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pick_from_gallery, "method 'onClick'");
    pickFromGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    pickFromNetView.setOnClickListener(null);
    pickFromNetView = null;
    pickFromGalleryView.setOnClickListener(null);
    pickFromGalleryView = null;


    this.target = null;
  }
}
