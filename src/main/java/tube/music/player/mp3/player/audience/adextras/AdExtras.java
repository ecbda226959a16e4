/*
 * Builds small labelled Bundles for ad code: two set the "From" key to an ad source and two set
 * the "Place" key to where an ad shows. Each call returns a new Bundle, so callers may add to it
 * freely.
 */
package tube.music.player.mp3.player.audience.adextras;

import android.os.Bundle;

public class AdExtras {

    public static Bundle admobNativeExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("From", "admob_native");
        return bundle;
    }

    public static Bundle fbNativeExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("From", "fb_native");
        return bundle;
    }

    public static Bundle launchPlaceExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("Place", "launch");
        return bundle;
    }

    public static Bundle chargePlaceExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("Place", "charge");
        return bundle;
    }
}
