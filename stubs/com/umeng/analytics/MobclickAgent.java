// Stand-in for Umeng's MobclickAgent, as BaseFragment calls it: a(String) when a page starts
// being shown, b(String) when it stops. Analytics is not rebuilt: the page events are written
// to the Android log and sent nowhere.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void a(String pageName) {
        Log.i(TAG, "page start " + pageName);
    }

    public static void b(String pageName) {
        Log.i(TAG, "page end " + pageName);
    }
}
