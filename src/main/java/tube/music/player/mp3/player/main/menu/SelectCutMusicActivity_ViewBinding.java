/*
 * Connects SelectCutMusicActivity's annotated fields to views found under the given source view.
 * It also routes back button clicks through a debouncing listener to the activity's onClick.
 * unbind nulls those fields and removes the listener; calling it a second time throws.
 */
package tube.music.player.mp3.player.main.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.view.SideBar;

public class SelectCutMusicActivity_ViewBinding<T extends SelectCutMusicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the back button, which has no field on
   * the activity.
   */
  private View backBtnView;

  public SelectCutMusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has the wrong type. The quoted text names
    // the field in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.folder_sub_listView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.letterTipContainer = Utils.findRequiredViewAsType(source, R.id.letter_tip_container, "field 'letterTipContainer'", ViewGroup.class);
    target.letterTipText = Utils.findRequiredViewAsType(source, R.id.letter_tip_text, "field 'letterTipText'", TextView.class);
    target.activityContainer = Utils.findRequiredViewAsType(source, R.id.activity_container, "field 'activityContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    // The debouncing listener collapses rapid repeat taps into a single onClick call.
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.progressBar = null;
    target.sideBar = null;
    target.letterTipContainer = null;
    target.letterTipText = null;
    target.activityContainer = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
