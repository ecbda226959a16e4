/*
 * Shows a battery-charging screen above the lock screen. A receiver registered in onCreate for
 * battery-changed and minute-tick broadcasts updates the percentage, the charging-stage labels,
 * the remaining-time estimate and the clock. A rightward swipe drags moveView and fades the
 * wallpaper background. Releasing past 40% of the screen width animates the view off and finishes
 * the activity; a shorter release snaps it back. Subclasses supply showAdView, which onResume
 * calls only while isShowAd is false and the screen is on, and onStop resets that flag and empties
 * the ad container.
 */
package tube.music.player.mp3.player.audience.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.orhanobut.logger.Logger;

import java.util.Date;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseActivity;

public abstract class BaseChargeActivity extends BaseActivity {

    @BindView(R.id.move_view)
    protected View moveView;

    @BindView(R.id.lock_system_time)
    protected TextView tvLockSystemTime;

    @BindView(R.id.lock_system_date)
    protected TextView tvLockSystemDate;

    @BindView(R.id.battery_persentage)
    protected TextView tvPercentage;

    @BindView(R.id.speed_title)
    protected TextView tvSpeedTitle;

    @BindView(R.id.continuous_title)
    protected TextView tvContinuousTitle;

    @BindView(R.id.trickle_title)
    protected TextView tvTrickleTitle;

    @BindView(R.id.full_charged_text)
    protected TextView tvRestChargeTime;

    @BindView(R.id.wallpaper_layout)
    protected FrameLayout wallPagerLayout;

    @BindView(R.id.ad_title)
    protected TextView tvAdTitle;

    @BindView(R.id.ad_description)
    protected TextView tvAdDesc;

    @BindView(R.id.ad_banner)
    protected ImageView ivAdBanner;

    @BindView(R.id.add_btn)
    protected TextView tvAddBtn;

    @BindView(R.id.charge_native_ad_container)
    protected FrameLayout adViewContainer;

    @BindView(R.id.fb_ad_container)
    protected RelativeLayout fbAdContainer;

    /**
     * X of the last ACTION_DOWN; both the drag offset and the release threshold are measured from
     * it.
     */
    protected float mStartX;

    protected int screenWidth;

    /**
     * Gates showAdView in onResume; onStop sets it back to false, so the next resume with the
     * screen on asks for an ad again.
     */
    protected boolean isShowAd;

    protected PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These window flags let the screen appear above the keyguard and dismiss a non-secure
        // keyguard while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_battery);
        ButterKnife.bind(this);

        screenWidth = ScreenUtils.getScreenWidth();

        IntentFilter filter = new IntentFilter();
        filter.setPriority(Integer.MAX_VALUE);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once; ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in
        // code like this one.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);

        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(batteryChangeReceiver, filter);

