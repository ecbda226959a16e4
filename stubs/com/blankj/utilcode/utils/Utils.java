// Stand-in for blankj utilcode 1.x Utils: init(Context) keeps the application context that the
// other utils use, getContext() gives it back.
package com.blankj.utilcode.utils;

import android.content.Context;

public final class Utils {

    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
