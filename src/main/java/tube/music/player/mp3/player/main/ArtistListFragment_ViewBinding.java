/*
 * Fills ArtistListFragment's five bound view fields from the given view tree and sets them back to
 * null on unbind.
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

public class ArtistListFragment_ViewBinding<T extends ArtistListFragment> implements Unbinder {
  protected T target;

  public ArtistListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.letterTipContainer = Utils.findRequiredViewAsType(source, R.id.letter_tip_container, "field 'letterTipContainer'", ViewGroup.class);
    target.letterTipText = Utils.findRequiredViewAsType(source, R.id.letter_tip_text, "field 'letterTipText'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    target.progressBar = null;
    target.letterTipContainer = null;
    target.letterTipText = null;
    target.sideBar = null;

    this.target = null;
  }
}
