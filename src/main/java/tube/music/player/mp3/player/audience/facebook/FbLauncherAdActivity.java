/*
 * Shows a single Facebook native ad full screen for at most five seconds, with a circular
 * countdown that doubles as a skip button. onCreate starts the countdown before asking AdManager
 * for an ad, so the animator exists even when no ad is waiting and the screen closes at once;
 * onDestroy depends on that. The screen leaves when the countdown ends, when the progress circle
 * is tapped, or when no ad is found, since the back key is ignored.
 */
package tube.music.player.mp3.player.audience.facebook;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAd;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.audience.AdManager;
import tube.music.player.mp3.player.audience.ads.FacebookSlot;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.view.CircleProgressBar;

public class FbLauncherAdActivity extends BaseActivity {

    // 倒计时
    @BindView(R.id.circleProgress) CircleProgressBar circleProgressBar;
    // 大图
    @BindView(R.id.iv_content) ImageView ivBigImage;
    // 小图
    @BindView(R.id.iv_icon) ImageView ivIconImage;
    // 标题
    @BindView(R.id.tv_title) TextView tvTitle;
    // 广告内容
    @BindView(R.id.tv_content) TextView tvContent;
    // 跳转
    @BindView(R.id.tv_enter) TextView tvEnter;

    /**
     * Set only when a slot was polled; initAdLayout is called right after that, so it never runs
     * while this is null.
     */
    private NativeAd nativeAd;
    private ValueAnimator animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laucher_ad);
        ButterKnife.bind(this);

        showCircleProgress();
        loadNativeAd();
    }


    private void initAdLayout() {
        // 标题
        tvTitle.setText(nativeAd.e());
        tvContent.setText(nativeAd.f());
        NativeAd.a(nativeAd.c(), ivIconImage);
        NativeAd.a(nativeAd.d(), ivBigImage);

        // 广告行动按钮
        tvEnter.setText(nativeAd.g());
        nativeAd.a(tvEnter);
    }

    private void loadNativeAd() {
        FacebookSlot slot = (FacebookSlot) AdManager.getInstance()
                .pollAd(1);
        // finish() only schedules the close; onCreate still returns normally and onDestroy follows
        // later.
        if (slot == null) {
            finish();
        } else {
            nativeAd = slot.getAd();
            initAdLayout();
        }
    }

    private void showCircleProgress() {
        // 设置显示的文字信息
        circleProgressBar.setText("Skip");
        // 设置进度的最大值

        final int ANIMATOR_END_VALUE = 100;
        circleProgressBar.setMaxProgress(ANIMATOR_END_VALUE);

        // Counts 1 to 100 over 5000 ms, about 50 ms per step on average; the default
        // accelerate-decelerate interpolator makes the steps uneven.
        animator = ValueAnimator.ofInt(1, ANIMATOR_END_VALUE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                circleProgressBar.setProgress(value);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The countdown reaching its end closes the screen the same way a tap on the
                // circle does.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(5000);
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen; listeners go first, as cancel also ends it.
        animator.removeAllListeners();
        animator.cancel();
    }


    /**
     * Left empty so the back key cannot dismiss the ad.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick({R.id.tv_enter, R.id.circleProgress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_enter:
                break;
            case R.id.circleProgress:
                finish();
                break;
        }
    }
}
