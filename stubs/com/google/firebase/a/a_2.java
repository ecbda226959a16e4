// Stand-in for Firebase Analytics (obfuscated package com.google.firebase.a, class a_2), as App
// calls it: a(Context) gives the one instance, a(String, Bundle) logs an event. Analytics is not
// rebuilt: events are written to the Android log and sent nowhere.
package com.google.firebase.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class a_2 {

    private static final String TAG = "Analytics";

    private static a_2 instance;

    private a_2() {
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /**
     * Logs the event name and its parameters.
     */
    public void a(String event, Bundle params) {
        Log.i(TAG, "event " + event + " " + params);
    }
}
