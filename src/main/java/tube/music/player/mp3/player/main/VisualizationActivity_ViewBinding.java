/*
 * Binds the visualization view, the tap container and the close button of VisualizationActivity.
 * Clicks on the container and the close button go to its onClick through debouncing listeners.
 * Each of those two views is looked up once and serves as both a field and a click source. unbind
 * clears the fields and listeners, and a second call throws IllegalStateException.
 */
package tube.music.player.mp3.player.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.view.audiovisualization.GLAudioVisualizationView;

public class VisualizationActivity_ViewBinding<T extends VisualizationActivity>
    implements Unbinder {
  public VisualizationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.audioVisualizationView = Utils.findRequiredViewAsType(source, R.id.visualizer_view, "field 'audioVisualizationView'", GLAudioVisualizationView.class);
    view = Utils.findRequiredView(source, R.id.visualizer_effect_container, "field 'visualizerEffectContainer' and method 'onClick'");
    target.visualizerEffectContainer = view;
    // Kept so that unbind can detach this listener.
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visualizer_effect_btn_close, "field 'ivVisualizerCloseBtn' and method 'onClick'");
    // castView checks that the view already found is an ImageView before assigning it, and throws
    // if it is not.
    target.ivVisualizerCloseBtn = Utils.castView(view, R.id.visualizer_effect_btn_close, "field 'ivVisualizerCloseBtn'", ImageView.class);
    closeView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.audioVisualizationView = null;
    target.visualizerEffectContainer = null;
    target.ivVisualizerCloseBtn = null;

    containerView.setOnClickListener(null);
    containerView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }

  protected T target;

  private View containerView;

  private View closeView;
}
