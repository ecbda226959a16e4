/*
 * Draws a rounded track and, depending on progress, a fill and a moving white shine band. Above 20
 * the fill is drawn in batteryColor and the band appears only after setStart(true). At 20 or below
 * there is no fill and the band always runs, clamped to the fill width. The band moves only as
 * onDraw runs, since each draw advances offset, so it needs redraws from setProgress or from the
 * handler's loop. In edit mode no paints are made and nothing is drawn.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.utils.ConvertUtils;

import tube.music.player.mp3.player.R;

public class BatteryChargeProgressBar extends View {
    private float maxProgress = 100;
    private float progress = 0;
    private Paint trackPaint, progressPaint, shinePaint;
    private int baseColor = Color.rgb(68, 125, 210);
    private int batteryColor = Color.rgb(50, 190, 30);

    private boolean started = false;
    private float step = 4;
    private float offset = 0;

    /**
     * Each message 0 redraws and posts another after 12 ms, so a single message starts a redraw
     * loop of about 83 frames a second that keeps re-posting itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                invalidate();
                this.sendEmptyMessageDelayed(0, 12);
            }
        }
    };

    public BatteryChargeProgressBar(Context context) {
        this(context, null);
    }

    public BatteryChargeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // The band starts 32 dp left of the view so that it slides in from outside.
            offset = -ConvertUtils.dp2px(32);
            trackPaint = new Paint();
            progressPaint = new Paint();
            shinePaint = new Paint();
        }
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode()) {
            int x = getWidth();
            int y = getHeight();

            RectF rect0 = new RectF(0, 0, x, y);
            trackPaint.setColor(getResources().getColor(R.color.divide_tow_color));
            canvas.drawRoundRect(rect0, ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), trackPaint);

            // Above 20 a solid fill is drawn, and the shine band over it once started. The shine
            // advances faster with more progress: 2.84 px at 21, 4 at 50, 6 at 100.
            if (progress > 20) {
                progressPaint.setColor(batteryColor);
                // Fill width is width times progress over max, so a 300 px view at progress 50 of
                // 100 gives 150 px.
                RectF rect = new RectF(0, 0, (float) x * progress / maxProgress, y);
                canvas.drawRect(rect, progressPaint);

                if (started) {
                    float toOffset = Math.min(offset + ConvertUtils.dp2px(32), (float) x * progress / maxProgress);
                    shinePaint.setShader(new LinearGradient(offset, y, toOffset, y, Color.argb(0, 255, 255, 255), Color.argb(102, 255, 255, 255), Shader.TileMode.CLAMP));
                    canvas.drawRect(new RectF(offset, 0, toOffset, y), shinePaint);
                    // Once the band's left edge reaches the fill's end, it jumps back to -32 dp.
                    if (offset < (float) x * progress / maxProgress) {
                        offset += step * (1.0 - 0.01 * (50 - progress));
                    } else {
                        offset = -ConvertUtils.dp2px(32);
                    }
                }
            } else {
                // The band's right edge is clamped to the end of the fill. Its alpha runs from 0
                // to 102 of 255 white. Past the end of the fill it restarts off the left edge.
                float toOffset = offset + ConvertUtils.dp2px(32) > (float) x * progress / maxProgress ? (float) x * progress / maxProgress : offset + ConvertUtils.dp2px(32);
                LinearGradient gradient = new LinearGradient(offset, y, toOffset, y, Color.argb(0, 255, 255, 255), Color.argb(102, 255, 255, 255), Shader.TileMode.CLAMP);
                shinePaint.setShader(gradient);
                RectF rect = new RectF(offset, 0, toOffset, y);
                canvas.drawRect(rect, shinePaint);

                trackPaint.setColor(baseColor);
                // At progress 0 the fill ends at 0, so the band lies wholly left of the view and
                // cycles unseen.
                if (offset < (float) x * progress / maxProgress) {
                    // Here the band moves a fixed 4 px per draw, whatever the progress.
                    offset += step;
                } else {
                    offset = -ConvertUtils.dp2px(32);
                }
            }
        }
    }

    public void setBatteryColor(int batteryColor) {
        this.batteryColor = batteryColor;
    }

    /**
     * Neither this nor setBatteryColor redraws; the change shows at the next draw.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        // Values above maxProgress are dropped and the old progress is kept; smaller values, even
        // negative ones, are taken.
        if (progress <= maxProgress) {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * Only affects the above-20 branch, where the shine is drawn and moves once started.
     */
    public void setStart(boolean start) {
        started = start;
    }
}
