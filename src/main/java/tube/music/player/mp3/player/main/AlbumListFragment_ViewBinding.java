/*
 * Looks up five views in the inflated layout by id and assigns them to the fragment's fields,
 * failing if any is missing or has the wrong type. unbind nulls those fields and drops the
 * fragment reference.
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

public class AlbumListFragment_ViewBinding<T extends AlbumListFragment> implements Unbinder {
  protected T target;

  public AlbumListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view is
    // not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.letterTipContainer = Utils.findRequiredViewAsType(source, R.id.letter_tip_container, "field 'letterTipContainer'", ViewGroup.class);
    target.letterTipText = Utils.findRequiredViewAsType(source, R.id.letter_tip_text, "field 'letterTipText'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.progressBar = null;
    target.letterTipContainer = null;
    target.letterTipText = null;
    target.sideBar = null;

    this.target = null;
  }
}
