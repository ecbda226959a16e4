// Stand-in for blankj utilcode 1.x NetworkUtils: isWifiConnected() asks the connectivity
// manager whether the active network is Wi-Fi and connected; isAvailableByPing() runs the
// system's ping once against the host that the ping.host setting names (a JVM system property,
// this machine unless set) and says whether it answered.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isAvailableByPing() {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "1",
                    System.getProperty("ping.host", "localhost")});
            return process.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
