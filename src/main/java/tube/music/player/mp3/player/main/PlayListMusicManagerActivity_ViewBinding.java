/*
 * Connects PlayListMusicManagerActivity's annotated fields and click handler to views found under
 * a source view. The constructor looks up each required view and assigns it to the target. It also
 * wires four clickable views to target.onClick through debouncing listeners. unbind reverses this,
 * and only once: it nulls the target's fields, detaches the listeners and drops the target.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * target stays set until unbind; the four view fields keep the clickable views so that unbind can
 * remove their listeners.
 */
public class PlayListMusicManagerActivity_ViewBinding<T extends PlayListMusicManagerActivity> implements Unbinder {
  protected T target;

  private View tabLeftIconView;

  private View selectAllView;

  private View addView;

  private View removeView;

  public PlayListMusicManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field or method if the id is not found
    // under source.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.playlist_music_manager_lv, "field 'recyclerView'", RecyclerView.class);
    target.selectAllImageBtn = Utils.findRequiredView(source, R.id.playlist_music_manager_iv_selectall_flag, "field 'selectAllImageBtn'");
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.music_tab_title, "field 'tvTabTitle'", TextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.playlist_music_manager_tv_remove, "field 'tvRemove'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.playlist_music_manager_tv_add, "field 'tvAdd'", TextView.class);
    target.activityContainer = Utils.findRequiredView(source, R.id.playlist_music_manager_llyt_container, "field 'activityContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.music_tab_left_icon, "method 'onClick'");
    tabLeftIconView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to the activity's
    // single onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playlist_music_manager_llyt_selectall, "method 'onClick'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playlist_music_manager_frly_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playlist_music_manager_frly_remove, "method 'onClick'");
    removeView = view;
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
    // The target is nulled at the end of unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.selectAllImageBtn = null;
    target.tvTabTitle = null;
    target.tvRemove = null;
    target.tvAdd = null;
    target.activityContainer = null;
    target.progressBar = null;

    // Removing the listeners means these views no longer reach the activity through the captured
    // target.
    tabLeftIconView.setOnClickListener(null);
    tabLeftIconView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    addView.setOnClickListener(null);
    addView = null;
    removeView.setOnClickListener(null);
    removeView = null;

    this.target = null;
  }
}
