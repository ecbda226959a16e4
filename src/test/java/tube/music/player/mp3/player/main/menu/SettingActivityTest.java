/*
 * Exercises the settings screen. The lock screen and auto fix switches must write their
 * preferences, the auto fix switch must also stop and restart SongFixService, and share and
 * privacy must start the expected intents. The click helper clicks and then drains the main
 * looper, so posted work has run before the checks. FixDone is registered on the default EventBus
 * only around the step that restarts fixing, and its latch lets the test wait for the completion
 * event.
 */
package tube.music.player.mp3.player.main.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.event.SongFixCompleteEvent;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.service.SongFixService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A tap, and the time until the next one. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockScreenSwitchStoresLockerPlayShow() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The getBoolean defaults are the opposite of the expected values, so a key that was never
        // written fails the assertion.
        click(settings, R.id.music_locker_checkBox);
        assertFalse(App.preferences.getBoolean("locker_play_show", true));
        click(settings, R.id.music_locker_checkBox);
        assertTrue(App.preferences.getBoolean("locker_play_show", false));
    }

    /** Hears the end of a fixing pass. */
    public static class FixDone {
        /**
         * A latch of one: the first SongFixCompleteEvent releases the waiting test thread, and
         * later events change nothing.
         */
        final CountDownLatch done = new CountDownLatch(1);

        @Subscribe
        public void on(SongFixCompleteEvent event) {
            done.countDown();
        }
    }

    @Test
    public void autoFixSwitchStopsAndStartsTheSongFixing() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        Phone.writeMp3(music, "a.mp3", "A", "Artist", "Album", 40);
        MusicInfoDao dao = Phone.library(app, music).getMusicInfoDao();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(settings, R.id.music_fix_auto_checkBox);
        assertFalse(App.preferences.getBoolean("music_fix_auto", true));
        // peek reads the intent without removing it from the queue of started services.
        Intent stop = shadowOf(app).peekNextStartedService();
        assertEquals(SongFixService.class.getName(), stop.getComponent().getClassName());
        assertEquals("tube.music.player.action_stop_fixing", stop.getAction());
        Phone.runServices(app);

        FixDone fixDone = new FixDone();
        // Registering before the switch goes back on means a completion posted during the next run
        // cannot be missed; the finally block unregisters it from the process-wide bus even when
        // an assertion fails.
        EventBus.getDefault().register(fixDone);
        try {
            click(settings, R.id.music_fix_auto_checkBox);
            assertTrue(App.preferences.getBoolean("music_fix_auto", false));
            Phone.runServices(app);
            // await gives false after 10 seconds without the event, which fails the test instead
            // of hanging it.
            assertTrue(fixDone.done.await(10, TimeUnit.SECONDS));
        } finally {
            EventBus.getDefault().unregister(fixDone);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // detachAll empties greenDAO's identity scope for this DAO, so loadAll reads the hasFixed
        // flags from the database rather than returning entities cached before the fix.
        dao.detachAll();
        for (MusicInfo song : dao.loadAll())
            assertTrue(song.getHasFixed());
    }

    @Test
    public void shareSendsTheAppsLinkAndPrivacyOpensThePrivacyPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(settings, R.id.share);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The share goes out through a chooser whose EXTRA_INTENT carries the ACTION_SEND intent;
        // that intent's text must hold an id= parameter with this package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + settings.getPackageName()));

        click(settings, R.id.privacy);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(settings.getString(R.string.privacy_url), privacy.getDataString());
    }
}
