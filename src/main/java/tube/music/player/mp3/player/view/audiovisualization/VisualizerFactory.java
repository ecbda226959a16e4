package tube.music.player.mp3.player.view.audiovisualization;

import android.content.Context;

/**
 * Makes the renderer that the visualizer screen draws with.
 */
public class VisualizerFactory {

    public static class VisualizerCreator {

        /**
         * A renderer of what plays on this audio session; session 0 is the whole output mix.
         */
        public static VisualizerRenderer create(Context context, int audioSessionId) {
            return new VisualizerRenderer(audioSessionId);
        }
    }
}
