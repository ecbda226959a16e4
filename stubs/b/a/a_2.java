// Stand-in for PermissionsDispatcher's PermissionUtils under its obfuscated name (package b.a,
// class a_2), as StartupPermissionHelper calls it: a(Context, String...) whether every
// permission is held, a(Context) the app's target SDK, a(int...) whether every grant result is
// "granted". Each hands on to permissions.dispatcher.PermissionUtils.
package b.a;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

public final class a_2 {

    private a_2() {
    }

    public static boolean a(Context context, String... permissions) {
        return PermissionUtils.hasSelfPermissions(context, permissions);
    }

    public static int a(Context context) {
        return PermissionUtils.getTargetSdkVersion(context);
    }

    public static boolean a(int... grantResults) {
        return PermissionUtils.verifyPermissions(grantResults);
    }
}
