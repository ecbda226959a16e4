// Stand-in for a leak watcher under an obfuscated package (com.b.a, class a_2), as App calls it:
// a(Context) tells whether this process is the watcher's own analyzer process, a(Application)
// installs the watcher. No leak analysis is rebuilt: there is no analyzer process, and
// installing watches nothing.
package com.b.a;

import android.app.Application;
import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /**
     * Whether this is the analyzer's process. No analyzer process is ever started here.
     */
    public static boolean a(Context context) {
        return false;
    }

    /**
     * Installs the watcher on the application; nothing is watched.
     */
    public static void a(Application application) {
    }
}
