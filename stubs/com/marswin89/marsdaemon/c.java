// Stand-in for MarsDaemon's configuration (obfuscated name c): the assistant and daemon process
// settings (c.a_2) and the callbacks (c.b_2), as App builds them. Keep-alive is not rebuilt, so
// the values are only held.
package com.marswin89.marsdaemon;

import android.content.Context;

public class c {

    public final a_2 assistantConfig;
    public final a_2 daemonConfig;
    public final b_2 callback;

    public c(a_2 assistantConfig, a_2 daemonConfig, b_2 callback) {
        this.assistantConfig = assistantConfig;
        this.daemonConfig = daemonConfig;
        this.callback = callback;
    }

    /**
     * One process of the pair: its name and the class names of the service and receiver that
     * run in it.
     */
    public static class a_2 {
        public final String processName;
        public final String serviceName;
        public final String receiverName;

        public a_2(String processName, String serviceName, String receiverName) {
            this.processName = processName;
            this.serviceName = serviceName;
            this.receiverName = receiverName;
        }
    }

    /**
     * Callbacks of the keep-alive pair: a() when the watched daemon dies, a(Context) when the
     * persistent process starts, b(Context) when the assistant starts.
     */
    public interface b_2 {
        void a();

        void a(Context context);

        void b(Context context);
    }
}
