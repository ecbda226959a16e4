/*
 * Looks up the player screen's views in a source view by id, stores them in PlayerFragment's
 * fields, and sends clicks from ten controls to the fragment's single onClick method through
 * ButterKnife's debouncing listener. The constructor does all of the binding at once. Each
 * required lookup throws if its id is absent, or, where a type is given, if the view is not of
 * that class. Views that get a listener are also kept in private fields so that unbind can detach
 * those listeners later. unbind works once: it clears both the fragment's fields and this object's
 * references.
 */
package tube.music.player.mp3.player.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.codetail.widget.RevealFrameLayout;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.lrc.LrcView;

/**
 * T lets this binding serve PlayerFragment or any subclass, since only PlayerFragment's fields and
 * its onClick method are touched.
 */
public class PlayerFragment_ViewBinding<T extends PlayerFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value as proof of an earlier
   * call.
   */
  protected T target;

  /**
   * Each private View field keeps a control that received a click listener, so unbind can remove
   * that listener; only clickable controls are mirrored here, not every bound field.
   */
  private View ivPlayBtnView;

  private View ivModeView;

  private View musicVisualizerBtnView;

  private View musicLikeBtnView;

  /**
   * The tab icons and the previous, next and playing-list controls have no fragment field, so
   * these references are the only handle on them after binding.
   */
  private View musicTabLeftIconView;

  private View musicTabRightIconView;

  private View musicTabRightSecondIconView;

  private View musicBtnPreviousView;

  private View musicBtnNextView;

  private View musicPlayingListBtnView;

  /**
   * source is the root that is searched; target is final so the anonymous listeners below can call
   * its onClick.
   */
  public PlayerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each description string names the bound field or method and appears in the exception text if
    // that lookup fails.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.music_play_progressbar, "field 'seekBar'", SeekBar.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.music_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvPlayTimeRest = Utils.findRequiredViewAsType(source, R.id.music_play_time_rest, "field 'tvPlayTimeRest'", TextView.class);
    // A control with both a field and a handler is fetched as a plain View and then cast, so the
    // field, the private reference and the listener all refer to one view object.
    view = Utils.findRequiredView(source, R.id.music_btn_play, "field 'ivPlayBtn' and method 'onClick'");
    target.ivPlayBtn = Utils.castView(view, R.id.music_btn_play, "field 'ivPlayBtn'", ImageView.class);
    ivPlayBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick; every
    // control forwards to the same onClick, which must tell controls apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPlaySongName = Utils.findRequiredViewAsType(source, R.id.music_play_song_name, "field 'tvPlaySongName'", TextView.class);
    target.tvPlayArtist = Utils.findRequiredViewAsType(source, R.id.music_play_artist, "field 'tvPlayArtist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_btn_shuffle, "field 'ivMode' and method 'onClick'");
    target.ivMode = Utils.castView(view, R.id.music_btn_shuffle, "field 'ivMode'", ImageView.class);
    ivModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivAlbumBg = Utils.findRequiredViewAsType(source, R.id.music_play_album_bg, "field 'ivAlbumBg'", ImageView.class);
    target.revealFrameLayout = Utils.findRequiredViewAsType(source, R.id.music_play_album_bg_reveal_layout, "field 'revealFrameLayout'", RevealFrameLayout.class);
    // No type is passed here, so this lookup only checks that the id exists and stores the view as
    // a plain View; the same holds for musicPlayView below.
    target.musicPlayCtrlLayout = Utils.findRequiredView(source, R.id.music_play_ctrl_layout, "field 'musicPlayCtrlLayout'");
    view = Utils.findRequiredView(source, R.id.music_visualizer_btn, "field 'musicVisualizerBtn' and method 'onClick'");
    // The view is assigned directly, with no castView call, so this field takes the View as
    // returned.
    target.musicVisualizerBtn = view;
    musicVisualizerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.musicPlaySongInfoWrapper = Utils.findRequiredViewAsType(source, R.id.music_play_song_info_wrapper, "field 'musicPlaySongInfoWrapper'", ViewGroup.class);
    target.musicPlayView = Utils.findRequiredView(source, R.id.music_play_view, "field 'musicPlayView'");
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.music_lrc_view, "field 'lrcView'", LrcView.class);
    view = Utils.findRequiredView(source, R.id.music_like_btn, "field 'musicLikeBtn' and method 'onClick'");
    target.musicLikeBtn = Utils.castView(view, R.id.music_like_btn, "field 'musicLikeBtn'", ImageView.class);
    musicLikeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, the ids bind only a click handler, and no fragment field receives the view.
    view = Utils.findRequiredView(source, R.id.music_tab_left_icon, "method 'onClick'");
    musicTabLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_tab_right_icon, "method 'onClick'");
    musicTabRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_tab_right_second_icon, "method 'onClick'");
    musicTabRightSecondIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_btn_previous, "method 'onClick'");
    musicBtnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_btn_next, "method 'onClick'");
    musicBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_playing_list_btn, "method 'onClick'");
    musicPlayingListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the fragment's view fields so that it no longer refers to views of a discarded layout,
   * then detaches every click listener and drops this binding's own references.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and fails here with a clear message, rather than on the view
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seekBar = null;
    target.tvPlayTime = null;
    target.tvPlayTimeRest = null;
    target.ivPlayBtn = null;
    target.tvPlaySongName = null;
    target.tvPlayArtist = null;
    target.ivMode = null;
    target.ivAlbumBg = null;
    target.revealFrameLayout = null;
    target.musicPlayCtrlLayout = null;
    target.musicVisualizerBtn = null;
    target.musicPlaySongInfoWrapper = null;
    target.musicPlayView = null;
    target.musicLikeBtn = null;
    target.lrcView = null;

    // Each anonymous listener holds target, so leaving the listeners attached would keep the
    // fragment reachable from its views.
    ivPlayBtnView.setOnClickListener(null);
    ivPlayBtnView = null;
    ivModeView.setOnClickListener(null);
    ivModeView = null;
    musicVisualizerBtnView.setOnClickListener(null);
    musicVisualizerBtnView = null;
    musicLikeBtnView.setOnClickListener(null);
    musicLikeBtnView = null;
    musicTabLeftIconView.setOnClickListener(null);
    musicTabLeftIconView = null;
    musicTabRightIconView.setOnClickListener(null);
    musicTabRightIconView = null;
    musicTabRightSecondIconView.setOnClickListener(null);
    musicTabRightSecondIconView = null;
    musicBtnPreviousView.setOnClickListener(null);
    musicBtnPreviousView = null;
    musicBtnNextView.setOnClickListener(null);
    musicBtnNextView = null;
    musicPlayingListBtnView.setOnClickListener(null);
    musicPlayingListBtnView = null;

    // This is cleared last, which marks the binding as spent for the guard at the top of this
    // method.
    this.target = null;
  }
}
