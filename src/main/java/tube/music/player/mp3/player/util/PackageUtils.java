/*
 * Returns the app's package name through the context held by the utilcode Utils class.
 */
package tube.music.player.mp3.player.util;

import com.blankj.utilcode.utils.Utils;

public class PackageUtils {
    private static String[] socialAppPackages = new String[]{"com.facebook.katana", "com.instagram.android"};

    public static String getAppPackageName() {
        return Utils.getContext().getPackageName();
    }
}
