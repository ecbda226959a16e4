/*
 * Drives the warm-start launcher ad under Robolectric. setUp preloads ads through AdManager with
 * the charge screen on, marks the launch as not the first, sets App.enabled to false and pauses
 * the Choreographer, so the ad's countdown only moves when the test advances the main looper.
 * warmStart builds the SplashActivity, checks the two activities it starts and launches the ad.
 * The tests then advance time in 100 ms steps and check when the ad finishes.
 */
package tube.music.player.mp3.player.audience;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.audience.admob.AdmobLauncherActivity;
import tube.music.player.mp3.player.audience.facebook.FbLauncherAdActivity;
import tube.music.player.mp3.player.main.MainActivity;
import tube.music.player.mp3.player.startup.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherAdTest {

    private App app;
    private ActivityController<SplashActivity> splash;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // the ads the app preloads at its start, with the charge screen turned on
        App.preferences.put("charge_show", true);
        AdManager.getInstance().init(app);
        // Runs the work that init queued on the main looper, so the preloaded ads are in place
        // before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // a warm start: not the first launch, and the process has shown its splash before
        App.preferences.put("music_first_enter", false);
        App.enabled = false;
        // the countdown runs on the clock the test moves, frame by frame
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        App.enabled = true;
        // splash is only set when a test calls warmStart; the preload test never does, so it can
        // still be null here.
        if (splash != null)
            splash.pause().stop().destroy();
    }

    /** The splash of a warm start; returns the launcher ad it opens over the main screen. */
    private Activity warmStart(Class<? extends Activity> expected) {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The ad has to be read before MainActivity; swapping these two reads would fail both
        // assertions.
        Intent ad = shadowOf(app).getNextStartedActivity(); // the latest first
        assertEquals(expected.getName(), ad.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(expected, ad).setup().get();
    }

    /** Lets the app run, a frame every 100 ms. */
    private static void idleFor(int millis) {
        // Integer division drops any remainder, so idleFor(1550) advances only 1500 ms, in fifteen
        // steps.
        for (int i = 0; i < millis / 100; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void onAWarmStartTheLauncherAdOpensAndClosesAfterItsCountdown() {
        Activity ad = warmStart(FbLauncherAdActivity.class);
        assertEquals("Ad", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());

        // The ad is still open at 4000 ms and has finished by 5500 ms, which brackets its
        // countdown between those two times.
        idleFor(4000);
        assertFalse(ad.isFinishing());
        idleFor(1500);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void withoutAFacebookAdTheAdmobLauncherAdShowsAndCloses() {
        // Taking the slot-1 ad before the splash starts leaves that slot empty, and the test
        // expects the splash to open the AdMob launcher instead.
        AdManager.getInstance().pollAd(1);

        Activity ad = warmStart(AdmobLauncherActivity.class);
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.admob_ad_container)).getChildCount());

        idleFor(4000);
        assertFalse(ad.isFinishing());
        idleFor(3000); // the countdown, then a second for the explosion
        assertTrue(ad.isFinishing());
    }

    @Test
    public void theStartPreloadsFourAdsAndATakenOneIsReplaced() {
        for (int type = 1; type <= 4; type++)
            assertTrue("slot " + type, AdManager.getInstance().hasAvailableAd(type));

        assertTrue(AdManager.getInstance().pollAd(2) != null);
        assertFalse(AdManager.getInstance().hasAvailableAd(2));
        assertTrue("the AdMob charge ad still serves", AdManager.getInstance().hasChargeAd());
        // Running the queued main-looper work refills slot 2; until it runs, the slot reads as
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.getInstance().hasAvailableAd(2));
    }
}
