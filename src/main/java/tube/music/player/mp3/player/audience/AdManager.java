/*
 * Keeps one shared pool of native ad slots of four kinds and keeps it stocked. refreshAds first
 * drops slots whose request failed. It then runs one loader per kind, and each loader adds a new
 * slot only when its kind has no available or loadable slot left. Callers take a ready ad with
 * pollAd, which removes the slot and refreshes so a replacement is requested. init must run before
 * anything else, because every loader builds its ad from the stored context. Only getInstance
 * synchronizes; the slot list has no lock of its own.
 */
package tube.music.player.mp3.player.audience;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.audience.ads.AdSlot;
import tube.music.player.mp3.player.audience.ads.AdmobSlot;
import tube.music.player.mp3.player.audience.ads.FacebookSlot;
import tube.music.player.mp3.player.audience.adextras.AdSizeConfig;

public class AdManager {

    /**
     * Created lazily by getInstance; the second null check inside the lock keeps two racing
     * threads from each building an instance.
     */
    private static AdManager instance;

    /**
     * Set by init and handed to every Facebook and AdMob ad the loaders build, so it is null until
     * init runs.
     */
    private Context context;
    /**
     * Slots leave this list only when their request failed (removeExpiredAds) or when pollAd hands
     * them out.
     */
    private List<AdSlot> ads = new ArrayList<>();

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only slots flagged failed by their listener are removed; a slot past its one-hour window but
     * not failed stays in the list.
     */
    private void removeExpiredAds() {
        Iterator<AdSlot> iterator = ads.iterator();
        while (iterator.hasNext()) {
            AdSlot ad = iterator.next();
            if (ad.failed) {
                iterator.remove();
            }
        }
    }

    /**
     * Type 1. setAd attaches the slot's listener before the ad's a() call, so the slot's callbacks
     * are in place from the start.
     */
    private void loadFbLaunchAd() {
        if (!hasAvailableAd(1) && !hasLoadableAd(1)) {
            NativeAd ad = new NativeAd(context, "YOUR_FB_LAUNCH_PLACEMENT_ID");
            FacebookSlot adSlot = new FacebookSlot();
            adSlot.setType(1);
            adSlot.setAd(ad);
            ads.add(adSlot);
            ad.a();
        }
    }

    /**
     * Same steps as the launch loader, for type 2 with its own placement.
     */
    private void loadFbChargeAd() {
        if (!hasAvailableAd(2) && !hasLoadableAd(2)) {
            NativeAd ad = new NativeAd(context, "YOUR_FB_CHARGE_PLACEMENT_ID");
            FacebookSlot adSlot = new FacebookSlot();
            adSlot.setType(2);
            adSlot.setAd(ad);
            ads.add(adSlot);
            ad.a();
        }
    }

    /**
     * The size comes from the dp values AdmobLauncherActivity saves. A saved height can be zero or
     * negative because that screen subtracts 25, so a 20 dp container stores -5, which is replaced
     * here by 250.
     */
    private void loadAdmobLaunchAd() {
        if (!hasAvailableAd(3) && !hasLoadableAd(3)) {
            NativeExpressAdView ad = new NativeExpressAdView(context);
            int adWidth = App.preferences.getInt("admob_launch_width", 280);
            int adHeight = App.preferences.getInt("admob_launch_height", 250);
            if (adWidth <= 0) adWidth = 280;
            if (adHeight <= 0) adHeight = 250;
            ad.setAdUnitId("YOUR_ADMOB_LAUNCH_AD_UNIT_ID");
            ad.setAdSize(new AdSize(adWidth, adHeight));
            AdmobSlot adSlot = new AdmobSlot();
            adSlot.setType(3);
            adSlot.setAd(ad);
            ads.add(adSlot);
            // The request object built here goes to the view after setAd has already attached the
            // slot's listener.
            ad.a(new com.google.android.gms.ads.c.a_2()
                    .a());
        }
    }

    /**
     * putAdSizes runs on every refresh, before the charge_show check; testing loadable before
     * available gives the same result as the other loaders' order.
     */
    private void loadAdmobChargeAd() {
        AdSizeConfig.putAdSizes();
        // Charge ads are requested only once "charge_show" is on (the splash's checkbox, the
        // smart lock guide or the settings switch); unset, it is off, as PlayService reads it.
        if (App.preferences.getBoolean("charge_show") && !hasLoadableAd(4) && !hasAvailableAd(4)) {
            NativeExpressAdView ad = new NativeExpressAdView(context);
            int adWidth = App.preferences.getInt("admob_charge_width", 280);
            int adHeight = App.preferences.getInt("admob_charge_height", 250);
            if (adWidth <= 0) adWidth = 280;
            if (adHeight <= 0) adHeight = 250;
            ad.setAdUnitId("YOUR_ADMOB_CHARGE_AD_UNIT_ID");
            ad.setAdSize(new AdSize(adWidth, adHeight));
            AdmobSlot adSlot = new AdmobSlot();
            adSlot.setType(4);
            adSlot.setAd(ad);
            ads.add(adSlot);
            ad.a(new com.google.android.gms.ads.c.a_2()
                    .a());
        }
    }

    /**
     * Starts the first round of requests, so every later call relies on the context set here.
     */
    public void init(Context context) {
        this.context = context;
        refreshAds();
    }

    /**
     * True if any slot of this type is inside its freshness window and loaded, as the subclass
     * defines it.
     */
    public boolean hasAvailableAd(int type) {
        for (AdSlot ad : ads) {
            if (ad.getType() == type && ad.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks both charge kinds, Facebook (2) and AdMob (4), in a single pass.
     */
    public boolean hasChargeAd() {
        for (AdSlot ad : ads) {
            if (ad.getType() == 2 && ad.isAvailable()) {
                return true;
            }
            if (ad.getType() == 4 && ad.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used with hasAvailableAd so a kind with a request still pending gets no duplicate.
     */
    public boolean hasLoadableAd(int type) {
        for (AdSlot ad : ads) {
            if (ad.getType() == type && ad.canLoad()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every available slot of this type but returns the last one found. It returns null
     * when none is ready, and it refreshes in both cases so a new request can start.
     */
    public AdSlot pollAd(int type) {
        AdSlot resultAd = null;
        Iterator<AdSlot> iterator = ads.iterator();
        while (iterator.hasNext()) {
            AdSlot ad = iterator.next();
            if (ad.getType() == type && ad.isAvailable()) {
                resultAd = ad;
                iterator.remove();
            }
        }

        refreshAds();
        return resultAd;
    }

    /**
     * Failed slots are removed before the loaders run, so their checks see only live slots.
     */
    public void refreshAds() {
        removeExpiredAds();
        loadFbLaunchAd();
        loadFbChargeAd();
        loadAdmobLaunchAd();
        loadAdmobChargeAd();
    }
}
