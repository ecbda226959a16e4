/*
 * Connects the fragment's annotated views to its fields and routes the back icon's clicks to the
 * fragment's onClick through a DebouncingOnClickListener. unbind nulls those fields and the
 * listener, and a second call throws IllegalStateException because target is already null.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class MusicDetailListFragment_ViewBinding<T extends MusicDetailListFragment> implements Unbinder {
  protected T target;

  private View viewMusicTabLeftIcon;

  public MusicDetailListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field or method that needed it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fragmentContainer = Utils.findRequiredView(source, R.id.activity_container, "field 'fragmentContainer'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.music_common_container_tab_layout, "field 'tabLayout'", RelativeLayout.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.music_tab_title, "field 'tabTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_tab_left_icon, "method 'onClick'");
    viewMusicTabLeftIcon = view;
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
    target.fragmentContainer = null;
    target.tabLayout = null;
    target.tabTitle = null;

    // The click listener is removed so the view no longer keeps a reference to the fragment after
    // unbinding.
    viewMusicTabLeftIcon.setOnClickListener(null);
    viewMusicTabLeftIcon = null;

    this.target = null;
  }
}
