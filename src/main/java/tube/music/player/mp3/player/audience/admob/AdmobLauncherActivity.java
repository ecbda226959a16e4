/*
 * Shows an AdMob launch ad (type 3) from AdManager behind a five-second circular countdown.
 * onCreate starts the countdown, polls an ad, and after layout saves the container's size in dp so
 * later type-3 requests fit it. When the countdown ends, the container goes to the explosion field
 * and the screen finishes one second later. Once an ad is showing, tapping the circle finishes the
 * screen at once.
 */
package tube.music.player.mp3.player.audience.admob;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ConvertUtils;
import com.google.android.gms.ads.NativeExpressAdView;
import com.orhanobut.logger.Logger;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.audience.AdManager;
import tube.music.player.mp3.player.audience.ads.AdmobSlot;
import tube.music.player.mp3.player.audience.ads2.AdFlags;
import tube.music.player.mp3.player.view.CircleProgressBar;

import tyrantgit.explosionfield.ExplosionField;

public class AdmobLauncherActivity extends Activity {
    @BindView(R.id.circleProgress)
    CircleProgressBar circleProgressBar;
    @BindView(R.id.admob_ad_container)
    FrameLayout admobAdContainer;
    @BindView(R.id.iv_content)
    View ivContent;
    @BindView(R.id.app_layout)
    View appLayout;
    @BindView(R.id.ad_container)
    View adContainer;
    /**
     * Set only when showAd places an ad; it gates both the skip tap and the Skip label.
     */
    private boolean adShown;
    private ExplosionField explosionField;
    /**
     * Kept in a field so onDestroy can stop it.
     */
    private ValueAnimator valueAnimator;

    /**
     * Left empty so back cannot dismiss the screen; it closes through the countdown end, the skip
     * tap or a missing ad.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Taps that come before an ad is shown do nothing.
     */
    @OnClick({R.id.circleProgress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circleProgress: {
                if (isAdShown()) {
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Converts the container's pixel size to dp and stores it for loadAdmobLaunchAd. The height
     * loses 25, so a container 275 dp tall saves 250.
     */
    private void saveAdSize() {
        int width = ConvertUtils.px2dp(admobAdContainer.getWidth());
        int height = ConvertUtils.px2dp(admobAdContainer.getHeight()) - 25;
        App.preferences.put("admob_launch_width", width);
        App.preferences.put("admob_launch_height", height);
        Logger.d("adWidth = " + width + " adHeight = " + height);
    }

    private void showAd() {
        // Type-3 slots are always AdmobSlot, so the cast holds. pollAd also takes the slot out of
        // the pool, so each ad is shown only once.
        AdmobSlot adSlot = (AdmobSlot) AdManager.getInstance().pollAd(3);
        // With no ad ready, the screen closes at once, and onDestroy stops the countdown.
        if (adSlot == null) {
            finish();
        } else {
            NativeExpressAdView ad = adSlot.getAd();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            admobAdContainer.addView(ad, layoutParams);
            ad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_slide_up));
            adShown = true;
            // Records a show only when an ad was actually placed.
            AdFlags.putAdFlagFromDefault("AdmobLaunchShowAds");
        }
    }

    private boolean isAdShown() {
        return adShown;
    }

    /**
     * Animates from 1 to 100 over 5000 ms. The label is progress / 15 - 1: it stays unset below
     * 15, shows 0 at 15, 1 at 30 and so on, and 5 from 90 to 100. Once an ad is shown it reads
     * Skip instead.
     */
    private void startCountdown() {
        circleProgressBar.setMaxProgress(100);
        valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int progress = (int) valueAnimator.getAnimatedValue();
                circleProgressBar.setProgress(progress);

                int second = progress / 15 - 1;
                if (second >= 0) {
                    if (isAdShown()) {
                        circleProgressBar.setText("Skip");
                    } else {
                        circleProgressBar.setText(String.valueOf(second));
                    }
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                finishWithExplosion();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.setDuration(5000);
        valueAnimator.start();
    }

    /**
     * The container goes to explosionField.a only when it has a nonzero size, and finish follows
     * 1000 ms later either way.
     */
    private void finishWithExplosion() {
        if (admobAdContainer.getWidth() > 0 && admobAdContainer.getHeight() > 0) {
            explosionField.a(admobAdContainer);
        }
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laucher_ad_new);
        ButterKnife.bind(this);
        // The countdown starts before showAd, which may finish the screen right away.
        startCountdown();
        showAd();
        // Posted so the size is read after layout has measured the container.
        admobAdContainer.post(new Runnable() {
            @Override
            public void run() {
                saveAdSize();
            }
        });
        // Only used when the countdown ends, so creating it after showAd is early enough.
        explosionField = ExplosionField.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen; listeners go first, as cancel also ends it.
        valueAnimator.removeAllListeners();
        valueAnimator.cancel();
    }
}
