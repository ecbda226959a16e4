/*
 * Binds the fragment's RecyclerView and ProgressBar from the inflated layout and clears them again
 * on unbind; if a required view is missing from the layout, the constructor fails.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class FolderListFragment_ViewBinding<T extends FolderListFragment> implements Unbinder {
  protected T target;

  public FolderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.progressBar = null;

    this.target = null;
  }
}
