/*
 * Draws the music-scan animation: a ring turning over two fixed progress images, with a counting
 * number and a percent sign beside it. The bitmaps and two child views are created after
 * inflation, and dispatchDraw paints everything by hand around the centre, calling invalidate on
 * every pass so drawing never stops. setAnimation drives the number toward 100 percent over a
 * given duration and forwards each step to the caller's listener. onDetachedFromWindow recycles
 * the bitmaps.
 */
package tube.music.player.mp3.player.main.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ConvertUtils;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.view.NumAnimationView;

public class ScanAnimationContainer extends FrameLayout {

	private Bitmap ringBitmap;
	private Bitmap noColorProgressBitmap;
	private Bitmap colorProgressBitmap;
	private TextView percentText;
	private NumAnimationView numAnimationView;
	/**
	 * Child sizes copied in onSizeChanged and used for centring in dispatchDraw; they stay 0 until
	 * then.
	 */
	private int percentTextWidth, percentTextHeight, numViewWidth, numViewHeight;

	private int rotation = 0;

	/**
	 * Applied to every bitmap and to the number view, where 255 is fully opaque, and nothing in
	 * this class changes it.
	 */
	private int alpha = 255;
	private Context context;

	public ScanAnimationContainer(Context context) {
		this(context, null);
	}

	public ScanAnimationContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void initViews() {
		ringBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.scan_music_ring);

		noColorProgressBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.scan_music_no_color_progress);

		colorProgressBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.scan_music_color_progress);

		percentText = new TextView(context);
		percentText.setTextSize(30);
		percentText.setTextColor(Color.WHITE);
		percentText.setTypeface(Typeface.DEFAULT_BOLD);
		percentText.setText("%");

		addView(percentText);

		numAnimationView = new NumAnimationView(context);
		// The 78 here is pixels, while dispatchDraw centres using 78dp.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 78);

		numAnimationView.setLayoutParams(layoutParams);
		numAnimationView.setNumBit(100);
		numAnimationView.setInputNum(100);

		addView(numAnimationView);

	}

	/**
	 * Outside edit mode super.dispatchDraw is never called, so the two added children appear only
	 * through the explicit draw calls below.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (isInEditMode()) {
			super.dispatchDraw(canvas);
		} else {

			Paint paint = new Paint();

			// The angle runs 3, 6, and so on up to 360; the next step gives 363, which resets to
			// 0, so one turn takes 121 frames.
			rotation = rotation + 3;
			if (rotation > 360) {
				rotation = 0;
			}

			int ringSaveCount = canvas.save();
			// Centring uses integer division: a 720-pixel-wide view and a 400-pixel ring give a
			// shift of 160. The pivot is then the ring's own centre in the shifted coordinates.
			canvas.translate((getWidth() - ringBitmap.getWidth()) / 2, (getHeight() - ringBitmap.getHeight()) / 2);
			canvas.rotate(rotation, ringBitmap.getWidth() / 2, ringBitmap.getHeight() / 2);
			paint.setAlpha(alpha);
			canvas.drawBitmap(ringBitmap, new Matrix(), paint);
			canvas.restoreToCount(ringSaveCount);

			// Requesting another frame from inside drawing keeps the ring turning for as long as
			// the view is drawn.
			invalidate();

			int noColorProgressSaveCount = canvas.save();
			canvas.translate((getWidth() - noColorProgressBitmap.getWidth()) / 2,
					(getHeight() - noColorProgressBitmap.getHeight()) / 2);
			paint.setAlpha(alpha);
			canvas.drawBitmap(noColorProgressBitmap, new Matrix(), paint);
			canvas.restoreToCount(noColorProgressSaveCount);

			int colorProgressSaveCount = canvas.save();
			canvas.translate((getWidth() - colorProgressBitmap.getWidth()) / 2,
					(getHeight() - colorProgressBitmap.getHeight()) / 2);
			paint.setAlpha(alpha);
			canvas.drawBitmap(colorProgressBitmap, new Matrix(), paint);
			canvas.restoreToCount(colorProgressSaveCount);

			int numSaveCount = canvas.save();
			// The number is moved 75dp left of centre and 6dp up, and the percent sign 58dp right,
			// so the two sit side by side in the ring's middle.
			canvas.translate((getWidth() - numViewWidth) / 2 - ConvertUtils.dp2px(75),
					(getHeight() - ConvertUtils.dp2px(78)) / 2 - ConvertUtils.dp2px(6));
			numAnimationView.setAlpha(alpha);

			numAnimationView.draw(canvas);
			canvas.restoreToCount(numSaveCount);

			int percentSaveCount = canvas.save();
			canvas.translate((getWidth() - percentTextWidth) / 2 + ConvertUtils.dp2px(58),
					(getHeight() - percentTextHeight) / 2);
			percentText.setTextColor(Color.argb(255, Color.red(percentText.getCurrentTextColor()),
					Color.green(percentText.getCurrentTextColor()), Color.blue(percentText.getCurrentTextColor())));
			percentText.draw(canvas);
			canvas.restoreToCount(percentSaveCount);

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// After this the bitmaps are recycled and the number view is null, so dispatchDraw cannot
		// draw this view again.
		if (numAnimationView != null) {
			numAnimationView.clearAnimation();
			numAnimationView.removeAllViews();
			numAnimationView = null;
		}

		if (ringBitmap != null) {
			ringBitmap.recycle();
		}

		if (noColorProgressBitmap != null) {
			noColorProgressBitmap.recycle();
		}

		if (colorProgressBitmap != null) {
			colorProgressBitmap.recycle();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (isInEditMode()) {
			return;
		}

		initViews();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (isInEditMode()) {
			return;
		}

		percentTextWidth = percentText.getWidth();
		percentTextHeight = percentText.getHeight();

		numViewWidth = numAnimationView.getWidth();
		numViewHeight = numAnimationView.getHeight();
	}

	public void setAnimation(long duration, final int targetValue, Animator.AnimatorListener listener,
			final ValueAnimator.AnimatorUpdateListener updateListener) {
		// Counts from 0 to targetValue, and each step is shown as a percentage: with targetValue
		// 40, a value of 10 sets 10 * 100 / 40 = 25. The targetValue > 0 check keeps a zero target
		// from dividing by zero, and the caller's update listener is called on every step
		// regardless.
		ValueAnimator va = ValueAnimator.ofInt(0, targetValue);
		va.setDuration(duration);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				invalidate();
			}
		});
		va.addListener(listener);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();

				if (numAnimationView != null && targetValue > 0) {
					numAnimationView.setTextNum(value * 100 / targetValue);
				}
				updateListener.onAnimationUpdate(animation);
			}
		});
		va.start();
	}

}
