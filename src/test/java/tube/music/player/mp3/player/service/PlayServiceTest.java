package tube.music.player.mp3.player.service;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.AddToPlayQueueAction;
import tube.music.player.mp3.player.event.ClearPlayQueueAction;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.event.PlayNextAction;
import tube.music.player.mp3.player.event.PlayPauseAction;
import tube.music.player.mp3.player.event.PlayPositionAction;
import tube.music.player.mp3.player.event.PlayPrevAction;
import tube.music.player.mp3.player.event.RemoveFromCurrentQueueAction;
import tube.music.player.mp3.player.event.ShowRateDialogAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.QueueItem;
import tube.music.player.mp3.player.greendao.QueueItemDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private App app;
    private DaoSession session;
    private List<MusicInfo> songs;
    private PlayService service;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(PlayQueueManager.class, "instance", null);
        app = (App) RuntimeEnvironment.getApplication();
        File dir = folder.newFolder("music");
        Phone.writeMp3(dir, "a.mp3", "Alpha", "Ann", "One", 31);
        Phone.writeMp3(dir, "b.mp3", "Beta", "Bob", "Two", 31);
        Phone.writeMp3(dir, "c.mp3", "Gamma", "Cid", "Three", 31);
        session = Phone.library(app, dir);
        songs = session.getMusicInfoDao().queryBuilder().orderAsc(MusicInfoDao.Properties.Title).list();
        mode(PlayModeEnum.NO_LOOP);
        service = Phone.service(app, PlayService.class);
        glideReadsStreamsOnly();
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(service))
            EventBus.getDefault().unregister(service);
    }

    /**
     * Host: Glide closes the file-descriptor half of a local load through Robolectric, which
     * fails unless the JVM opens java.io to it (--add-opens); the stream half alone decodes the
     * image, as it does on a phone.
     */
    private void glideReadsStreamsOnly() {
        Glide.get(app).register(Uri.class, ParcelFileDescriptor.class, new ModelLoaderFactory<Uri, ParcelFileDescriptor>() {
            @Override
            public ModelLoader<Uri, ParcelFileDescriptor> build(Context context, GenericLoaderFactory factories) {
                return (model, width, height) -> null;
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static void mode(PlayModeEnum mode) {
        App.preferences.put("play_mode", mode.value());
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As a list screen does on a tap: the list becomes the queue, then the song plays. */
    private void play(List<MusicInfo> list, int index) {
        PlayQueueManager.getInstance().replaceQueue(list);
        post(new PlayAction(list.get(index)));
    }

    private static String current() {
        return PlayQueueManager.getInstance().getCurrentMusic().getTitle();
    }

    private static List<String> queue() {
        List<String> titles = new ArrayList<>();
        for (MusicInfo music : PlayQueueManager.getInstance().getQueue())
            titles.add(music.getTitle());
        return titles;
    }

    private void assertPlaying(String title) {
        assertEquals(title, current());
        assertTrue(service.isPlaying());
        assertTrue(PlayQueueManager.getInstance().isPlaying());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aQueueOfThreeSongsPlaysInOrderThenStops() {
        play(songs, 0);
        assertPlaying("Alpha");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertPlaying("Beta");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertPlaying("Gamma");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));

        assertFalse(service.isPlaying());
        assertFalse("the screens are told that nothing plays", PlayQueueManager.getInstance().isPlaying());
        assertEquals(3, session.getPlayHistoryDao().count());
    }

    @Test
    public void nextAndPreviousMoveAsThePlayModeSays() {
        play(songs, 2);

        mode(PlayModeEnum.LOOP);
        post(new PlayNextAction());
        assertPlaying("Alpha");
        post(new PlayPrevAction());
        assertPlaying("Gamma");

        mode(PlayModeEnum.LOOP_ONE);
        post(new PlayNextAction());
        assertPlaying("Gamma");

        mode(PlayModeEnum.NO_LOOP);
        post(new PlayPrevAction());
        assertPlaying("Beta");
        post(new PlayPrevAction());
        post(new PlayPrevAction());
        assertPlaying("Alpha");

        mode(PlayModeEnum.SHUFFLE);
        post(new PlayNextAction());
        assertTrue(service.isPlaying());
        assertTrue(queue().contains(current()));

        mode(PlayModeEnum.NO_LOOP);
        post(new PlayPositionAction(2));
        post(new PlayNextAction());
        assertFalse(service.isPlaying());
        assertFalse(PlayQueueManager.getInstance().isPlaying());
    }

    @Test
    public void playNextPutsTheSongRightAfterTheCurrentOne() {
        play(songs.subList(0, 2), 0);

        post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_CURRENT_NEXT, Collections.singletonList(songs.get(2))));
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), queue());

        post(new PlayNextAction());
        assertPlaying("Gamma");
    }

    @Test
    public void theQueueSurvivesARestartOfTheService() throws Exception {
        App.preferences.put("music_first_enter", false);
        play(songs, 1);
        QueueItemDao items = session.getQueueItemDao();
        waitFor(() -> items.count() == 3 && items.queryBuilder()
                .where(QueueItemDao.Properties.IsCurrentMusic.eq(true)).list().size() == 1);

        service.onDestroy();
        ReflectionHelpers.setStaticField(PlayQueueManager.class, "instance", null);
        service = Robolectric.buildService(PlayService.class).create().get();
        waitFor(() -> PlayQueueManager.getInstance().getQueue().size() == 3);

        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), queue());
        assertEquals("Beta", current());
        post(new PlayPauseAction());
        assertPlaying("Beta");
    }

    @Test
    public void theNotificationsNextButtonMovesTheQueue() throws Exception {
        play(songs, 0);
        waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        View views = notification.bigContentView.apply(app, new FrameLayout(app));
        views.findViewById(R.id.status_bar_next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertPlaying("Beta");
    }

    @Test
    public void clearingTheQueueStopsPlayback() throws Exception {
        play(songs, 0);
        waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);

        post(new ClearPlayQueueAction());

        assertFalse(service.isPlaying());
        assertFalse(PlayQueueManager.getInstance().isPlaying());
        assertTrue(PlayQueueManager.getInstance().getQueue().isEmpty());
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
