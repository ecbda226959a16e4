/*
 * Requests storage and phone-state access for the splash screen and routes the outcome back to it.
 * startWithPermissions proceeds to initService at once when both are held; otherwise it issues
 * request code 2. The activity forwards the system's answer to onPermissionsResult, which calls
 * initService when everything was granted and showDeniedForPermission otherwise.
 */
package tube.music.player.mp3.player.startup;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StartupPermissionHelper {

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    static void startWithPermissions(SplashActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.initService();
        } else {
            // 2: 权限请求码
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 2);
        }
    }

    static void onPermissionsResult(SplashActivity activity, int requestCode,
                                    @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // For target SDKs below M, the grant array is used only when the permissions are
                // actually held; otherwise the request counts as denied.
                if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                    // verifyPermissions checks that every entry in grantResults is a grant.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.initService();
                    } else {
                        // Permission Denied
                        activity.showDeniedForPermission();
                    }
                } else {
                    activity.showDeniedForPermission();
                }
                break;
            // Results for other request codes are ignored.
            default:
                break;
        }
    }
}
