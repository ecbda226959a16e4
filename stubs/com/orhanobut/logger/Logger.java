// Stand-in for orhanobut's Logger, as the app calls it: d(Object) a debug line, a(String,
// Object...) an error line formatted with its arguments, a() the settings (logLevel). Written
// through android.util.Log unless the level is NONE.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";

    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static Settings a() {
        return settings;
    }

    /**
     * Writes the object's text as a debug line.
     */
    public static void d(Object message) {
        log(Log.DEBUG, String.valueOf(message));
    }

    public static void a(String message, Object... args) {
        log(Log.ERROR, args.length == 0 ? message : String.format(message, args));
    }

    private static void log(int priority, String message) {
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        Log.println(priority, TAG, message);
    }
}
