package tube.music.player.mp3.player.view.audiovisualization;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The visualizer's surface: an OpenGL view drawn by a VisualizerRenderer. onResume and onPause
 * (the activity's) start and stop its drawing thread; release frees the renderer's capture.
 */
public class GLAudioVisualizationView extends GLSurfaceView {

    private VisualizerRenderer renderer;

    public GLAudioVisualizationView(Context context) {
        super(context);
    }

    public GLAudioVisualizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(VisualizerRenderer renderer) {
        this.renderer = renderer;
        super.setRenderer(renderer);
    }

    public void release() {
        if (renderer != null) {
            renderer.release();
        }
    }
}
