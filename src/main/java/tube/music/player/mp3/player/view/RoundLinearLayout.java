/*
 * Clips each draw to a rounded rectangle over the view's locally visible area and fills that area
 * with an anti-aliased white paint.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import tube.music.player.mp3.player.R;

/**
 * Paints a white rounded rectangle clipped to the visible area as the background. The corner
 * radius comes from the roundRadius attribute.
 */
public class RoundLinearLayout extends LinearLayout {

  private final int radius;
  private final Paint paint;
  private Path clipPath;

  public RoundLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // A ViewGroup skips onDraw by default; clearing this flag makes the rounded fill run.
    setWillNotDraw(false);
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.WHITE);
    // Renders this view in a software layer so the path clip applies to its drawing.
    setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
    // Without the attribute the radius is 0 and the corners are square.
    radius = a.getDimensionPixelSize(R.styleable.RoundLinearLayout_roundRadius, 0);
    a.recycle();
  }

  private Path createRoundPath(Rect visibleRect) {
    Path path = new Path();
    path.addRoundRect(
        new RectF(visibleRect.left + 0, visibleRect.top + 0, visibleRect.right - 0,
            visibleRect.bottom - 0), radius, radius, Path.Direction.CW);
    return path;
  }

  private void clipToVisibleRect(final Canvas canvas) {
    final Rect visibleRect = new Rect();
    // The rectangle is in the view's own coordinates, so a view that is partly scrolled off is
    // clipped to its visible part only.
    getLocalVisibleRect(visibleRect);
    clipPath = createRoundPath(visibleRect);
    canvas.clipPath(clipPath);
  }

  @Override protected void onDraw(Canvas canvas) {
    clipToVisibleRect(canvas);
    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    // Clipping again with the same path leaves the clip region unchanged.
    canvas.clipPath(clipPath);
  }
}
