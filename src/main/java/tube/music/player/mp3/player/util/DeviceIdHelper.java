/*
 * Builds a device ID by joining the IMEI, Android ID and MAC address from the utility library with
 * a fifteen-digit build fingerprint, then hashing that string with MD5 into uppercase hex. The
 * same inputs give the same 32-character ID. If the digest can't be created, the stack trace is
 * printed and an empty string is returned.
 */
package tube.music.player.mp3.player.util;

import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.PhoneUtils;

import java.security.MessageDigest;

public class DeviceIdHelper {

    public static String getDeviceId() {


        //获取IMEI
        String imei = PhoneUtils.getIMEI();
        String androidId = DeviceUtils.getAndroidID();
        String macAddress = DeviceUtils.getMacAddress();
        String devicePrint = buildDeviceFingerprint();
        // A null part is joined as the text "null", so the string and its hash are still built.
        String rawString = imei + androidId + macAddress + devicePrint;
        String mDeviceId = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(rawString.getBytes(), 0, rawString.length());
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                // Masks the signed byte to 0–255, and values below 16 get a leading zero so each
                // byte becomes two hex digits: 0x0A gives "0a", not "a", keeping the ID at 32
                // characters.
                int j = 0xFF & digest[i];
                if (j < 16) {
                    mDeviceId += "0";
                }
                mDeviceId += Integer.toHexString(j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDeviceId.toUpperCase();
    }

    /**
     * Each Build field adds the last digit of its length, so a 12-character MODEL adds "2". The
     * fifteen fields give a fifteen-digit string.
     */
    private static String buildDeviceFingerprint() {
        String finperprint = "";
        finperprint = finperprint + android.os.Build.BOARD.length() % 10;
        finperprint = finperprint + android.os.Build.BRAND.length() % 10;
        finperprint = finperprint + android.os.Build.CPU_ABI.length() % 10;
        finperprint = finperprint + android.os.Build.DEVICE.length() % 10;
        finperprint = finperprint + android.os.Build.DISPLAY.length() % 10;
        finperprint = finperprint + android.os.Build.HOST.length() % 10;
        finperprint = finperprint + android.os.Build.ID.length() % 10;
        finperprint = finperprint + android.os.Build.MANUFACTURER.length() % 10;
        finperprint = finperprint + android.os.Build.MODEL.length() % 10;
        finperprint = finperprint + android.os.Build.PRODUCT.length() % 10;
        finperprint = finperprint + android.os.Build.TAGS.length() % 10;
        finperprint = finperprint + android.os.Build.TYPE.length() % 10;
        finperprint = finperprint + android.os.Build.USER.length() % 10; //13位
        finperprint = finperprint + android.os.Build.FINGERPRINT.length() % 10;
        finperprint = finperprint + android.os.Build.HARDWARE.length() % 10;
        return finperprint;
    }

}
