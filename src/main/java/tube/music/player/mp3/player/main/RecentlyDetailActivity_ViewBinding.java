/*
 * Binds RecentlyDetailActivity's title, list and container views by id from a source view, and
 * forwards back button clicks to the activity's onClick through a debouncing listener. unbind
 * clears those fields, detaches the listener and throws if it is called a second time.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class RecentlyDetailActivity_ViewBinding<T extends RecentlyDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back button's listener, which holds the activity.
   */
  private View backBtnView;

  public RecentlyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.folder_sub_listView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.activityContainer = Utils.findRequiredViewAsType(source, R.id.activity_container, "field 'activityContainer'", ViewGroup.class);
    // The back button binds a handler only, with no field; this lookup throws if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvTitle = null;
    target.activityContainer = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
