/*
 * Tests the charge lock screen and PlayService's battery handling under Robolectric. setUp turns
 * the charge screen on, preloads ads and starts PlayService through Phone.service, so the
 * broadcasts sent by battery and screenOff reach a running service. openCharge reports charging at
 * 57% on AC, turns the screen off and builds the ChargeLockActivity the app started. The tests
 * then send further battery readings and check the texts, which stage titles are enabled, and the
 * preference.
 */
package tube.music.player.mp3.player.audience.charge;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.audience.AdManager;
import tube.music.player.mp3.player.model.BatteryStatus;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.util.BatteryRecorder;
import tube.music.player.mp3.player.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeLockActivityTest {

    private App app;
    private PlayService service;
    private ActivityController<ChargeLockActivity> charge;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // the user turned the charge screen on; the ads the app preloads at its start then
        App.preferences.put("charge_show", true);
        AdManager.getInstance().init(app);
        service = Phone.service(app, PlayService.class);
    }

    @After
    public void tearDown() {
        if (charge != null)
            charge.pause().stop().destroy();
        if (EventBus.getDefault().isRegistered(service))
            EventBus.getDefault().unregister(service);
    }

    private void battery(int status, int level, int plugged) {
        // A sticky broadcast stays available after it is sent, so receivers registered later still
        // read the latest value; the scale is fixed at 100, so the level equals the percentage.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // Idling delivers the broadcast on the main looper before the caller makes its assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the activity the app started in response, or null when it started none.
        return shadowOf(app).getNextStartedActivity();
    }

    private ChargeLockActivity openCharge() {
        // Charging on AC at 57% should show 57%, enable the speed stage and estimate 41 minutes to
        // full.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 57, BatteryManager.BATTERY_PLUGGED_AC);
        Intent started = screenOff();
        assertEquals(ChargeLockActivity.class.getName(), started.getComponent().getClassName());
        charge = Robolectric.buildActivity(ChargeLockActivity.class, started).setup();
        return charge.get();
    }

    private String text(int id) {
        return ((TextView) charge.get().findViewById(id)).getText().toString();
    }

    @Test
    public void chargingScreenOffOpensTheChargeScreenWithTheBatteryLevel() {
        ChargeLockActivity activity = openCharge();

        assertEquals("57%", text(R.id.battery_persentage));
        assertTrue(activity.findViewById(R.id.speed_title).isEnabled());
        // The hours are shown even when they are zero, so 41 minutes reads as 0 h 41 min.
        assertEquals("0 h 41 min until full", text(R.id.full_charged_text));
        assertEquals("Ad", text(R.id.ad_title));
    }

    @Test
    public void theChargeScreenFollowsTheBattery() {
        ChargeLockActivity activity = openCharge();

        battery(BatteryManager.BATTERY_STATUS_CHARGING, 35, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("an estimate of 58 min plus 3 carries into the hours",
                "1 h 1 min until full", text(R.id.full_charged_text));

        // Switching to USB at 80% moves the enabled stage from speed to continuous.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 80, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("0 h 39 min until full", text(R.id.full_charged_text));
        assertFalse(activity.findViewById(R.id.speed_title).isEnabled());
        assertTrue(activity.findViewById(R.id.continuous_title).isEnabled());

        // A FULL status replaces the estimate with fixed text and enables the trickle stage.
        battery(BatteryManager.BATTERY_STATUS_FULL, 100, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("Fully charged", text(R.id.full_charged_text));
        assertTrue(activity.findViewById(R.id.trickle_title).isEnabled());
    }

    @Test
    public void moreAndCloseTurnTheChargeScreenOff() {
        ChargeLockActivity activity = openCharge();

        activity.findViewById(R.id.iv_more).performClick();
        PopupWindow popup = ReflectionHelpers.getField(activity, "popupWindow");
        assertTrue(popup.isShowing());
        // The close button is in the popup's own content view, not the activity's, so it is looked
        // up there.
        popup.getContentView().findViewById(R.id.close_btn).performClick();

        assertFalse(App.preferences.getBoolean("charge_show", true));
        assertTrue(activity.isFinishing());
        // With charge_show now false, turning the screen off again starts no activity.
        assertNull("it stays off", screenOff());
    }

    @Test
    public void theServiceRecordsEachDistinctBatteryReadingOnce() {
        // batteryHistory is a static list, so it is emptied first and only this test's readings
        // are counted.
        BatteryRecorder.batteryHistory.clear();
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 57, BatteryManager.BATTERY_PLUGGED_AC);
        // Repeating the same reading adds nothing; the change to level 58 adds the second entry.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 57, BatteryManager.BATTERY_PLUGGED_AC);
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 58, BatteryManager.BATTERY_PLUGGED_AC);

        assertEquals(2, BatteryRecorder.batteryHistory.size());
        BatteryStatus last = BatteryRecorder.batteryHistory.get(1);
        assertEquals(58, last.getLevel());
        assertEquals(100, last.getScale());
        assertEquals(BatteryManager.BATTERY_PLUGGED_AC, last.getPlugged());
    }
}
