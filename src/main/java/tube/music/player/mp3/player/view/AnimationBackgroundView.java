/*
 * Fills the view with a diagonal multi-color gradient and shifts it a little each frame so the
 * colors drift. onSizeChanged builds the gradient from the view size, onDraw advances offset and
 * moves the gradient, and while animating is true each draw requests the next one.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class AnimationBackgroundView extends View {

    public boolean animating = true;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private int[] colors = new int[]{
            -95414,
            -1361570,
            -3192693,
            -6399817,
            -8754498,
            -12416315,
            -13327447,
            -12336263,
            -7817375,
            -2245058,
            -95414
    };
    private LinearGradient shader;
    private float offset;
    private float accelerateRatio = 0F;
    private final Matrix[] matrices = new Matrix[]{new Matrix(), new Matrix(), new Matrix(),
            new Matrix(), new Matrix()};
    private int matrixIndex = -1;


    public AnimationBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the shader built in onSizeChanged; it takes the five matrices in turn.
     */
    private void updateShaderMatrix(int width, int height) {
        matrixIndex++;
        Matrix matrix = matrices[matrixIndex % matrices.length];
        matrix.reset();
        matrix.setTranslate(offset * width, offset * height);
        shader.setLocalMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ratio 0 steps 0.01 per frame and ratio 1 steps 0.1. Wrapping at 10 is one full gradient
        // period, so the jump back is not visible.
        offset += 0.01F + 0.09 * accelerateRatio;
        offset %= colors.length - 1;
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        updateShaderMatrix(w, h);
        canvas.drawRect(0, 0, w, h, paint);

        if (animating)
            invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final int COLOR_COUNT = colors.length - 1;
        float[] positions = new float[colors.length];
        float divider = 1F / COLOR_COUNT;
        for (int i = 0; i < COLOR_COUNT + 1; i++) {
            positions[i] = i * divider;
        }
        // The gradient is ten view sizes long with stops at 0, 0.1 ... 1.0, so each band is one
        // view size and an offset of 1 moves it one band. The first and last colors are equal, so
        // REPEAT tiling shows no seam.
        shader = new LinearGradient(0, 0, w * COLOR_COUNT, h * COLOR_COUNT, colors,
                positions, Shader.TileMode.REPEAT);
        paint.setShader(shader);

        updateShaderMatrix(w, h);
        invalidate();
    }

    public void setAccelerateRatio(float accelerateRatio) {
        this.accelerateRatio = accelerateRatio;
        invalidate();
    }
}
