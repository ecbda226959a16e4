/*
 * Facebook slot for kinds 1 and 2. loadAd registers a listener whose callbacks stamp loadTime, set
 * failed and record flags through AdFlags.putAdFlag. Type 1 uses the launch names and any other
 * type the charge names.
 */
package tube.music.player.mp3.player.audience.ads;

import com.facebook.ads.NativeAd;
import com.orhanobut.logger.Logger;

import tube.music.player.mp3.player.audience.ads2.AdFlags;

public class FacebookSlot extends AdSlot<NativeAd> {
    @Override
    public boolean isAvailable() {
        // Both the one-hour window from the success timestamp and the ad's own b() must hold; no
        // separate loaded flag is kept.
        return System.currentTimeMillis() - loadTime < 60 * 60 * 1000 && ad.b();
    }

    @Override
    public boolean canLoad() {
        // A failed slot never counts as loadable, so it stops blocking a new request of its kind
        // even before removeExpiredAds drops it.
        return !failed && !ad.b();
    }

    @Override
    public void loadAd() {
        ad.a(new com.facebook.ads.c() {
            @Override
            public void a(com.facebook.ads.a_2 nativeAd, com.facebook.ads.b_2 adError) {
                Logger.d("onError type = " + type);
                // Marks the slot for removal on the next refreshAds.
                failed = true;
                AdFlags.putAdFlag(type == 1 ? "FbLaunchReqAdsFailed" : "FbChargeReqAdsFailed");
            }

            @Override
            public void a(com.facebook.ads.a_2 nativeAd) {
                Logger.d("onAdLoaded type = " + type);
                // This timestamp starts the one-hour window that isAvailable checks.
                loadTime = System.currentTimeMillis();
                AdFlags.putAdFlag(type == 1 ? "FbLaunchReqAdsSuccess" : "FbChargeReqAdsSuccess");
            }

            @Override
            public void b(com.facebook.ads.a_2 nativeAd) {
                Logger.d("onAdClicked type = " + type);
                AdFlags.putAdFlag(type == 1 ? "FbLaunchClickAds" : "FbChargeClickAds");
            }

            @Override
            public void c(com.facebook.ads.a_2 nativeAd) {
                Logger.d("onLoggingImpression type = " + type);
                AdFlags.putAdFlag(type == 1 ? "FbLaunchShowAds" : "FbChargeShowAds");
            }
        });
    }
}
