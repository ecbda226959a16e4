/*
 * Connects MusicBottomPlayContainer to the views of its inflated layout. The constructor finds
 * each required view by id, stores six of them in the target's fields and wires three click
 * listeners to the target's onClick, and unbind reverses all of it. The three clicked views are
 * kept here only so unbind can detach their listeners.
 */
package tube.music.player.mp3.player.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class MusicBottomPlayContainer_ViewBinding<T extends MusicBottomPlayContainer> implements Unbinder {
  protected T target;

  private View viewPlayBtn;

  private View viewPlaylistBtn;

  private View viewOperator;

  public MusicBottomPlayContainer_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, naming the
    // field in its message.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.main_main_operator_seekbar, "field 'seekBar'", SeekBar.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.music_play_song_name, "field 'tvSongName'", TextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.music_play_artist, "field 'tvArtistName'", TextView.class);
    // The play button is both a field and a click source, so it is found once as a plain view and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.main_main_operator_play_btn, "field 'playBtn' and method 'onClick'");
    target.playBtn = Utils.castView(view, R.id.main_main_operator_play_btn, "field 'playBtn'", ImageView.class);
    viewPlayBtn = view;
    // The debouncing listener ignores a repeat click until the main thread catches up, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.music_main_operator_mask, "field 'ivMask'", ImageView.class);
    target.ivBackgroundImage = Utils.findRequiredViewAsType(source, R.id.music_main_operator_image, "field 'ivBackgroundImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_main_operator_playlist_btn, "method 'onClick'");
    viewPlaylistBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_main_operator, "method 'onClick'");
    viewOperator = view;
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
    // A second unbind throws rather than doing nothing, because target is nulled at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seekBar = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.playBtn = null;
    target.ivMask = null;
    target.ivBackgroundImage = null;

    viewPlayBtn.setOnClickListener(null);
    viewPlayBtn = null;
    viewPlaylistBtn.setOnClickListener(null);
    viewPlaylistBtn = null;
    viewOperator.setOnClickListener(null);
    viewOperator = null;

    this.target = null;
  }
}
