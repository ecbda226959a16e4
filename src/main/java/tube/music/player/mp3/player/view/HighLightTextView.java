/*
 * Runs a repeating dark sweep across a TextView's text. Attaching to a window starts
 * scheduleHighlight, which begins a rightward sweep and, when it finishes, waits 800 ms and starts
 * the next. onDraw draws the text into an offscreen layer and tints it with a gradient whose dark
 * stop sits at position. It then moves position 8 px and asks for another frame until position
 * leaves the view, and at that point calls endListener.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class HighLightTextView extends TextView {
    private Paint paint = new Paint();
    private int viewWidth;
    private int position;
    private boolean animating;
    private OnFinishListener endListener;
    private Direct direction = Direct.LEFT;
    private Handler handler = new Handler();

    public HighLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // SRC_IN keeps only the pixels where text was already drawn, so the gradient colors
            // the glyphs and not the background.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
    }

    private void scheduleHighlight() {
        startHighlight(Direct.RIGHT, new OnFinishListener() {
            @Override
            public void onFinished() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scheduleHighlight();
                    }
                }, 800);
            }
        });
    }

    public void startHighlight(Direct direct, OnFinishListener callback) {
        this.direction = direct;
        if (direction == Direct.LEFT) {
            position = viewWidth;
        } else {
            animating = true;
            this.endListener = callback;
            if (direction == Direct.RIGHT) {
                position = 0;
            }
        }
        invalidate();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleHighlight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            Rect r = new Rect(0, 0, getWidth(), getHeight());
            int width = getWidth();
            int height = getHeight();
            // The dark stop sits at position / width, so a 400 px view at position 100 puts it at
            // 0.25. The gradient runs from corner to corner.
            Shader shader = new LinearGradient(0, 0, width, height,
                    new int[]{Color.WHITE, Color.DKGRAY, Color.WHITE},
                    new float[]{0.0f, (position * 1.0f) / getWidth(), 1.0f},
                    Shader.TileMode.REPEAT);
            paint.setShader(shader);

            // The sweep ends when position leaves 0 to width - 1 or animating is off. The layer is
            // then restored without the tint, so the text shows plain.
            if (position < 0 || position >= getWidth() || !animating) {
                canvas.restoreToCount(layer);
                animating = false;
                if (endListener != null) {
                    endListener.onFinished();
                }
            } else {
                if (direction == Direct.LEFT) {
                    position -= 8;
                } else {
                    // At 8 px per frame, a 400 px view takes 50 frames to cross.
                    position += 8;
                }
                invalidate();

                canvas.drawRect(r, paint);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Records the width once, at the first layout that gives a nonzero width.
        if (!isInEditMode() && viewWidth == 0) {
            viewWidth = getWidth();
        }
    }

    public enum Direct {
        LEFT, RIGHT
    }

    public interface OnFinishListener {
        void onFinished();
    }


}
