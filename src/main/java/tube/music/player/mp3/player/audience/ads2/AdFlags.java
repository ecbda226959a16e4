/*
 * Logs analytics events through App.logEvent, each paired with an AdExtras bundle: fixed event
 * names for the launch and charge placements, and caller-given names with one of two native-ad
 * extras bundles.
 */
package tube.music.player.mp3.player.audience.ads2;

import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.audience.adextras.AdExtras;

public class AdFlags {

    public static void putLaunchAdFlag() {
        App.logEvent("LaunchCanShowAds", AdExtras.launchPlaceExtras());
    }

    public static void putAdFlag(String name) {
        App.logEvent(name, AdExtras.fbNativeExtras());
    }

    public static void putChargeAdFlag() {
        App.logEvent("ChargeCanShowAds", AdExtras.chargePlaceExtras());
    }

    public static void putAdFlagFromDefault(String name) {
        App.logEvent(name, AdExtras.admobNativeExtras());
    }

}
