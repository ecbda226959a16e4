/*
 * Binds ScanMusicActivity's result views and its two buttons by looking up each one by id in the
 * source view and storing it on the target. Both buttons pass debounced clicks to target.onClick.
 * The two clickable views are also held privately so unbind can detach their listeners. unbind
 * then clears the target's fields and throws IllegalStateException if it is called again.
 */
package tube.music.player.mp3.player.main.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.main.view.ScanAnimationContainer;

public class ScanMusicActivity_ViewBinding<T extends ScanMusicActivity> implements Unbinder {
  protected T target;

  private View viewCancelBtn;

  private View viewScanResultBack;

  public ScanMusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.resultTextContainer = Utils.findRequiredViewAsType(source, R.id.scanmusic_result_text_container, "field 'resultTextContainer'", LinearLayout.class);
    target.tvSongCountText = Utils.findRequiredViewAsType(source, R.id.song_count_text, "field 'tvSongCountText'", TextView.class);
    target.tvSongCountDescText = Utils.findRequiredViewAsType(source, R.id.song_count_dscr_text, "field 'tvSongCountDescText'", TextView.class);
    // Each lookup throws if its id is missing or the view has the wrong type, quoting the
    // description string.
    target.scanAnimationContainer = Utils.findRequiredViewAsType(source, R.id.scanmusic_scan_animation_container, "field 'scanAnimationContainer'", ScanAnimationContainer.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = view;
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no target field and is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.scan_result_back, "method 'onClick'");
    viewScanResultBack = view;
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
    // The target is nulled at the end of unbind, so this catches a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resultTextContainer = null;
    target.tvSongCountText = null;
    target.tvSongCountDescText = null;
    target.scanAnimationContainer = null;
    target.cancelBtn = null;

    // Removing the listeners drops the references each anonymous listener holds to the activity.
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewScanResultBack.setOnClickListener(null);
    viewScanResultBack = null;

    this.target = null;
  }
}
