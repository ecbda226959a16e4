/*
 * Starts SongFixService with one of two action strings and waits in real time for the EventBus
 * events it posts. The sync action must make the library match the folder: a deleted file's song
 * is dropped, a new file's song is added, and notification 10 is posted to open
 * RecentlyDetailActivity on the recently added list. The fix action must mark every song, album
 * and artist fixed, fill in the song bitrates, and create no duplicate albums or artists.
 */
package tube.music.player.mp3.player.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.event.DatabaseUpdateSuccessEvent;
import tube.music.player.mp3.player.event.SongFixCompleteEvent;
import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.main.RecentlyDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongFixServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Counts the events the service posts. */
    public static class Events {
        /**
         * Volatile, because the polling loop reads these counters while the service may increment
         * them from the thread it posts on.
         */
        public volatile int synced;
        public volatile int fixed;

        @Subscribe
        public void on(DatabaseUpdateSuccessEvent event) {
            synced++;
        }

        @Subscribe
        public void on(SongFixCompleteEvent event) {
            fixed++;
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(events))
            EventBus.getDefault().unregister(events);
    }

    private void start(App app, String action) {
        app.startService(new Intent(app, SongFixService.class).setAction(action));
        // startService only queues the intent; runServices then has the service handle it.
        Phone.runServices(app);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // At most 100 rounds of 100 ms, about ten seconds, idling the main looper each round so
        // results posted to it are delivered.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static List<String> titles(DaoSession session) {
        List<String> titles = new ArrayList<>();
        for (MusicInfo music : session.getMusicInfoDao().loadAll())
            titles.add(music.getTitle());
        // Sorted so the comparison does not depend on the order loadAll returns.
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void syncDropsDeletedSongsAndAnnouncesNewOnes() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        File gone = Phone.writeMp3(music, "a.mp3", "Song A", "Artist A", "Album A", 40);
        Phone.writeMp3(music, "b.mp3", "Song B", "Artist B", "Album B", 40);
        DaoSession session = Phone.library(app, music);
        // Song A is deleted and c.mp3 added only after the library is built, so the sync must find
        // both differences itself.
        assertTrue(gone.delete());
        Phone.addMetadata(Phone.writeMp3(music, "c.mp3", "Song C", "Artist C", "Album C", 40));
        EventBus.getDefault().register(events);

        start(app, "tube.music.player.action_sync_diff_task");
        await(() -> events.synced > 0);

        assertEquals(Arrays.asList("Song B", "Song C"), titles(session));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The sync posts its notification with id 10.
        Notification notification = shadowOf(manager).getNotification(10);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RecentlyDetailActivity.class.getName(), open.getComponent().getClassName());
        // The extra chooses the recently added list when the notification is opened.
        assertEquals("recent_added", open.getStringExtra("recent_type"));
    }

    @Test
    public void fixingMarksSongsAlbumsAndArtistsFixed() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        Phone.writeMp3(music, "a.mp3", "Song A", "Artist A", "Album A", 40);
        Phone.writeMp3(music, "b.mp3", "Song B", "Artist B", "Album B", 40);
        DaoSession session = Phone.library(app, music);
        for (MusicInfo song : session.getMusicInfoDao().loadAll())
            assertFalse(song.getHasFixed());
        EventBus.getDefault().register(events);

        start(app, "tube.music.player.action_start_fixing");
        await(() -> events.fixed > 0);

        // Clearing the session cache makes loadAll read the rows the service wrote, not the cached
        // entities loaded before the fix.
        session.clear();
        for (MusicInfo song : session.getMusicInfoDao().loadAll()) {
            assertTrue(song.getHasFixed());
            // Each song gets bitrate 128000, stored as a string.
            assertEquals("128000", song.getBitrate());
        }
        for (AlbumInfo album : session.getAlbumInfoDao().loadAll())
            assertTrue(album.getHasFixed());
        for (ArtistInfo artist : session.getArtistInfoDao().loadAll())
            assertTrue(artist.getHasFixed());
        // One album and one artist per song: fixing adds no duplicates.
        assertEquals(2, session.getAlbumInfoDao().count());
        assertEquals(2, session.getArtistInfoDao().count());
    }
}
