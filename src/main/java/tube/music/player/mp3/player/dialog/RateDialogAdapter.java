/*
 * Shows a rating dialog and acts on the first star value the user picks. Five stars opens the
 * app's store page and then shows a small bottom overlay for five seconds. Any lower value opens
 * an email chooser prefilled with app and device details, and both paths close the dialog. The
 * overlay is added directly to the WindowManager, so showMark and hideMark share markView and
 * windowManager. dismissRunnable, posted on the app's main handler, removes the overlay unless its
 * close button does so first.
 */
package tube.music.player.mp3.player.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.ToastUtils;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;

public class RateDialogAdapter implements RatingBar.OnRatingBarChangeListener {

  @BindView(R.id.rating_bar)
  RatingBar ratingBar;
  @BindView(R.id.rate_star_text)
  TextView ratingText;
  /**
   * Public so callers can reach the shown dialog; dismiss() closes it only while it is showing.
   */
  public AlertDialog dialog;
  private Context context;
  private WindowManager windowManager;
  private View markView;//指引
  /**
   * Posted by showMark; hideMark cancels it and nulls markView, so the timed removal and a manual
   * close cannot both remove the view.
   */
  private Runnable dismissRunnable = new Runnable() {
    @Override
    public void run() {
      hideMark();
    }
  };
  private final View dialogView;

  public RateDialogAdapter(Context context) {
    this.context = context;
    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_rate, null);
    ButterKnife.bind(this, dialogView);
    dialog = new AlertDialog.Builder(context)
        .setView(dialogView)
        .show();
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_transparent);
    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    // Attached after the dialog is up; onRatingChanged ignores changes the user did not make.
    ratingBar.setOnRatingBarChangeListener(this);
  }

  /**
   * 处理评分
   *
   * @param rating
   */
  private void handleRating(int rating) {
    // The rating was truncated from a float, so 4.5 arrives as 4 and goes to feedback; only a full
    // 5 opens the store.
    if (rating == 5) {
      //给加5星
      this.ratingText.setText(R.string.music_rate_dialog_ok);
      openMarket();
    } else {
      this.ratingText.setText(R.string.music_rate_dialog_discription);
      sendFeedbackEmail();
    }
    dialog.dismiss();
  }

  /**
   * 发送反馈邮件
   */
  private void sendFeedbackEmail() {
    Intent intent = new Intent(Intent.ACTION_SEND);
    // The message/rfc822 type limits the chooser to apps that handle email.
    intent.setType("message/rfc822");
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
    intent.putExtra(Intent.EXTRA_SUBJECT, this.context.getString(R.string.music_feedback_title));
    // Begins with two blank lines so the user types above the appended version and device details.
    String msgText = "\n\n" + this.context.getString(R.string.music_feedback_edit_hint);
    msgText = msgText + "\nVersionCode : " + AppUtils.getAppVersionCode(this.context);
    msgText = msgText + "\nVersionName : " + AppUtils.getAppVersionName(this.context);
    msgText = msgText + "\nDevice Manufacturer: " + DeviceUtils.getManufacturer();
    msgText = msgText + "\nDevice Brand/Model: " + DeviceUtils.getModel();
    msgText = msgText + "\nSystem Version: " + Build.VERSION.RELEASE;
    intent.putExtra(Intent.EXTRA_TEXT, msgText);
    // resolveActivity returns null when no installed app can handle the send intent, and the toast
    // replaces a startActivity call that would throw.
    if (intent.resolveActivity(this.context.getPackageManager()) == null) {
      //showing the error here
      ToastUtils.showShortToast("Rate failed.");
    } else {
      this.context.startActivity(Intent.createChooser(intent, this.context.getString(R.string.music_feedback_title)));
    }
  }

  /**
   * 打开Google Play
   */
  private void openMarket() {
    String appName = this.context.getPackageName();
    try {
      // The market: scheme needs a store app; without one startActivity throws
      // ActivityNotFoundException, and the store's web page is opened instead.
      this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
    } catch (ActivityNotFoundException anfe) {
      this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
    }

    // Runs after either launch path, so the overlay appears over whichever page opened.
    showMark();

    // Stores the has_rate_us flag as true in the app preferences.
    App.preferences.put("has_rate_us", true);
  }

  /**
   * 展示五星评分
   */
  private void showMark() {
    windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    markView = LayoutInflater.from(context).inflate(R.layout.give_mark_layout, null);
    markView.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideMark();
      }
    });
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    // FLAG_NOT_FOCUSABLE sends key input to the window beneath while the overlay is shown.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.format = PixelFormat.TRANSLUCENT;
    layoutParams.windowAnimations = android.R.style.Animation_Toast;
    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    windowManager.addView(markView, layoutParams);
    // Removes the overlay automatically after 5 * 1000 = 5000 ms, which is five seconds.
    App.mainHandler.postDelayed(dismissRunnable, 5 * 1000);
  }

  /**
   * 取消五星评分
   */
  private void hideMark() {
    // Both are null before showMark; markView is nulled at the end, so repeated calls do nothing.
    if (markView != null && windowManager != null) {
      try {
        // removeView can throw if the view is no longer attached; the error is printed and the
        // cleanup below still runs.
        windowManager.removeView(markView);
      } catch (Exception e) {
        e.printStackTrace();
      }
      App.mainHandler.removeCallbacks(dismissRunnable);
      markView = null;
    }
  }

  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    // Only a touch by the user triggers handleRating; changes made in code are skipped.
    if (fromUser) {
      this.handleRating((int) rating);
    }
  }
}
