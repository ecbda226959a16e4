/*
 * Links the four bound fields of PlayListAddMusicActivity to views found by id, and routes clicks
 * on the left and right title icons to its onClick method. The right icon is looked up once and
 * serves both as a field and as a click target, while the left icon is held only for its click
 * listener. unbind clears the fields, removes both listeners and drops the held views, and throws
 * if called a second time.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class PlayListAddMusicActivity_ViewBinding<T extends PlayListAddMusicActivity> implements Unbinder {
  protected T target;

  private View rightIconView;

  private View leftIconView;

  public PlayListAddMusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_playlist_add_recylerview, "field 'recyclerView'", RecyclerView.class);
    target.musicTabTitle = Utils.findRequiredViewAsType(source, R.id.music_tab_title, "field 'musicTabTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.music_tab_right_icon, "field 'musicTabRightTabIcon' and method 'onClick'");
    target.musicTabRightTabIcon = Utils.castView(view, R.id.music_tab_right_icon, "field 'musicTabRightTabIcon'", ImageView.class);
    rightIconView = view;
    // DebouncingOnClickListener drops extra clicks that come in right after one another, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityContainer = Utils.findRequiredView(source, R.id.music_main_add_layout, "field 'activityContainer'");
    view = Utils.findRequiredView(source, R.id.music_tab_left_icon, "method 'onClick'");
    leftIconView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.musicTabTitle = null;
    target.musicTabRightTabIcon = null;
    target.activityContainer = null;

    // The two views are kept in fields only so their listeners can be removed here.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
