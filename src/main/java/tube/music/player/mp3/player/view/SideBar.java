package tube.music.player.mp3.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * The A–Z letter bar beside a list: the letters A to Z and "#" stacked from top to bottom, each
 * taking an equal share of the height. setData maps a letter to the list index of its first item;
 * letters without an entry are drawn dimmed. Touching or dragging over a letter that has an entry
 * reports it with its index through OnTouchLetterListener.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private LinkedHashMap<String, Integer> data = new LinkedHashMap<>();
    private OnTouchLetterListener onTouchLetterListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touching;
    // Index in LETTERS of the letter under the finger, or -1.
    private int selected = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    /**
     * Letter to the index of the first item under it, e.g. {A=0, B=4, #=9}.
     */
    public void setData(LinkedHashMap<String, Integer> data) {
        this.data = data == null ? new LinkedHashMap<String, Integer>() : data;
        invalidate();
    }

    public boolean isTouching() {
        return touching;
    }

    public void setOnTouchLetterListener(OnTouchLetterListener onTouchLetterListener) {
        this.onTouchLetterListener = onTouchLetterListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) return;
        float cellHeight = height / (float) LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            if (i == selected) {
                paint.setColor(Color.parseColor("#FF4CAF50"));
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(data.containsKey(LETTERS[i]) ? Color.WHITE : Color.parseColor("#66FFFFFF"));
                paint.setFakeBoldText(false);
            }
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2f + baselineOffset;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                selected = -1;
                if (onTouchLetterListener != null) {
                    onTouchLetterListener.onTouchDown();
                }
                selectAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                selectAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selected = -1;
                invalidate();
                if (onTouchLetterListener != null) {
                    onTouchLetterListener.onTouchUp();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reports the letter under y when it changes and has an entry in the data.
     */
    private void selectAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) return;
        int index = (int) ((y - getPaddingTop()) / height * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index == selected) return;
        selected = index;
        invalidate();
        Integer position = data.get(LETTERS[index]);
        if (position != null && onTouchLetterListener != null) {
            onTouchLetterListener.onTouchLetter(LETTERS[index], position);
        }
    }

    public interface OnTouchLetterListener {
        /**
         * A letter with an entry was touched; position is its first item's index in the data.
         */
        void onTouchLetter(String letter, int position);

        void onTouchDown();

        void onTouchUp();
    }
}
