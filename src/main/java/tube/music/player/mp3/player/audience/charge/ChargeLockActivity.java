/*
 * Fills this screen's ad container with one ad taken from the shared AdManager: a Facebook slot is
 * tried first, and an Admob slot only when no Facebook slot comes back. Both paths play the same
 * slide-up animation on adViewContainer, add the ad's view to it and set isShowAd; only the Admob
 * path also records the AdmobChargeShowAds flag. When both polls return null, nothing is added and
 * isShowAd keeps its value.
 */
package tube.music.player.mp3.player.audience.charge;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.orhanobut.logger.Logger;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.audience.AdManager;
import tube.music.player.mp3.player.audience.ads.AdmobSlot;
import tube.music.player.mp3.player.audience.ads.FacebookSlot;
import tube.music.player.mp3.player.audience.base.BaseChargeActivity;
import tube.music.player.mp3.player.audience.ads2.AdFlags;

public class ChargeLockActivity extends BaseChargeActivity {


    private void showAdmobAdView(NativeExpressAdView view) {
        Logger.d("showAdmobAdView");

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_slide_up);
        adViewContainer.startAnimation(animation);

        adViewContainer.addView(view);

        AdFlags.putAdFlagFromDefault("AdmobChargeShowAds");
        isShowAd = true;
    }


    private void showFbAdView(NativeAd nativeAd) {
        Logger.d("showFbAdView");

        // 加载标题
        tvAdTitle.setText(nativeAd.e());
        // 加载描述信息
        tvAdDesc.setText(nativeAd.f());
        // 加载广告大图
        NativeAd.a(nativeAd.d(), ivAdBanner);

        // 注册Action view
        nativeAd.a(tvAddBtn);

        // A view can have only one parent, so fbAdContainer is detached from wherever it sits
        // before it is added to adViewContainer; otherwise addView throws.
        ViewGroup fbParentContainer = (ViewGroup) fbAdContainer.getParent();

        if (fbParentContainer != null) {
            fbParentContainer.removeView(fbAdContainer);
        }

        // 显示动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_slide_up);
        adViewContainer.startAnimation(animation);

        fbAdContainer.setVisibility(View.VISIBLE);

        adViewContainer.addView(fbAdContainer);

        isShowAd = true;
    }

    @Override
    protected void showAdView() {
        //  优先展示facebook广告

        FacebookSlot slot = (FacebookSlot) AdManager.getInstance()
                .pollAd(2);
        if (slot != null) {
            showFbAdView(slot.getAd());
        } else {
            // Reached only when no Facebook slot was returned; if this poll also returns null, the
            // screen stays without an ad.
            AdmobSlot admobSlot = (AdmobSlot) AdManager.getInstance()
                    .pollAd(4);
            if (admobSlot != null) {
                showAdmobAdView(admobSlot.getAd());
            }
        }
    }
}
