/*
 * Shows a full-screen OpenGL audio visualization with a close button that hides itself. The
 * renderer from VisualizerFactory is attached in onCreate, and the view is paused, resumed and
 * released along with the activity. Each resume, and each tap on the container, schedules
 * hideCloseBtnRunnable on the app's main handler 3 seconds later to slide the button up out of
 * sight. A tap while the button is hidden slides it back in first. A tip toast appears on resume
 * until a preferences flag records that it was shown.
 */
package tube.music.player.mp3.player.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ConvertUtils;
import com.orhanobut.logger.Logger;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.view.audiovisualization.GLAudioVisualizationView;
import tube.music.player.mp3.player.view.audiovisualization.VisualizerFactory;
import tube.music.player.mp3.player.view.audiovisualization.VisualizerRenderer;

public class VisualizationActivity extends AppCompatActivity {
  @BindView(R.id.visualizer_view)
  GLAudioVisualizationView audioVisualizationView;
  @BindView(R.id.visualizer_effect_btn_close)
  ImageView ivVisualizerCloseBtn;
  @BindView(R.id.visualizer_effect_container)
  View visualizerEffectContainer;
  /**
   * Posted to App.mainHandler, which is not tied to this activity, so onDestroy removes it.
   */
  private Runnable hideCloseBtnRunnable = new Runnable() {
    @Override
    public void run() {
      showExitAnim();
    }
  };

  /**
   * Moves the button's top edge to 24 dp while it spins two full turns, over 300 ms.
   */
  private void showEnterAnim() {
    ObjectAnimator animator = ObjectAnimator.ofFloat(ivVisualizerCloseBtn, "y", ConvertUtils.dp2px(24));
    ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivVisualizerCloseBtn, "rotation", 0f, 720f);
    AnimatorSet set = new AnimatorSet();
    set.play(animator).with(rotationAnimator);
    set.setDuration(300);
    set.start();
  }

  /**
   * Moves the button's top to minus its height, so its bottom edge sits at y=0 and it is fully
   * above the screen, spinning two turns in 300 ms.
   */
  private void showExitAnim() {
    float height = ivVisualizerCloseBtn.getHeight();
    ObjectAnimator animator = ObjectAnimator.ofFloat(ivVisualizerCloseBtn, "y", -height);
    ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivVisualizerCloseBtn, "rotation", 0f, 720f);
    AnimatorSet set = new AnimatorSet();
    set.play(animator).with(rotationAnimator);
    set.setDuration(300);
    set.start();
  }

  @OnClick({ R.id.visualizer_effect_btn_close, R.id.visualizer_effect_container }) public void onClick(
      View view) {
    switch (view.getId()) {
      case R.id.visualizer_effect_btn_close:
        finish();
        break;
      case R.id.visualizer_effect_container:
        Logger.d("y = " + ivVisualizerCloseBtn.getY());
        // A y above 0 means the button is showing, so only the pending hide is dropped; otherwise
        // the button is brought back. In both cases the hide is rescheduled 3 seconds after this
        // tap.
        if (ivVisualizerCloseBtn.getY() > 0) {
          App.mainHandler.removeCallbacks(hideCloseBtnRunnable);
        } else {
          showEnterAnim();
        }
        App.mainHandler.postDelayed(hideCloseBtnRunnable, 3000);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_visualization);
    ButterKnife.bind(this);
    VisualizerRenderer visualizerRenderer =
        VisualizerFactory.VisualizerCreator.create(this, 0);
    audioVisualizationView.setRenderer(visualizerRenderer);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    audioVisualizationView.release();
    App.mainHandler.removeCallbacks(hideCloseBtnRunnable);
  }

  @Override
  protected void onPause() {
    super.onPause();
    audioVisualizationView.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    audioVisualizationView.onResume();
    // The flag is stored right after the toast, so the tip shows once across launches rather than
    // on every resume.
    if (!App.preferences.getBoolean(
        "has_show_visualization_msg")) {
      MessageToast.getInstance()
          .showMessage(getString(R.string.neon_light_tip))
          .show();
      App.preferences.put(
          "has_show_visualization_msg", true);
    }
    App.mainHandler.postDelayed(hideCloseBtnRunnable, 3000L);
  }
}
