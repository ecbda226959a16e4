/*
 * Draws progress as a clockwise arc starting at 12 o'clock, with an optional line of text centered
 * over it. The setters store values, and setProgress and setProgressNotInUiThread also request a
 * redraw. The latter posts its redraw request, so it can be called off the UI thread.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.utils.ConvertUtils;

import tube.music.player.mp3.player.R;

public class CircleProgressBar extends View {
    private final Paint paint;
    private int maxProgress = 100;
    private int progress = 0;
    private Context context;
    private String text;
    private final RectF arcRect;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        arcRect = new RectF();
        paint = new Paint();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth();
        int y = getHeight();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(233, 233, 233));
        canvas.drawColor(Color.TRANSPARENT);

        arcRect.left = 3;
        arcRect.top = 3;
        arcRect.right = x - 3;
        // Bottom uses the width too, so the circle is sized by width and fits a square. The 3 px
        // inset keeps most of the 7 px stroke inside the view.
        arcRect.bottom = x - 3;

        paint.setStrokeWidth(7);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawArc(arcRect, -90, 360, false, paint);

        paint.setColor(context.getResources().getColor(R.color.text_disable_bright_color));
        // The float multiply avoids integer division, which would give 0 for any progress below
        // max. A progress of 25 of 100 sweeps 90 degrees, ending at 3 o'clock.
        canvas.drawArc(arcRect, -90, progress * 1.0f / maxProgress * 360, false, paint);

        if (!TextUtils.isEmpty(text)) {
            paint.setStrokeWidth(2);
            paint.setTextSize(ConvertUtils.sp2px(16));
            float width = paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            Typeface font = Typeface.SANS_SERIF;
            paint.setTypeface(font);
            // The text is centered horizontally by its measured width, and its baseline sits at
            // (height - 6) / 2 plus 7 dp.
            canvas.drawText(text, x / 2 - width / 2, (y - 6) / 2 + ConvertUtils.dp2px(14) / 2, paint);
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    /**
     * Does not redraw; the new text shows at the next draw.
     */
    public void setText(String text) {
        this.text = text;
    }
}
