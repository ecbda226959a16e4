/*
 * Routes clicks on SmartLockGuideActivity's OK and cancel buttons to its onClick through
 * debouncing listeners. It keeps both views so that unbind can detach their listeners and clear
 * the target. A second unbind throws IllegalStateException.
 */
package tube.music.player.mp3.player.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class SmartLockGuideActivity_ViewBinding<T extends SmartLockGuideActivity>
    implements Unbinder {
  public SmartLockGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the string describes this binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }

  protected T target;

  private View okView;

  private View cancelView;
}
