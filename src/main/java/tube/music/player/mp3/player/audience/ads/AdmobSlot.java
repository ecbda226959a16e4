/*
 * AdMob slot for kinds 3 and 4. Its listener marks the slot loaded or failed and records flags
 * through AdFlags, and a loaded ad stays available for one hour. Type 3 uses the launch flag names
 * and every other type uses the charge names.
 */
package tube.music.player.mp3.player.audience.ads;

import com.google.android.gms.ads.NativeExpressAdView;
import com.orhanobut.logger.Logger;

import tube.music.player.mp3.player.audience.ads2.AdFlags;

public class AdmobSlot extends AdSlot<NativeExpressAdView> {

    /**
     * Set only in b(), the same callback that stamps loadTime.
     */
    private boolean loaded;

    @Override
    public boolean isAvailable() {
        // 60 * 60 * 1000 is 3,600,000 ms, so an ad loaded at time t stops counting as available at
        // t + 1 hour.
        return System.currentTimeMillis() - loadTime < 60 * 60 * 1000 && loaded;
    }

    @Override
    public boolean canLoad() {
        return ad.a();
    }

    @Override
    public void loadAd() {
        ad.setAdListener(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                super.a();
                Logger.d("onAdOpened type = " + type);
                AdFlags.putAdFlagFromDefault(type == 3 ? "AdmobLaunchClickAds" : "AdmobChargeClickAds");
            }

            @Override
            public void a(int i) {
                super.a(i);
                failed = true;
                Logger.d("onAdFailedToLoad type = " + type);
                AdFlags.putAdFlagFromDefault(type == 3 ? "AdmobLaunchReqAdsFailed" : "AdmobChargeReqAdsFailed");
            }

            @Override
            public void b() {
                super.b();
                // loaded and loadTime are set together, which starts the one-hour window used by
                // isAvailable.
                loaded = true;
                loadTime = System.currentTimeMillis();
                Logger.d("onAdLoaded type = " + type);
                AdFlags.putAdFlagFromDefault(type == 3 ? "AdmobLaunchReqAdsSuccess" : "AdmobChargeReqAdsSuccess");
            }

            @Override
            public void c() {
                super.c();
                Logger.d("onAdClosed type = " + type);
            }

            @Override
            public void d() {
                super.d();
                Logger.d("onAdLeftApplication type = " + type);
            }
        });
    }
}
