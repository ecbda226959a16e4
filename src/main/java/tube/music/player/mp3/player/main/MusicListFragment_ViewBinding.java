/*
 * Links the five @BindView fields of MusicListFragment to views found by id in the given root
 * view, and unbind sets them back to null. Each lookup is required, so a missing view or one of
 * the wrong type fails at construction with a message naming the field.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.view.SideBar;

public class MusicListFragment_ViewBinding<T extends MusicListFragment> implements Unbinder {
  protected T target;

  public MusicListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.letterTipContainer = Utils.findRequiredViewAsType(source, R.id.letter_tip_container, "field 'letterTipContainer'", ViewGroup.class);
    target.letterTipText = Utils.findRequiredViewAsType(source, R.id.letter_tip_text, "field 'letterTipText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.sideBar = null;
    target.letterTipContainer = null;
    target.letterTipText = null;
    target.progressBar = null;

    this.target = null;
  }
}
