/*
 * Binds PlayingListDialogAdapter's recyclerView and emptyView fields to views found in the source,
 * and routes clicks on the clear button to the target's onClick. unbind reverses this and throws
 * if it runs a second time.
 */
package tube.music.player.mp3.player.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/***
 * 当前播放列表
 *
 */
public class PlayingListDialogAdapter_ViewBinding<T extends PlayingListDialogAdapter> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the clear button's listener.
   */
  private View clearButtonView;

  public PlayingListDialogAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is a RecyclerView and fails with the quoted
    // field name if it is not.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.music_playing_list_empty_tip, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.music_playing_list_clear_btn, "method 'onClick'");
    clearButtonView = view;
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
    target.emptyView = null;

    clearButtonView.setOnClickListener(null);
    clearButtonView = null;

    this.target = null;
  }
}
