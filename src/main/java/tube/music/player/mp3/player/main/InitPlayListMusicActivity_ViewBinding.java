/*
 * Connects the activity's views to its fields and sends clicks from three views to its onClick.
 * The right tab icon is both a field and a click source, while the left icon and the select-all
 * layout are only click sources. Each clicked view is also kept in a field so unbind can remove
 * its listener, and unbind throws if called a second time.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class InitPlayListMusicActivity_ViewBinding<T extends InitPlayListMusicActivity> implements Unbinder {
  protected T target;

  private View selectAllLayoutView;

  private View leftTabIconView;

  private View rightTabIconView;

  public InitPlayListMusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.playlist_add_song_recylerview, "field 'recyclerView'", RecyclerView.class);
    target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.music_playlist_add_icon_ch, "field 'selectAllCheckBox'", CheckBox.class);
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.music_tab_title, "field 'tvTabTitle'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.music_tab_right_icon, "field 'rightTabIcon' and method 'onClick'");
    target.rightTabIcon = Utils.castView(view, R.id.music_tab_right_icon, "field 'rightTabIcon'", ImageView.class);
    rightTabIconView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks and passes the rest to onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityContainer = Utils.findRequiredView(source, R.id.palaylist_add_song_layout, "field 'activityContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.music_tab_left_icon, "method 'onClick'");
    leftTabIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_playlist_add_all_layout, "method 'onClick'");
    selectAllLayoutView = view;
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
    target.selectAllCheckBox = null;
    target.tvTabTitle = null;
    target.rightTabIcon = null;
    target.activityContainer = null;
    target.progressBar = null;

    // The listeners are removed so these views no longer point back to the activity after unbind.
    rightTabIconView.setOnClickListener(null);
    rightTabIconView = null;
    leftTabIconView.setOnClickListener(null);
    leftTabIconView = null;
    selectAllLayoutView.setOnClickListener(null);
    selectAllLayoutView = null;

    this.target = null;
  }
}
