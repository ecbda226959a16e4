/*
 * Turns the extras of a battery intent into BatteryStatus snapshots and keeps them in one static
 * list that every caller shares. recordBatteryStatus builds a snapshot through buildBatteryStatus
 * and appends it only when indexOf finds no equal entry, as decided by BatteryStatus.equals.
 * Nothing here ever removes entries, so the list lasts for the life of the process.
 */
package tube.music.player.mp3.player.util;

import android.content.Intent;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tube.music.player.mp3.player.model.BatteryStatus;

public class BatteryRecorder {
    public static List<BatteryStatus> batteryHistory = new ArrayList<>();

    public static void recordBatteryStatus (final Intent batteryInfoIntent) {

        BatteryStatus newBatteryStatus = buildBatteryStatus(batteryInfoIntent);

        // indexOf returns -1 when no stored status equals the new one, so only then is it
        // appended.
        if (batteryHistory.indexOf(newBatteryStatus) == -1)
            batteryHistory.add(newBatteryStatus);

        if (batteryHistory.size() > 2) {
            BatteryStatus secondStatus = batteryHistory.get(1);
            BatteryStatus firstStatus = batteryHistory.get(0);
        }
    }

    public static BatteryStatus buildBatteryStatus(final Intent batteryInfoIntent) {

        // Each missing extra falls back to a default: scale 0, level 100, status
        // BATTERY_STATUS_UNKNOWN, plugged -1. An intent without battery extras therefore yields
        // level 100 on scale 0.
        int scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        int curLevel = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
        int status = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        int plugType = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);


        BatteryStatus batteryStatus = new BatteryStatus();
        batteryStatus.setScale(scale);
        batteryStatus.setLevel(curLevel);
        batteryStatus.setStatus(status);
        batteryStatus.setPlugged(plugType);
        // The timestamp is taken when the snapshot is built, not read from the intent.
        batteryStatus.setDate(new Date());

        return batteryStatus;
    }
}
