// Stand-in for MarsDaemon's base Application (obfuscated name a_2), the keep-alive library that
// App extends. The keep-alive processes are not rebuilt: the base asks the subclass for its
// configuration when the base context is attached and keeps it, and starts nothing.
package com.marswin89.marsdaemon;

import android.app.Application;
import android.content.Context;

public abstract class a_2 extends Application {

    private c config;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        config = a();
    }

    /**
     * The subclass's keep-alive configuration: the assistant and daemon processes and the
     * callbacks.
     */
    protected abstract c a();
}
