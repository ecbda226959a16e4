/*
 * Binds MainActivity's views: the constructor finds each required view by id in source, checks its
 * type, stores it in the target's fields, and puts debouncing click listeners on the two tab icons
 * that forward to target.onClick. unbind clears those fields and listeners and can run once; a
 * second call throws IllegalStateException.
 */
package tube.music.player.mp3.player.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.main.view.MusicBottomPlayContainer;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View rightTabView;
  private View leftTabView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.view_pager_tab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.playControlBtn = Utils.findRequiredViewAsType(source, R.id.main_main_operator_play_btn, "field 'playControlBtn'", ImageView.class);
    View view;
    // A missing view makes findRequiredView throw, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.music_tab_right_icon, "field 'rightTabIcon' and method 'onClick'");
    target.rightTabIcon = view;
    rightTabView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens the search page
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_tab_left_icon, "field 'leftTabIcon' and method 'onClick'");
    // The view is already found, so castView only checks that it is an ImageView before storing
    // it.
    target.leftTabIcon = Utils.castView(view, R.id.music_tab_left_icon, "field 'leftTabIcon'", ImageView.class);
    leftTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.music_main_container, "field 'mainContainer'", RelativeLayout.class);
    target.musicMainActivityContainer = Utils.findRequiredView(source, R.id.music_main_activity_container, "field 'musicMainActivityContainer'");

    target.bottomPlayContainer = Utils.findRequiredViewAsType(source, R.id.id_music_play_operator_framlayout, "field 'bottomPlayContainer'", MusicBottomPlayContainer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this guard makes a second call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.viewPagerTab = null;
    target.playControlBtn = null;
    target.rightTabIcon = null;
    target.leftTabIcon = null;
    target.mainContainer = null;
    target.musicMainActivityContainer = null;
    target.bottomPlayContainer = null;

    rightTabView.setOnClickListener(null);
    rightTabView = null;
    leftTabView.setOnClickListener(null);
    leftTabView = null;

    this.target = null;
  }
}
