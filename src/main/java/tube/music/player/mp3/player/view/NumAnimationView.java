/*
 * Shows an integer of up to three digits by choosing, for each decimal place, one of eleven
 * prebuilt bold TextViews (ten digits plus a blank) and painting them side by side in
 * dispatchDraw. setTextNum picks the views for units, tens and hundreds, while setNumBit chooses
 * how many places are drawn and sets the layout width to match. When registered with a
 * ValueAnimator, onAnimationUpdate shows the animated fraction times inputNum, so the number
 * counts up toward inputNum. On detach, any animator held in the field is cancelled.
 */
package tube.music.player.mp3.player.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumAnimationView extends LinearLayout implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

  /**
   * Three spaces at the same size; it stands in for leading zeros so that, for example, 7 in
   * three-place mode draws as two blanks and a 7.
   */
  private TextView blankView;
  private TextView zeroView;
  private TextView oneView;
  private TextView twoView;
  private TextView threeView;
  private TextView fourView;
  private TextView fiveView;
  private TextView sixView;
  private TextView sevenView;
  private TextView eightView;
  private TextView nineView;
  /**
   * The three place fields point at the shared digit views rather than copies, so 11 draws oneView
   * twice at different offsets.
   */
  private TextView unitView;
  private TextView decadeView;
  private TextView hundredView;
  private int inputNum = 0;
  /**
   * 0 draws one place, 1 draws two, 2 draws three; any other value draws nothing.
   */
  private int bitMode = 1;
  private ValueAnimator animator;
  /**
   * True between the animator's start and end callbacks.
   */
  private boolean animating;

  public NumAnimationView(Context context) {
    super(context);
    // initViews must run first because the place fields are then pointed at blankView, and
    // setTextNum(0) selects zeroView for the units place.
    initViews(context);
    unitView = blankView;
    decadeView = blankView;
    hundredView = blankView;
    setTextNum(inputNum);
  }

  /**
   * Returns null for anything outside 0–9, including the negative remainders Java gives for
   * negative inputs.
   */
  private TextView getDigitView(int digit) {
    TextView view;
    switch (digit) {
      case 0:
        view = zeroView;
        break;
      case 1:
        view = oneView;
        break;
      case 2:
        view = twoView;
        break;
      case 3:
        view = threeView;
        break;
      case 4:
        view = fourView;
        break;
      case 5:
        view = fiveView;
        break;
      case 6:
        view = sixView;
        break;
      case 7:
        view = sevenView;
        break;
      case 8:
        view = eightView;
        break;
      case 9:
        view = nineView;
        break;
      default:
        view = null;
        break;
    }
    return view;
  }

  /**
   * All eleven views become children so they are measured and laid out, but dispatchDraw replaces
   * normal child drawing, so only the three selected views appear. blankView gets no text colour.
   */
  private void initViews(Context context) {
    blankView = new TextView(context);
    blankView.setText("   ");
    blankView.setTextSize(77.0f);
    blankView.setTypeface(Typeface.DEFAULT_BOLD);

    zeroView = new TextView(context);
    zeroView.setText("0");
    zeroView.setTextColor(Color.WHITE);
    zeroView.setTextSize(77.0f);
    zeroView.setTypeface(Typeface.DEFAULT_BOLD);

    oneView = new TextView(context);
    oneView.setText("1");
    oneView.setTextColor(Color.WHITE);
    oneView.setTextSize(77.0f);
    oneView.setTypeface(Typeface.DEFAULT_BOLD);

    twoView = new TextView(context);
    twoView.setText("2");
    twoView.setTextColor(Color.WHITE);
    twoView.setTextSize(77.0f);
    twoView.setTypeface(Typeface.DEFAULT_BOLD);

    threeView = new TextView(context);
    threeView.setText("3");
    threeView.setTextColor(Color.WHITE);
    threeView.setTextSize(77.0f);
    threeView.setTypeface(Typeface.DEFAULT_BOLD);

    fourView = new TextView(context);
    fourView.setText("4");
    fourView.setTextColor(Color.WHITE);
    fourView.setTextSize(77.0f);
    fourView.setTypeface(Typeface.DEFAULT_BOLD);

    fiveView = new TextView(context);
    fiveView.setText("5");
    fiveView.setTextColor(Color.WHITE);
    fiveView.setTextSize(77.0f);
    fiveView.setTypeface(Typeface.DEFAULT_BOLD);

    sixView = new TextView(context);
    sixView.setText("6");
    sixView.setTextColor(Color.WHITE);
    sixView.setTextSize(77.0f);
    sixView.setTypeface(Typeface.DEFAULT_BOLD);

    sevenView = new TextView(context);
    sevenView.setText("7");
    sevenView.setTextColor(Color.WHITE);
    sevenView.setTextSize(77.0f);
    sevenView.setTypeface(Typeface.DEFAULT_BOLD);

    eightView = new TextView(context);
    eightView.setText("8");
    eightView.setTextColor(Color.WHITE);
    eightView.setTextSize(77.0f);
    eightView.setTypeface(Typeface.DEFAULT_BOLD);

    nineView = new TextView(context);
    nineView.setText("9");
    nineView.setTextColor(Color.WHITE);
    nineView.setTextSize(77.0f);
    nineView.setTypeface(Typeface.DEFAULT_BOLD);

    addView(blankView);
    addView(zeroView);
    addView(oneView);
    addView(twoView);
    addView(threeView);
    addView(fourView);
    addView(fiveView);
    addView(sixView);
    addView(sevenView);
    addView(eightView);
    addView(nineView);
  }

  /**
   * Every offset uses unitView's width. Tracing mode 2 with width w: translate to 2w and draw
   * units, step back to w for tens, then to 0 for hundreds; restoreToCount undoes the
   * translations.
   */
  private void drawNumbers(Canvas canvas) {
    int count;
    switch (bitMode) {
      case 0:
        count = canvas.save();
        unitView.draw(canvas);
        canvas.restoreToCount(count);
        break;
      case 1:
        count = canvas.save();
        canvas.translate(unitView.getWidth(), 0.0f);
        unitView.draw(canvas);
        canvas.translate(-unitView.getWidth(), 0.0f);
        decadeView.draw(canvas);
        canvas.restoreToCount(count);
        break;
      case 2:
        count = canvas.save();
        canvas.translate(unitView.getWidth() + unitView.getWidth(), 0.0f);
        unitView.draw(canvas);
        canvas.translate(-unitView.getWidth(), 0.0f);
        decadeView.draw(canvas);
        canvas.translate(-unitView.getWidth(), 0.0f);
        hundredView.draw(canvas);
        canvas.restoreToCount(count);
        break;
      default:
        break;
    }
  }

  @Override

  protected void dispatchDraw(Canvas canvas) {
    // super is not called, so children are never drawn at their own layout positions, only through
    // drawNumbers.
    drawNumbers(canvas);
  }

  public void onAnimationCancel(Animator animator) {

  }

  public void onAnimationEnd(Animator animator) {
    animating = false;
  }

  public void onAnimationRepeat(Animator animator) {

  }

  public void onAnimationStart(Animator animator) {
    animating = true;
  }

  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // Expects a Float animated value, such as from ValueAnimator.ofFloat(0, 1); at 0.5 with
    // inputNum 250 it shows Math.round(125.0) = 125.
    setTextNum(Math.round(((float) valueAnimator.getAnimatedValue() * (float) inputNum)));
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (animator != null) {
      // Cancelling stops further update callbacks once the view has left the window.
      animator.cancel();
      animator = null;
    }
    animating = false;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      TextView child = (TextView) getChildAt(i);
      // Re-measures each child, passing its current laid-out width and height as the measure
      // arguments.
      child.measure(child.getWidth(), child.getHeight());
    }
  }

  /**
   * An int overload, not View.setAlpha(float): it keeps each place's RGB and replaces the alpha
   * with 0–255. Because views are shared, the change also affects that digit wherever it is drawn.
   */
  public void setAlpha(int alpha) {
    this.unitView.setTextColor(Color.argb(alpha, Color.red(this.unitView.getCurrentTextColor()), Color.green(this.unitView.getCurrentTextColor()), Color.blue(this.unitView.getCurrentTextColor())));
    this.decadeView.setTextColor(Color.argb(alpha, Color.red(this.decadeView.getCurrentTextColor()), Color.green(this.decadeView.getCurrentTextColor()), Color.blue(this.decadeView.getCurrentTextColor())));
    this.hundredView.setTextColor(Color.argb(alpha, Color.red(this.hundredView.getCurrentTextColor()), Color.green(this.hundredView.getCurrentTextColor()), Color.blue(this.hundredView.getCurrentTextColor())));
  }

  /**
   * Reads hundredView, so it must run after setHundredTextView. A zero in the tens place stays
   * visible only under a nonblank hundreds digit: 105 draws 1, 0, 5, while 5 leaves tens blank.
   */
  public void setDecadeTextView(int i) {
    int num = (i / 10) % 10;
    if (num != 0 || hundredView != blankView) {
      this.decadeView = getDigitView(num);
    } else {
      this.decadeView = blankView;
    }
  }

  public void setHundredTextView(int i) {
    // Digits above the hundreds place are dropped: 1234 gives 2 here.
    int num = (i / 100) % 10;
    if (num == 0) {
      this.hundredView = blankView;
    } else {
      this.hundredView = getDigitView(num);
    }
  }

  public void setInputNum(int inputNum) {
    this.inputNum = inputNum;
  }

  /**
   * Requires layout params to be set and unitView to have a width. For example, 42 gives a width
   * of twice unitView's width and mode 1.
   */
  public void setNumBit(int num) {
    if (num >= 100) {
      this.getLayoutParams().width = this.unitView.getWidth() * 3;
      this.requestLayout();
      this.bitMode = 2;
    } else if (num >= 10) {
      this.getLayoutParams().width = this.unitView.getWidth() * 2;
      this.requestLayout();
      this.bitMode = 1;
    } else {
      this.getLayoutParams().width = this.unitView.getWidth();
      this.requestLayout();
      this.bitMode = 0;
    }
  }

  public void setTextNum(int num) {
    // Order matters: hundreds must be chosen before tens, because setDecadeTextView checks
    // hundredView.
    setUnitTextView(num);
    setHundredTextView(num);
    setDecadeTextView(num);
  }

  public void setUnitTextView(int i) {
    // Only the last decimal digit is kept: 256 selects sixView.
    this.unitView = getDigitView(i % 10);
  }
}
