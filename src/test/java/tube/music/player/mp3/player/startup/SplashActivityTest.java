/*
 * Drives the splash screen under Robolectric through first and later launches and checks where
 * each one ends. On a first launch, after the enjoy button is pressed, the song, artist and album
 * tables are filled from a temporary music folder and MainActivity is reached. Denied permissions
 * keep the splash on screen, and the charge checkbox leads through SmartLockGuideActivity. Later
 * launches reach MainActivity either after waiting or at once. Each test prepares its folder with
 * Phone helpers and advances the main looper or runs services, so timed and background work
 * finishes before the assertions.
 */
package tube.music.player.mp3.player.startup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.main.MainActivity;
import tube.music.player.mp3.player.main.SmartLockGuideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Gives each test a fresh directory, so every test can create a folder named "music" without
     * clashing with another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void firstLaunchImportsTheMusicFolderAndOpensMain() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        // The files last 40 and 45 seconds, above the 20-second length that MediaScannerTest
        // expects to be dropped, so both should be imported.
        Phone.writeMp3(music, "a.mp3", "Song A", "Artist A", "Album A", 40);
        Phone.writeMp3(music, "b.mp3", "Song B", "Artist B", "Album B", 45);
        Phone.setUp(app, music);

        // The enjoy button is looked up on the activity that follow returns, so that activity must
        // still be the splash after the 3 steps.
        Activity activity = Phone.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 3);
        activity.findViewById(R.id.music_startup_enjoy_btn).performClick();
        // Takes up to ten more single steps and stops at the first MainActivity; if none appears,
        // the assertion below reports the class of the last activity reached.
        for (int i = 0; i < 10 && !(activity instanceof MainActivity); i++)
            activity = Phone.follow(activity, 1);

        assertEquals(MainActivity.class, activity.getClass());
        DaoSession session = app.getDaoSession();
        List<String> songs = new ArrayList<>();
        // Each row is joined as title/artist/album and the list is sorted, so the check does not
        // depend on the order in which loadAll returns rows.
        for (MusicInfo song : session.getMusicInfoDao().loadAll())
            songs.add(song.getTitle() + "/" + song.getArtist() + "/" + song.getAlbum());
        Collections.sort(songs);
        assertEquals(Arrays.asList("Song A/Artist A/Album A", "Song B/Artist B/Album B"), songs);
        List<String> artists = new ArrayList<>();
        // Two distinct artists and two distinct albums must give exactly two rows each, so a
        // duplicate row would make a list longer and fail the check.
        for (ArtistInfo artist : session.getArtistInfoDao().loadAll())
            artists.add(artist.getName());
        Collections.sort(artists);
        assertEquals(Arrays.asList("Artist A", "Artist B"), artists);
        List<String> albums = new ArrayList<>();
        for (AlbumInfo album : session.getAlbumInfoDao().loadAll())
            albums.add(album.getName());
        Collections.sort(albums);
        assertEquals(Arrays.asList("Album A", "Album B"), albums);
    }

    @Test
    public void aFirstLaunchWithAutoFixOffSyncsTheMusicAndOpensMainOnce() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        Phone.writeMp3(music, "a.mp3", "Song A", "Artist A", "Album A", 40);
        Phone.setUp(app, music);
        // Stored before the splash is built, so the splash sees auto-fix turned off from its first
        // step.
        App.preferences.put("music_fix_auto", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets three seconds of looper time pass before the click, so any delayed splash steps run
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        splash.findViewById(R.id.music_startup_enjoy_btn).performClick();
        int mains = 0;
        // Each round runs pending services, advances the looper by 250 ms and sleeps 20 ms of real
        // time so work on other threads can post back. Twenty rounds give 5 seconds of looper
        // time, in which exactly one MainActivity start is allowed.
        for (int i = 0; i < 20; i++) {
            Phone.runServices(app);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
            // Every round drains all started intents, so each start is counted once even if it was
            // queued between rounds.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
                if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName()))
                    mains++;
        }

        assertEquals(1, mains);
        assertTrue(splash.isFinishing());
        // The single 40-second song gives exactly one row.
        assertEquals(1, app.getDaoSession().getMusicInfoDao().count());
    }

    @Test
    public void deniedPermissionsKeepTheSplashWithItsExplanation() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.follow(splash, 3);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.music_startup_permission_layout).getVisibility());

        splash.findViewById(R.id.music_startup_enjoy_btn).performClick();
        // The click must have asked for permissions; the shadow keeps the last request the splash
        // made.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        String[] asked = request.requestedPermissions;
        // Every requested permission is denied, one PERMISSION_DENIED per name, and the result is
        // sent back with the same request code 2.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(2, asked, denied);
        // Five seconds of looper time let any delayed reaction to the denial run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(app.getString(R.string.require_permission_denied_msg), ShadowToast.getTextOfLatestToast());
        // The first started intent must be the app-details settings screen. Any intent after it
        // must name no component, so no activity of the app was opened.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            assertNull(next.getComponent());
        assertFalse(splash.isFinishing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.music_startup_permission_layout).getVisibility());
        assertTrue(splash.findViewById(R.id.music_startup_enjoy_btn).isEnabled());
        // No scan ran, so the song table stays empty.
        assertEquals(0, app.getDaoSession().getMusicInfoDao().count());
    }

    @Test
    public void anUntickedChargeBoxOpensTheGuideAndOnlyItsOkTurnsTheChargeScreenOn() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Phone.setUp(app, folder.newFolder("music"));
        Activity splash = Phone.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 3);
        // A single click toggles the charge checkbox before the enjoy click, and the splash must
        // then start the guide within the loop below.
        splash.findViewById(R.id.music_startup_checkbox).performClick();
        splash.findViewById(R.id.music_startup_enjoy_btn).performClick();
        Intent guide = null;
        // Runs up to 40 rounds of 250 ms looper time and stops at the first intent that names
        // SmartLockGuideActivity.
        for (int i = 0; i < 40 && guide == null; i++) {
            Phone.runServices(app);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
                if (next.getComponent() != null && next.getComponent().getClassName().equals(SmartLockGuideActivity.class.getName()))
                    guide = next;
        }

        // The guide is built twice from the same intent. The first instance is cancelled and must
        // leave charge_show false; the second is accepted and must turn it true.
        Activity cancelled = Robolectric.buildActivity(SmartLockGuideActivity.class, guide).setup().get();
        cancelled.findViewById(R.id.btn_cancel).performClick();
        // Idles the looper so the cancel's finish and any posted work complete before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertFalse(App.preferences.getBoolean("charge_show"));
        Activity accepted = Robolectric.buildActivity(SmartLockGuideActivity.class, guide).setup().get();
        accepted.findViewById(R.id.btn_ok).performClick();
        // With an explicit default of false, this passes only if true was actually stored under
        // charge_show.
        assertTrue(App.preferences.getBoolean("charge_show", false));
    }

    @Test
    public void laterLaunchesOpenMainAfterTheAnimationWhenColdAndAtOnceWhenWarm() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Phone.setUp(app, folder.newFolder("music"));
        // Stored before either splash is built, so both builds below take the later-launch path.
        App.preferences.put("music_first_enter", false);

        SplashActivity cold = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started right after setup, because the cold launch waits for its animation
        // first.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class, Phone.follow(cold, 4).getClass());
        assertTrue(cold.isFinishing());

        // The second build in the same process is the warm case. It must already be finishing
        // right after setup, and MainActivity must be among the intents started so far.
        SplashActivity warm = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(warm.isFinishing());
        boolean main = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            main |= next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        assertTrue(main);
    }
}
