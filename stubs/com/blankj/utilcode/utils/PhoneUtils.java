// Stand-in for blankj utilcode 1.x PhoneUtils: getIMEI() reads the device id from the telephony
// manager, null when the system refuses it (no READ_PHONE_STATE, or a newer Android).
package com.blankj.utilcode.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
