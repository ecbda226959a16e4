/*
 * Fills FolderDetailActivity's four view fields from the given view tree and routes back_btn
 * clicks to its onClick through a DebouncingOnClickListener; unbind clears the fields and removes
 * that listener.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class FolderDetailActivity_ViewBinding<T extends FolderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View backBtn;

  public FolderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, naming the quoted field or
    // method in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.folder_sub_listView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.activityContainer = Utils.findRequiredView(source, R.id.activity_container, "field 'activityContainer'");
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtn = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap calls onClick
    // once.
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
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.activityContainer = null;

    backBtn.setOnClickListener(null);
    backBtn = null;

    this.target = null;
  }
}
