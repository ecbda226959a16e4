// Stand-in for orhanobut's Logger static log call under the obfuscated class name d, as the app
// calls it (d.a(Object), a debug line). It holds the one Settings and writes through
// android.util.Log unless the level is NONE; Logger writes through it too.
package com.orhanobut.logger;

import android.util.Log;

public final class d {

    private static final String TAG = "Logger";

    static final Settings settings = new Settings();

    private d() {
    }

    /**
     * Writes the object's text as a debug line.
     */
    public static void a(Object message) {
        log(Log.DEBUG, String.valueOf(message));
    }

    static void log(int priority, String message) {
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        Log.println(priority, TAG, message);
    }
}
