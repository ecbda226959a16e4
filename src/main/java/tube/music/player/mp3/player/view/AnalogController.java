package tube.music.player.mp3.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob with 19 steps (1 to 19), turned by dragging a finger around it. The steps run
 * clockwise over 300 degrees from the lower left to the lower right, with the gap at the bottom.
 * A drag that changes the step reports it to the OnProgressChangedListener; setProgress only
 * moves the knob.
 */
public class AnalogController extends View {

    public static final int MIN_STEP = 1;
    public static final int MAX_STEP = 19;

    private static final float START_ANGLE = 30f;
    private static final float SWEEP_ANGLE = 300f;

    private int progress = MIN_STEP;
    private OnProgressChangedListener onProgressChangedListener;

    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnalogController(Context context) {
        this(context, null);
    }

    public AnalogController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalogController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        knobPaint.setColor(0xFF455A64);
        onPaint.setColor(0xFF4FC3F7);
        onPaint.setStrokeWidth(6f);
        offPaint.setColor(0x66FFFFFF);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 1..19 show as the nearest end.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(MIN_STEP, Math.min(MAX_STEP, progress));
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    /**
     * The angle of a step, clockwise from straight down.
     */
    private static float angleOf(int step) {
        return START_ANGLE + SWEEP_ANGLE * (step - MIN_STEP) / (MAX_STEP - MIN_STEP);
    }

    /**
     * The step nearest to a touch at (x, y); a touch in the gap at the bottom goes to the nearer
     * end.
     */
    private int stepAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float angle = (float) Math.toDegrees(Math.atan2(-dx, dy));
        if (angle < 0) {
            angle += 360f;
        }
        float fraction = (angle - START_ANGLE) / SWEEP_ANGLE;
        int step = MIN_STEP + Math.round(fraction * (MAX_STEP - MIN_STEP));
        return Math.max(MIN_STEP, Math.min(MAX_STEP, step));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap turns the knob to where it lands
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int step = stepAt(event.getX(), event.getY());
                if (step != progress) {
                    setProgress(step);
                    if (onProgressChangedListener != null) {
                        onProgressChangedListener.onProgressChanged(progress);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        // The steps as dots around the rim, lit up to the current one.
        for (int step = MIN_STEP; step <= MAX_STEP; step++) {
            double angle = Math.toRadians(angleOf(step));
            float x = cx - (float) Math.sin(angle) * radius * 0.9f;
            float y = cy + (float) Math.cos(angle) * radius * 0.9f;
            canvas.drawCircle(x, y, radius * 0.06f, step <= progress ? onPaint : offPaint);
        }
        canvas.drawCircle(cx, cy, radius * 0.7f, knobPaint);
        // The knob's mark points at the current step.
        double angle = Math.toRadians(angleOf(progress));
        canvas.drawLine(cx - (float) Math.sin(angle) * radius * 0.3f, cy + (float) Math.cos(angle) * radius * 0.3f,
                cx - (float) Math.sin(angle) * radius * 0.65f, cy + (float) Math.cos(angle) * radius * 0.65f, onPaint);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
