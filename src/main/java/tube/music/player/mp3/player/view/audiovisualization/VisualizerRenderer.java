package tube.music.player.mp3.player.view.audiovisualization;

import android.media.audiofx.Visualizer;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the spectrum that android.media.audiofx.Visualizer captures from an audio session as a row
 * of bars rising from the bottom of the surface, one bar per band of the FFT.
 */
public class VisualizerRenderer implements GLSurfaceView.Renderer {

    private static final int BAR_COUNT = 32;

    private final Visualizer visualizer;
    /**
     * Bar heights from 0 to 1, written by the capture callback and read by the GL thread.
     */
    private final float[] levels = new float[BAR_COUNT];
    private final FloatBuffer vertices;

    public VisualizerRenderer(int audioSessionId) {
        vertices = ByteBuffer.allocateDirect(BAR_COUNT * 6 * 2 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // The effect's own capture size (1024 samples unless changed) is kept.
        visualizer = new Visualizer(audioSessionId);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                updateLevels(fft);
            }
        }, Visualizer.getMaxCaptureRate() / 2, false, true);
        visualizer.setEnabled(true);
    }

    /**
     * The FFT holds (real, imaginary) byte pairs from index 2 on; each bar takes the loudest of its
     * share of the lower half of the bands, where music has most of its energy.
     */
    private void updateLevels(byte[] fft) {
        int bands = fft.length / 2;
        int perBar = Math.max(1, bands / 2 / BAR_COUNT);
        synchronized (levels) {
            for (int bar = 0; bar < BAR_COUNT; bar++) {
                float max = 0;
                for (int k = 1 + bar * perBar; k < 1 + (bar + 1) * perBar && 2 * k + 1 < fft.length; k++) {
                    float magnitude = (float) Math.hypot(fft[2 * k], fft[2 * k + 1]);
                    max = Math.max(max, magnitude);
                }
                // A magnitude of 128 or more fills the height; log10 spreads out the quiet bands.
                float level = (float) (Math.log10(1 + max) / Math.log10(1 + 128));
                levels[bar] = Math.min(1f, level);
            }
        }
    }

    public float[] getLevels() {
        synchronized (levels) {
            return levels.clone();
        }
    }

    public void release() {
        visualizer.setEnabled(false);
        visualizer.release();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    /**
     * Coordinates are the surface's own (-1 to 1 each way), so no projection is set.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        float[] heights = getLevels();
        float barWidth = 2f / BAR_COUNT;
        float gap = barWidth * 0.2f;
        vertices.clear();
        for (int bar = 0; bar < BAR_COUNT; bar++) {
            float left = -1f + bar * barWidth + gap / 2;
            float right = left + barWidth - gap;
            float top = -1f + 2f * Math.max(heights[bar], 0.01f);
            vertices.put(new float[]{
                    left, -1f, right, -1f, left, top,
                    left, top, right, -1f, right, top});
        }
        vertices.position(0);
        gl.glColor4f(0.3f, 0.8f, 1f, 1f);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, BAR_COUNT * 6);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
