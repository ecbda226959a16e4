/*
 * Binds the views of a scan-result layout into fields of a ScanMusicResultView and sends clicks on
 * the cancel and back views to the target's onClick. unbind later reverses all of it. Every lookup
 * is required, so the source view must contain each listed id. unbind may run only once, because
 * it clears the target reference.
 */
package tube.music.player.mp3.player.main.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class ScanMusicResultView_ViewBinding<T extends ScanMusicResultView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the cancel listener without going through the target.
   */
  private View viewCancelBtn;

  /**
   * The back view has no field on the target, so this reference is the only way unbind can reach
   * it to detach its listener.
   */
  private View viewScanResultBack;

  public ScanMusicResultView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.resultTextContainer = Utils.findRequiredViewAsType(source, R.id.scanmusic_result_text_container, "field 'resultTextContainer'", LinearLayout.class);
    target.tvSongCountText = Utils.findRequiredViewAsType(source, R.id.song_count_text, "field 'tvSongCountText'", TextView.class);
    target.tvSongCountDescText = Utils.findRequiredViewAsType(source, R.id.song_count_dscr_text, "field 'tvSongCountDescText'", TextView.class);
    target.scanAnimationContainer = Utils.findRequiredViewAsType(source, R.id.scanmusic_scan_animation_container, "field 'scanAnimationContainer'", ScanAnimationContainer.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = view;
    viewCancelBtn = view;
    // The debouncing listener turns rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click method is bound here, so the description names just the method and no field
    // is assigned.
    view = Utils.findRequiredView(source, R.id.scan_result_back, "method 'onClick'");
    viewScanResultBack = view;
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
    // A second unbind throws instead of silently passing, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resultTextContainer = null;
    target.tvSongCountText = null;
    target.tvSongCountDescText = null;
    target.scanAnimationContainer = null;
    target.cancelBtn = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the target.
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewScanResultBack.setOnClickListener(null);
    viewScanResultBack = null;

    this.target = null;
  }
}
