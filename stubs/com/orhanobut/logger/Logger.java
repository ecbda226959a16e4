// Stand-in for orhanobut's Logger, as the app calls it: d(Object) a debug line, a(String,
// Object...) an error line formatted with its arguments, a() the settings (logLevel). Written
// through android.util.Log unless the level is NONE.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static Settings a() {
        return com.orhanobut.logger.d.settings;
    }

    public static void d(Object message) {
        com.orhanobut.logger.d.a(message);
    }

    public static void a(String message, Object... args) {
        com.orhanobut.logger.d.log(Log.ERROR, args.length == 0 ? message : String.format(message, args));
    }
}
