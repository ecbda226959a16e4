// Stand-in for Play services' availability check (obfuscated name b_2 in
// com.google.android.gms.common), as App calls it: a() gives the one instance, a(Context) the
// availability code, 0 for success. Play services is not rebuilt: the code says whether its
// package is installed on the device (0) or not (1, missing).
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class b_2 {

    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private static final b_2 instance = new b_2();

    public static b_2 a() {
        return instance;
    }

    public int a(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
