/*
 * Tests PlayService from the outside in Robolectric, by posting EventBus actions, sending
 * broadcasts, clicking notification buttons, sending media-button intents and changing audio
 * focus. Each test checks the PlayQueueManager singleton's queue, position and playing flag, and
 * the saved QUEUE_ITEM rows. setUp builds a library of three songs titled Alpha, Beta and Gamma in
 * a temporary folder, sets NO_LOOP mode and creates the service. Most steps then idle the main
 * looper, so work the service posted to it runs before the asserts. State outlives each test: the
 * manager singleton, App.preferences, the default EventBus and Glide's static instance; restart()
 * and glideReadsStreamsOnly reset the last two singletons by reflection.
 */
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

import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.manager.RequestManagerRetriever;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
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
import tube.music.player.mp3.player.event.ClearPlayQueueEvent;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.event.PlayNextAction;
import tube.music.player.mp3.player.event.PlayPauseAction;
import tube.music.player.mp3.player.event.PlayPauseEvent;
import tube.music.player.mp3.player.event.PlayPositionAction;
import tube.music.player.mp3.player.event.PlayPrevAction;
import tube.music.player.mp3.player.event.PlayingProgressEvent;
import tube.music.player.mp3.player.event.RemoveFromCurrentQueueAction;
import tube.music.player.mp3.player.event.SeekToAction;
import tube.music.player.mp3.player.event.ShowRateDialogAction;
import tube.music.player.mp3.player.event.ShufflePlayAllMusicAction;
import tube.music.player.mp3.player.event.SimplePlayAction;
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
        app = (App) RuntimeEnvironment.getApplication();
        File dir = folder.newFolder("music");
        Phone.writeMp3(dir, "a.mp3", "Alpha", "Ann", "One", 31);
        Phone.writeMp3(dir, "b.mp3", "Beta", "Bob", "Two", 31);
        Phone.writeMp3(dir, "c.mp3", "Gamma", "Cid", "Three", 31);
        session = Phone.library(app, dir);
        // Ordering by title makes songs.get(0), get(1) and get(2) Alpha, Beta and Gamma, which
        // every index used by the tests relies on.
        songs = session.getMusicInfoDao().queryBuilder().orderAsc(MusicInfoDao.Properties.Title).list();
        // Every test starts in NO_LOOP. Tests switch mode by rewriting the same preference between
        // posts, and the next action follows the new value.
        mode(PlayModeEnum.NO_LOOP);
        service = Phone.service(app, PlayService.class);
        glideReadsStreamsOnly();
    }

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so the service is unregistered to keep later
        // posts from reaching this instance; the check skips an instance that is not registered.
        if (EventBus.getDefault().isRegistered(service))
            EventBus.getDefault().unregister(service);
    }

    /**
     * Host: Glide closes the file-descriptor half of a local load through Robolectric, which
     * fails on this JVM unless java.io is opened to it (--add-opens java.base/java.io); the
     * stream half alone decodes the image here.
     */
    private void glideReadsStreamsOnly() {
        // a fresh Glide per test: a load whose result was posted to an earlier test's looper
        // never completes, and later loads of the same image would wait on it
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        // With its cached application manager cleared, the retriever builds the next
        // Glide.with(app) manager on the fresh Glide instance instead of the discarded one.
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
        // Every Uri now gets a loader that returns a null fetcher, so Glide has no file-descriptor
        // source and uses only the stream loader.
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
        // Subscribers may hand work to the main looper, so idling right after the post lets that
        // work finish before the caller asserts.
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As a list screen does on a tap: the list becomes the queue, then the song plays. */
    private void play(List<MusicInfo> list, int index) {
        PlayQueueManager.getInstance().replaceQueue(list);
        post(new PlayAction(list.get(index)));
    }

    private static String current() {
        // Throws NullPointerException when the manager has no current song, for example after the
        // queue is cleared.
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
        // Both flags are checked because the service and the manager keep them separately, and the
        // screens read the manager's.
        assertTrue(PlayQueueManager.getInstance().isPlaying());
    }

    /** The process ends and the service is created again, as after a reboot. */
    private void restart() {
        service.onDestroy();
        Glide.with(app).onDestroy(); // the cover loads of the old process end with it
        glideReadsStreamsOnly();
        // Dropping the singleton makes the new service build its queue from the database instead
        // of reusing the one in memory.
        ReflectionHelpers.setStaticField(PlayQueueManager.class, "instance", null);
        // create() runs onCreate only, with no start command, the way the service comes back
        // without a user action.
        service = Robolectric.buildService(PlayService.class).create().get();
    }

    /** Waits until QUEUE_ITEM holds size rows, the current song's flagged. */
    private void waitForSavedQueue(int size) throws InterruptedException {
        QueueItemDao items = session.getQueueItemDao();
        waitFor(() -> {
            // A row counts only if its music id matches the song the manager calls current, so a
            // save that flags a stale song does not end the wait.
            List<QueueItem> flagged = items.queryBuilder().where(QueueItemDao.Properties.IsCurrentMusic.eq(true)).list();
            return items.count() == size && flagged.size() == 1
                    && flagged.get(0).getMusicId().equals(PlayQueueManager.getInstance().getCurrentMusic().getId());
        });
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds of real time. Each round idles the main
        // looper so results posted from other threads are delivered, and the final assert fails if
        // the condition still does not hold.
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

        // Advancing the looper clock 32 seconds takes playback past the end of each 31-second
        // song, so completion moves on to the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertPlaying("Beta");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertPlaying("Gamma");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));

        // In NO_LOOP mode, finishing the last song stops playback instead of wrapping to Alpha.
        assertFalse(service.isPlaying());
        assertFalse("the screens are told that nothing plays", PlayQueueManager.getInstance().isPlaying());
        // One history row for each of the three songs that played.
        assertEquals(3, session.getPlayHistoryDao().count());
    }

    @Test
    public void nextAndPreviousMoveAsThePlayModeSays() {
        play(songs, 2);

        // From Gamma, the last song, LOOP wraps next to Alpha and previous back to Gamma.
        mode(PlayModeEnum.LOOP);
        post(new PlayNextAction());
        assertPlaying("Alpha");
        post(new PlayPrevAction());
        assertPlaying("Gamma");

        mode(PlayModeEnum.LOOP_ONE);
        post(new PlayNextAction());
        // LOOP_ONE keeps next on the same song.
        assertPlaying("Gamma");

        mode(PlayModeEnum.NO_LOOP);
        post(new PlayPrevAction());
        assertPlaying("Beta");
        post(new PlayPrevAction());
        // NO_LOOP steps Gamma to Beta to Alpha, and a previous at the first song stays on Alpha.
        post(new PlayPrevAction());
        assertPlaying("Alpha");

        mode(PlayModeEnum.SHUFFLE);
        post(new PlayNextAction());
        assertTrue(service.isPlaying());
        // The shuffle pick is random, so the test checks only that some song from the queue plays.
        assertTrue(queue().contains(current()));

        mode(PlayModeEnum.NO_LOOP);
        post(new PlayPositionAction(7)); // a position past the end plays the last song
        assertPlaying("Gamma");
        // At the last song in NO_LOOP, next stops playback and clears the manager's playing flag.
        post(new PlayNextAction());
        assertFalse(service.isPlaying());
        assertFalse(PlayQueueManager.getInstance().isPlaying());
    }

    @Test
    public void playNextPutsTheSongRightAfterTheCurrentOne() {
        play(songs.subList(0, 2), 0);

        post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_CURRENT_NEXT, Collections.singletonList(songs.get(2))));
        // ADD_CURRENT_NEXT inserts after position 0, so Gamma goes between Alpha and Beta.
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), queue());

        post(new PlayNextAction());
        assertPlaying("Gamma");
    }

    @Test
    public void theQueueSurvivesARestartOfTheService() throws Exception {
        App.preferences.put("music_first_enter", false);
        play(songs, 1);
        // Waits for three rows with Beta flagged before restarting, so the restart reads a
        // finished save.
        waitForSavedQueue(3);

        restart();
        // The queue is restored after onCreate returns, so its size is polled.
        waitFor(() -> PlayQueueManager.getInstance().getQueue().size() == 3);

        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), queue());
        assertEquals("Beta", current());
        // A play/pause on the restored queue starts the restored current song, Beta, not the first
        // one.
        post(new PlayPauseAction());
        assertPlaying("Beta");
    }

    @Test
    public void theNotificationsNextButtonMovesTheQueue() throws Exception {
        play(songs, 0);
        waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Inflates the big notification's RemoteViews into a real view tree so the next button's
        // pending intent can be clicked; the idle then delivers it to the service.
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
        // Clearing the queue also takes the service out of the foreground and removes its
        // notification.
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /**
     * Counts ClearPlayQueueEvent posts while registered.
     */
    public static class Cleared {
        int times;

        @Subscribe
        public void onEvent(ClearPlayQueueEvent event) {
            times++;
        }
    }

    @Test
    public void songsAddedAfterAClearPlayFromTheFirstAndAClearAfterTheCloseTellsTheScreens() {
        play(songs, 1);
        post(new ClearPlayQueueAction());
        post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_END, songs));
        post(new PlayPauseAction());
        // After a clear, songs added at the end and a play/pause start from index 0, Alpha, not
        // from the old position 1.
        assertPlaying("Alpha");

        app.sendBroadcast(new Intent("tube.music.player.ACTION_CLOSE"));
        shadowOf(Looper.getMainLooper()).idle();
        Cleared cleared = new Cleared();
        // Registered only around the second clear, so the event from the first clear is not
        // counted.
        EventBus.getDefault().register(cleared);
        try {
            post(new ClearPlayQueueAction());
        } finally {
            EventBus.getDefault().unregister(cleared);
        }
        // Exactly one event: clearing after the close broadcast still tells the screens once.
        assertEquals(1, cleared.times);
    }

    @Test
    public void theNotificationSettingOffPlaysWithoutTheNotification() throws Exception {
        App.preferences.put("music_notification", false);
        play(songs, 0);
        // Real time passes before the idle so a notification posted late would be caught.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertPlaying("Alpha");
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    /**
     * Records the play_count preference each time the service asks for the rate dialog.
     */
    public static class RatePrompts {
        final List<Integer> atPlays = new ArrayList<>();

        @Subscribe
        public void onEvent(ShowRateDialogAction event) {
            atPlays.add(App.preferences.getInt("play_count"));
        }
    }

    @Test
    public void theRatePromptComesAfterFiveTenAndFifteenPlays() {
        RatePrompts prompts = new RatePrompts();
        EventBus.getDefault().register(prompts);
        try {
            mode(PlayModeEnum.LOOP);
            play(songs, 0);
            // The first play plus 16 nexts make 17 plays. Prompts come at counts 5, 10 and 15
            // only.
            for (int i = 0; i < 16; i++)
                post(new PlayNextAction());
        } finally {
            EventBus.getDefault().unregister(prompts);
        }
        assertEquals(Arrays.asList(5, 10, 15), prompts.atPlays);
        // Three history rows after 17 plays of three songs: one row per song.
        assertEquals(3, session.getPlayHistoryDao().count());
    }

    @Test
    public void theSleepTimersEndPausesPlayback() throws Exception {
        mode(PlayModeEnum.LOOP);
        play(songs, 0);
        // as the timing dialog sets it, on the wall clock (which the looper's time does not move)
        PlayQueueManager.getInstance().setStopTime(new Date(TimeUtils.getNowTimeMills() + 1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertPlaying("Beta");

        // Real sleep passes the stop time, and the following idle lets the service see it, pause
        // and clear the stop time.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(service.isPlaying());
        assertFalse(PlayQueueManager.getInstance().isPlaying());
        assertNull(PlayQueueManager.getInstance().getStopTime());

        // Three more looper minutes confirm playback stays paused after the timer fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(service.isPlaying());
    }

    @Test
    public void mediaButtonsAndUnpluggedHeadphonesReachTheService() {
        play(songs, 0);

        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        // The receiver is called directly with a next-key event; runServices then has the service
        // handle the intent it was started with.
        new tube.music.player.mp3.player.receiver.MediaButtonReceiver().onReceive(app, button);
        Phone.runServices(app);
        assertPlaying("Beta");

        // Unplugging headphones is broadcast as becoming noisy, which pauses playback.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        Phone.runServices(app);
        assertFalse(service.isPlaying());
        assertFalse(PlayQueueManager.getInstance().isPlaying());
    }

    @Test
    public void afterTheNotificationsCloseTracksStillAdvance() {
        play(songs, 0);

        app.sendBroadcast(new Intent("tube.music.player.ACTION_CLOSE"));
        shadowOf(Looper.getMainLooper()).idle();
        // The close broadcast pauses playback but keeps the queue, so a play/pause resumes Alpha.
        assertFalse(service.isPlaying());

        post(new PlayPauseAction());
        assertPlaying("Alpha");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        // Track completion still advances after the close.
        assertPlaying("Beta");
    }

    @Test
    public void afterTheNotificationsCloseASongFromOutsidePlays() {
        play(songs.subList(0, 2), 0);
        app.sendBroadcast(new Intent("tube.music.player.ACTION_CLOSE"));
        shadowOf(Looper.getMainLooper()).idle();

        // Gamma is not in the two-song queue; it still plays after the close.
        post(new SimplePlayAction(songs.get(2)));

        assertPlaying("Gamma");
    }

    @Test
    public void removingARowBeforeTheCurrentOneKeepsThePosition() {
        play(songs, 1);

        post(new RemoveFromCurrentQueueAction(0));
        assertEquals(Arrays.asList("Beta", "Gamma"), queue());
        // Removing Alpha, before current Beta at position 1, shifts the position to 0 so it still
        // points at Beta.
        assertEquals(0, PlayQueueManager.getInstance().getPosition());

        post(new PlayNextAction());
        assertPlaying("Gamma");
    }

    @Test
    public void songsAddedToOrRemovedFromTheQueueStaySoAfterARestart() throws Exception {
        App.preferences.put("music_first_enter", false);
        play(songs.subList(0, 2), 0);
        waitForSavedQueue(2);

        // Alpha, Beta becomes Alpha, Gamma, Beta. Next plays Gamma, and removing row 0 leaves
        // Gamma, Beta with Gamma current, which must be saved as two rows.
        post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_CURRENT_NEXT, Collections.singletonList(songs.get(2))));
        waitForSavedQueue(3);
        post(new PlayNextAction());
        post(new RemoveFromCurrentQueueAction(0));
        assertPlaying("Gamma");
        waitForSavedQueue(2);

        restart();
        waitFor(() -> PlayQueueManager.getInstance().getQueue().size() == 2);
        assertEquals(Arrays.asList("Gamma", "Beta"), queue());
        assertEquals("Gamma", current());
    }

    @Test
    public void anEmptySavedQueueGivesTheLibraryByTitle() throws Exception {
        App.preferences.put("music_first_enter", false);
        restart();
        // With no saved rows, the restore fills the queue with the whole library by title, makes
        // the first song current and writes the three rows back.
        waitFor(() -> PlayQueueManager.getInstance().getQueue().size() == 3);

        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), queue());
        assertEquals("Alpha", current());
        assertEquals(3, session.getQueueItemDao().count());
    }

    @Test
    public void aSavedSongThatIsGoneIsLeftOutOfTheQueue() throws Exception {
        App.preferences.put("music_first_enter", false);
        // Id 999 matches no song, and the row at sort 2, Gamma, is flagged current. After the
        // missing row is dropped, Gamma is at position 1, not 2.
        long[] ids = {songs.get(0).getId(), 999, songs.get(2).getId()};
        for (int i = 0; i < ids.length; i++) {
            QueueItem item = new QueueItem();
            item.setMusicId(ids[i]);
            item.setSort(i);
            item.setIsCurrentMusic(i == 2);
            session.getQueueItemDao().insert(item);
        }

        restart();
        waitFor(() -> PlayQueueManager.getInstance().getCurrentMusic() != null);

        assertEquals(Arrays.asList("Alpha", "Gamma"), queue());
        assertEquals(1, PlayQueueManager.getInstance().getPosition());
        post(new PlayPauseAction());
        assertPlaying("Gamma");
    }

    @Test
    public void shufflePlayingAListMakesItTheQueueAndPlays() {
        // A one-song queue first, so replacing it with all three songs is visible.
        play(songs.subList(0, 1), 0);
        mode(PlayModeEnum.SHUFFLE); // as the screens set it before they post

        post(new ShufflePlayAllMusicAction(songs));

        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), queue());
        assertTrue(service.isPlaying());
        // Shuffle picks a random position, so the current song is checked against whatever
        // position the manager holds.
        assertEquals(songs.get(PlayQueueManager.getInstance().getPosition()).getTitle(), current());
    }

    @Test
    public void takingAnEarlierSongOutOfTheQueueKeepsThePositionOnTheCurrentOne() {
        play(songs, 2);

        // Called on the manager directly, not through EventBus. Gamma moves from position 2 to 1,
        // and the position must follow it.
        PlayQueueManager.getInstance().removeFromQueue(songs.get(0));

        assertEquals("Gamma", queue().get(PlayQueueManager.getInstance().getPosition()));
    }

    @Test
    public void takingThePausedCurrentSongOutOfTheQueueLeavesItPaused() {
        play(songs, 1);
        post(new PlayPauseAction());

        PlayQueueManager.getInstance().removeFromQueue(songs.get(1));
        shadowOf(Looper.getMainLooper()).idle();

        // Removing the paused current song must not start playback.
        assertFalse(service.isPlaying());
    }

    /**
     * Records the playing flag of every PlayPauseEvent.
     */
    public static class PlayPauses {
        final List<Boolean> playing = new ArrayList<>();

        @Subscribe
        public void onEvent(PlayPauseEvent event) {
            playing.add(event.isPlaying());
        }
    }

    @Test
    public void aSongFromOutsideThatCannotBeReadIsNotAnnouncedAsPlaying() {
        // Robolectric's media player throws IOException when given Gamma's path, so the service
        // cannot open the song.
        ShadowMediaPlayer.addException(DataSource.toDataSource(songs.get(2).getPath()), new IOException("unreadable"));
        PlayPauses events = new PlayPauses();
        EventBus.getDefault().register(events);
        try {
            post(new SimplePlayAction(songs.get(2)));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Events saying "not playing" are allowed; any event saying "playing" fails the test.
        assertFalse(events.playing.contains(true));
    }

    @Test
    public void aSongFromOutsidePlaysAtTheEndOfTheQueue() {
        play(songs.subList(0, 2), 0);

        post(new SimplePlayAction(songs.get(2)));

        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), queue());
        // A song outside the queue is appended, so Alpha, Beta becomes Alpha, Beta, Gamma at
        // position 2.
        assertEquals(2, PlayQueueManager.getInstance().getPosition());
        assertPlaying("Gamma");
    }

    public static class Progress {
        final List<Integer> positions = new ArrayList<>();

        @Subscribe
        public void onEvent(PlayingProgressEvent event) {
            positions.add(event.getProgress());
        }
    }

    @Test
    public void theScreensGetTheProgressOnceASecondFromWhereTheySeek() {
        play(songs, 0);
        // Next and previous start two more tracks before seeking, so any extra progress loops they
        // started would show up in the count.
        post(new PlayNextAction());
        post(new PlayPrevAction());
        Progress progress = new Progress();
        EventBus.getDefault().register(progress);
        try {
            post(new SeekToAction(20000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        } finally {
            EventBus.getDefault().unregister(progress);
        }
        // After 3.5 looper seconds a single once-a-second loop reports 3 times; one loop per
        // started track would report more.
        assertEquals("one progress loop, however many tracks started", 3, progress.positions.size());
        // The first report is at least 20000 ms, so progress continues from the seek point, not
        // from the track start.
        assertTrue(progress.positions.get(0) >= 20000);
    }

    @Test
    public void aCallPausesUntilTheFocusComesBackAndLosingItForGoodCloses() {
        play(songs, 0);
        // The listener given with the focus request made when playback started.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(app.getSystemService(AudioManager.class))
                .getLastAudioFocusRequest().listener;

        // A transient loss, as during a call, pauses; a gain resumes the same song.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.isPlaying());
        assertFalse(PlayQueueManager.getInstance().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertPlaying("Alpha");

        // A permanent loss pauses, and the gain that resumes after a transient loss does not
        // apply.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.isPlaying());
        assertFalse(PlayQueueManager.getInstance().isPlaying());
    }
}
