/*
 * Drives the rating dialog reached from the settings screen with real touch events and checks what
 * each rating leads to. Five stars start a store view intent, set has_rate_us, close the dialog
 * and show a window holding img_delete that is gone after six seconds of looper time. Three stars
 * start a chooser around a mail whose text holds version details. The rate helper both opens the
 * dialog and taps, and every assertion reads state it left behind after idling the main looper.
 */
package tube.music.player.mp3.player.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.main.menu.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogAdapterTest {

    /** Opens the rate dialog from the settings and taps the given star, as a user would. */
    private static Activity rate(int stars) {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rate).performClick();
        // Idled so the dialog opened by the click is showing before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        RatingBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar);
        // Aims at the centre of the chosen star across the bar's content width: with no padding
        // and a width of 250, five stars give 250 * 4.5 / 5 = 225 and three give 125.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // The UP comes 50 ms after the DOWN at the same spot, so the bar reads it as a tap on that
        // star; idling then runs whatever the rating posted.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static boolean markShown(Activity activity) {
        // Looks through every view the window manager holds for this activity's context; a view
        // tree containing img_delete counts as the mark being shown.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews())
            if (view.findViewById(R.id.img_delete) != null)
                return true;
        return false;
    }

    @Test
    public void fiveStarsOpenTheStoreShowTheMarkAndSetHasRateUs() {
        Activity settings = rate(5);

        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());
        assertTrue(App.preferences.getBoolean("has_rate_us"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(markShown(settings));

        // Six seconds of looper time let the mark's delayed removal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(markShown(settings));
    }

    @Test
    public void fewerStarsOpenAFeedbackMailWithTheVersions() {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.example";
        mailApp.activityInfo.name = "mail.example.Compose";
        // A resolver for message/rfc822 sends is registered so that an app exists for the feedback
        // mail to be offered to.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mailApp);

        Activity settings = rate(3);

        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail itself travels inside the chooser as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("VersionName : "));
        assertFalse(App.preferences.getBoolean("has_rate_us"));
    }
}
