package tube.music.player.mp3.player.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import tube.music.player.mp3.player.R;

/**
 * Shows a parsed lyric with the line at the playing time in the middle, highlighted. A tap goes to
 * the OnLrcClickListener; a drag scrolls the lines, and on release the line under the middle
 * mark goes to the OnSeekToListener with its start time.
 */
public class LrcView extends View {

    private List<LyricLine> lyricLines;
    /**
     * Index of the line shown in the middle, -1 before the first line starts.
     */
    private int currentLine = -1;
    private int currentTime;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final int touchSlop;

    private float downY;
    private boolean dragging;
    /**
     * How far the lines are dragged up from the current line, in pixels.
     */
    private float dragOffset;

    private OnLrcClickListener onLrcClickListener;
    private OnSeekToListener onSeekToListener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(0x99FFFFFF);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setTextSize(textSize * 1.15f);
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setFakeBoldText(true);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(0x66FFFFFF);
        lineHeight = textSize * 2.2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows these lines (null or empty shows the no-lyric text) at the last time given.
     */
    public void setLrc(List<LyricLine> lyricLines) {
        this.lyricLines = lyricLines;
        dragging = false;
        dragOffset = 0;
        currentLine = findLine(currentTime);
        invalidate();
    }

    public boolean hasLrc() {
        return lyricLines != null && !lyricLines.isEmpty();
    }

    /**
     * Moves to the line playing at this time (ms). While the user drags, only the time is kept.
     */
    public void updateTime(int time) {
        currentTime = time;
        if (dragging) {
            return;
        }
        int line = findLine(time);
        if (line != currentLine) {
            currentLine = line;
            invalidate();
        }
    }

    /**
     * The line in the middle, or null when there is none.
     */
    public LyricLine getCurrentLine() {
        if (!hasLrc() || currentLine < 0) {
            return null;
        }
        return lyricLines.get(currentLine);
    }

    public void setOnLrcClickListener(OnLrcClickListener onLrcClickListener) {
        this.onLrcClickListener = onLrcClickListener;
    }

    public void setOnSeekToListener(OnSeekToListener onSeekToListener) {
        this.onSeekToListener = onSeekToListener;
    }

    /**
     * The last line whose start is not after the time.
     */
    private int findLine(int time) {
        if (!hasLrc()) {
            return -1;
        }
        int line = -1;
        for (int i = 0; i < lyricLines.size(); i++) {
            if (lyricLines.get(i).getTime() <= time) {
                line = i;
            } else {
                break;
            }
        }
        return line;
    }

    /**
     * The line that the drag has brought under the middle mark.
     */
    private int draggedLine() {
        int line = Math.round(Math.max(currentLine, 0) + dragOffset / lineHeight);
        return Math.max(0, Math.min(lyricLines.size() - 1, line));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (!hasLrc()) {
            canvas.drawText(getContext().getString(R.string.lrc_empty), centerX,
                    centerY - (normalPaint.descent() + normalPaint.ascent()) / 2, normalPaint);
            return;
        }
        int middle = dragging ? draggedLine() : currentLine;
        // Before the first line starts, the first line sits in the middle without highlight.
        float baseLine = Math.max(currentLine, 0);
        for (int i = 0; i < lyricLines.size(); i++) {
            float y = centerY + (i - baseLine) * lineHeight - dragOffset;
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            Paint paint = i == middle ? highlightPaint : normalPaint;
            canvas.drawText(lyricLines.get(i).getContent(), centerX,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (dragging) {
            canvas.drawLine(0, centerY, getWidth(), centerY, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                if (!dragging && hasLrc() && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    dragOffset = dy;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int line = draggedLine();
                    dragging = false;
                    dragOffset = 0;
                    currentLine = line;
                    invalidate();
                    if (onSeekToListener != null) {
                        onSeekToListener.onSeekTo(lyricLines.get(line).getTime());
                    }
                } else {
                    performClick();
                    if (onLrcClickListener != null) {
                        onLrcClickListener.onLrcClick();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnLrcClickListener {
        void onLrcClick();
    }

    public interface OnSeekToListener {
        /**
         * @param progress the start of the chosen line, in milliseconds
         */
        void onSeekTo(int progress);
    }
}