        setSystemTime();

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            // Runs again each time the window regains focus, for example after the focusable popup
            // closes.
            hideNavigationBar();

        }
    }

    @OnClick(R.id.iv_more)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                openMoreDialog(v);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so this activity keeps getting the MOVE and UP events that
        // follow a DOWN.
        int action = event.getAction();
        float endX = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = endX;
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveView(endX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is treated like UP, so an interrupted drag still either dismisses the
                // screen or snaps back.
                doTriggerEvent(endX);
                break;
        }
        return true;
    }


    private void doTriggerEvent(float endpointX) {
        // With a 1080 px screen, the finger must end more than 432 px to the right of where it
        // went down to dismiss.
        if (endpointX - mStartX > (screenWidth * 0.4)) {

            // Targets a translationX that puts the view's left edge at the screen's right edge;
            // the else branch targets -left, which puts it back at x 0.
            moveMoveView(screenWidth - moveView.getLeft(), true);

        } else {
            moveMoveView(-moveView.getLeft(), false);
        }
    }

    private void handleMoveView(float endX) {
        float distance = endX - mStartX;
        // Leftward drags are clamped to 0, so the view never moves left of its resting place.
        distance = distance < 0 ? 0f : distance;
        moveView.setTranslationX(distance);

        if (wallPagerLayout.getBackground() != null) {
            // Alpha falls linearly from 200 at rest to 0 at a full screen-width drag; width 1000
            // and translation 250 give 200 * 0.75 = 150.
            wallPagerLayout.getBackground().setAlpha((int) (200 * ((screenWidth - moveView.getTranslationX()) / screenWidth)));
        }
    }

    /**
     * scrollX is the final translationX, not a delta: ofFloat with one value animates from the
     * current translation to it, and each frame refreshes the background alpha the same way a drag
     * does.
     */
    private void moveMoveView(int scrollX, final boolean finishIt) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(moveView, View.TRANSLATION_X, scrollX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (wallPagerLayout.getBackground() != null) {
                    wallPagerLayout.getBackground().setAlpha((int) (200 * ((screenWidth - moveView.getTranslationX()) / screenWidth)));
                }
            }
        });
        animator.setDuration(250).start();
        if (finishIt) {
            // The end listener is attached after start() but still runs, because the animation
            // ends on a later frame.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                    super.onAnimationEnd(animation);
                }
            });

        }
    }

    private void openMoreDialog(View v) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_disable_smartlock, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        TextView tvClose = (TextView) view.findViewById(R.id.close_btn);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭充电锁屏页面
                App.preferences.put("charge_show", false);
                finish();

            }
        });

        // PopupWindow needs a background drawable, here one with no bitmap, for outside touches to
        // dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // Anchored below the more icon, offset 10 px right and 10 px down.
        popupWindow.showAsDropDown(v, 10, 10);
    }

    public void setSystemTime() {

        // Uses the 24-hour "HH:mm" clock; the date line fills the lock_screen_system_date string
        // with the full weekday name and the abbreviated month plus day.
        tvLockSystemTime.setText(TimeUtils.date2String(new Date(), "HH:mm"));
        tvLockSystemDate.setText(getResources().getString(R.string.lock_screen_system_date,
                TimeUtils.date2String(new Date(), "EEEE"), TimeUtils.date2String(new Date(), "MMM dd")));
    }


    /**
     * Enables exactly one stage label: 70 or below is speed, 71–90 is continuous, above 90 is
     * trickle; 85 enables only continuous.
     */
    public void setPercentage(int charge) {
        tvPercentage.setText(charge + "%");
        if (charge <= 70) {
            tvSpeedTitle.setEnabled(true);
            tvContinuousTitle.setEnabled(false);
            tvTrickleTitle.setEnabled(false);
        }
        if (charge > 70 && charge <= 90) {
            tvSpeedTitle.setEnabled(false);
            tvContinuousTitle.setEnabled(true);
            tvTrickleTitle.setEnabled(false);
        }

        if (charge > 90) {
            tvSpeedTitle.setEnabled(false);
            tvContinuousTitle.setEnabled(false);
            tvTrickleTitle.setEnabled(true);
        }
    }


    public void setChargeRestTime(int hours, int mintes) {

        // Hours and minutes are passed as format arguments of the locker_screen_charging_remain
        // string.
        tvRestChargeTime.setText(getContext().getString(R.string.locker_screen_charging_remain, hours, mintes));
    }

    public void setChargeComplete() {
        tvRestChargeTime.setText(getContext().getString(R.string.locker_screen_full_charging));
    }


    /**
     * Worked example: AC at level 40 gives 60 * 1500 / 100 / 1000 * 3600 = 3240 s, plus 3 min is
     * 3420 s, shown as 0 h 57 min. USB at the same level gives 6480 s, shown as 1 h 51 min. The 3
     * minutes carry into the hours: an estimate of 3480 s shows as 1 h 1 min.
     */
    protected void calcChargeRestTime(Intent intent) {

        int scale = intent.getIntExtra("scale", 0);
        // If none of these extras are present, level 100 and scale 0 differ, so the estimate
        // branch runs with 0 seconds and shows 0 h 3 min.
        int level = intent.getIntExtra("level", 100);
        int voltage = intent.getIntExtra("voltage", 0);
        int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
        int plugged = intent.getIntExtra("plugged", -1);

        // Shows level as the percentage without dividing by scale.
        setPercentage(level);

        // Charging counts as complete when the status is FULL or the level has reached scale.
        if (status != BatteryManager.BATTERY_STATUS_FULL && level != scale) {

            // remaining seconds, assuming 1500 mAh and a 1000 mA (AC) or 500 mA charging current
            int seconds;
            // Every plugged value other than AC, including USB, wireless and the -1 default, uses
            // the 500 mA rate.
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                seconds = (int) ((100 - level) * 1500.0 / 100.0 / 1000.0 * 3600.0);
            } else {
                seconds = (int) ((100 - level) * 1500.0 / 100.0 / 500.0 * 3600.0);
            }

            setChargeRestTime((seconds + 180) / 3600, ((seconds + 180) % 3600) / 60);//3分钟的充满自动延迟


        } else {

            setChargeComplete();
        }

    }


    /**
     * Every broadcast it receives, whether a battery change or a minute tick, reruns both the
     * battery estimate and the clock.
     */
    BroadcastReceiver batteryChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            calcChargeRestTime(intent);
            setSystemTime();
        }
    };

    public boolean isScreenOn(Context context) {
        // onResume uses this to ask for an ad only while the display is on.
        return ((PowerManager) context.getSystemService(POWER_SERVICE)).isScreenOn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Menu are consumed, so neither key closes this screen; every other key goes to
        // the superclass.
        boolean result = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();

        Logger.d("onStop");
        isShowAd = false;
        // Removes the ad views so that a later resume can fill the container again.
        adViewContainer.removeAllViews();
    }

    @Override
    protected void onResume() {
        super.onResume();


        setSystemTime();
        Logger.d("onResume...");
        if (!isShowAd && isScreenOn(BaseChargeActivity.this)) {

            showAdView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Logger.d("onPause");
    }

    /**
     * Subclasses load and show the ad here; this class calls it only from onResume.
     */
    protected abstract void showAdView();


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.d("onDestroy");
        // The popup is dismissed as well, because a popup still showing when its activity is
        // destroyed leaks its window.
        unregisterReceiver(batteryChangeReceiver);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
