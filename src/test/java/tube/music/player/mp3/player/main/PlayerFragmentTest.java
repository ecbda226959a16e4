/*
 * Robolectric tests of the player screen and what it drives: moving through the queue, downloading
 * and showing lyrics, the sleep timer, the queue dialog, the like button, deleting the playing
 * song and opening the visualizer. setUp imports two songs, keeps them sorted by title (One, then
 * Two), and starts WebStandIn on a fresh folder. It also points the JVM's HTTP proxy properties at
 * WebStandIn's port, so plain-HTTP lyric requests reach that folder; tearDown stops it and clears
 * the properties. Every test first calls openPlayer, which stores the play mode, runs services,
 * replaces the queue, posts a PlayAction for the first song and keeps the shown PlayerFragment for
 * the other helpers.
 */
package tube.music.player.mp3.player.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;
import phone.WebStandIn;
import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.lrc.LrcView;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.util.MusicFormatter;
import tube.music.player.mp3.player.util.StorageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private App app;
    private DaoSession session;
    private WebStandIn web;
    private List<MusicInfo> songs;
    private PlayerFragment player;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        Phone.writeMp3(music, "one.mp3", "One", "Singer", "Album", 150);
        Phone.writeMp3(music, "two.mp3", "Two", "Singer", "Album", 40);
        session = Phone.library(app, music);
        // Sorting by title fixes the indexes: songs.get(0) is "One" and songs.get(1) is "Two".
        songs = session.getMusicInfoDao().queryBuilder().orderAsc(MusicInfoDao.Properties.Title).list();
        web = new WebStandIn(folder.newFolder("web"));
        web.start();
        // The properties are cleared in tearDown, so the proxy setting does not reach later test
        // classes in the same JVM.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(web.getPort()));
    }

    @After
    public void tearDown() {
        Glide.with(app).onDestroy(); // the service's cover loads end with the test
        web.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The main screen plays the library in order (the saved play mode; shuffle is the default) from
     * its first song, as a tap on it does, and opens the player.
     */
    private void openPlayer() {
        // The mode is stored before the activity is launched and the queue is filled, so the
        // screen starts with it already saved.
        App.preferences.put("play_mode", PlayModeEnum.NO_LOOP.value());
        MainActivity activity = (MainActivity) Phone.launch(MainActivity.class.getName(), new Intent());
        Phone.runServices(app);
        PlayQueueManager.getInstance().replaceQueue(songs);
        EventBus.getDefault().post(new PlayAction(songs.get(0)));
        activity.showPlayingFragment();
        idle();
        // The player fragment is looked up by the container it was added to, android.R.id.content.
        player = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (10 s at most) until the lyric downloads have ended and their results reached the screen. */
    private static void waitForDownloads() throws InterruptedException {
        // Polls the client's dispatcher until no call is running or queued. 200 checks 50 ms apart
        // give the 10 s limit, and the final idle delivers results that the calls posted to the
        // main thread.
        Dispatcher dispatcher = OkGo.a().getOkHttpClient().dispatcher();
        for (int i = 0; i < 200 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++)
            Thread.sleep(50);
        idle();
    }

    private String text(int id) {
        return ((TextView) player.getView().findViewById(id)).getText().toString();
    }

    private MusicInfo stored(MusicInfo music) {
        // Clears greenDAO's identity scope so that load reads the row from the database rather
        // than returning the cached entity the app may have changed in memory.
        session.getMusicInfoDao().detachAll();
        return session.getMusicInfoDao().load(music.getId());
    }

    private File lyricFile(MusicInfo music) {
        // The path the app is expected to save a lyric to: the lyric directory plus the name
        // MusicFormatter builds for the song.
        return new File(StorageUtils.getLyricDir(), MusicFormatter.buildLyricFileName(music));
    }

    @Test
    public void showsThePlayingSongAndNextMovesTheQueue() {
        openPlayer();
        assertEquals("One", text(R.id.music_play_song_name));
        assertEquals("Singer", text(R.id.music_play_artist));

        player.getView().findViewById(R.id.music_btn_next).performClick();
        idle();

        assertEquals(1, PlayQueueManager.getInstance().getPosition());
        assertEquals("Two", PlayQueueManager.getInstance().getCurrentMusic().getTitle());
        assertEquals("Two", text(R.id.music_play_song_name));
    }

    @Test
    public void lyricTheServerHasIsStoredOnTheSongAndShownAtThePosition() throws Exception {
        // The lyric is placed at lyrics/<cover key>.lrc in the served folder. Its timed lines are
        // "first" at 1 s, "again" at 10 s and 30 s, and "third" at 20 s.
        File lrc = new File(web.getFolder(), "lyrics/" + MusicFormatter.buildCoverKey(songs.get(0)) + ".lrc");
        lrc.getParentFile().mkdirs();
        Files.write(lrc.toPath(), "[ti:One]\n[00:01.00]first\n[00:10.00][00:30.00]again\n[00:20.00]third\n"
                .getBytes(StandardCharsets.UTF_8));

        openPlayer();
        waitForDownloads();

        File file = lyricFile(songs.get(0));
        // The saved path must be recorded on the song row, and the saved file must match the
        // served text byte for byte.
        assertEquals(file.getPath(), stored(songs.get(0)).getLyricPath());
        assertEquals(new String(Files.readAllBytes(lrc.toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // After 12 s of playback the last line already reached is the 10 s tag, so the current
        // line is "again" rather than "third" at 20 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        LrcView lrcView = player.getView().findViewById(R.id.music_lrc_view);
        assertEquals("again", lrcView.getCurrentLine().getContent());
    }

    @Test
    public void lyricTheServerLacksLeavesNoFile() throws Exception {
        // Nothing is placed in the served folder, so the download finds no lyric. No file may
        // appear and the song's lyric path must stay empty.
        openPlayer();
        waitForDownloads();

        assertFalse(lyricFile(songs.get(0)).exists());
        assertTrue(TextUtils.isEmpty(stored(songs.get(0)).getLyricPath()));
    }

    /** The app reads the time through TimeUtils; instrumented, its clock is the phone's (the looper's). */
    @Test
    @Config(instrumentedPackages = "com.blankj.utilcode.utils")
    public void sleepTimerAMinuteAheadPausesOnceTheMinuteHasPassed() {
        openPlayer();
        player.getView().findViewById(R.id.music_tab_right_icon).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_timer).performClick();
        idle();
        Dialog timing = ShadowDialog.getLatestDialog();
        ((EditText) timing.findViewById(R.id.timing_custom_minutes)).setText("1");
        timing.findViewById(R.id.timing_custom_ok).performClick();
        PlayService service = Phone.service(app, PlayService.class);

        // 55 s after the one-minute timer is set the song is still playing; at 125 s in total it
        // has been paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertTrue(service.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertFalse(service.isPlaying());
    }

    @Test
    public void queueDialogXTappedTwiceRemovesThatRowOnly() {
        openPlayer();
        // openPlayer filled the queue with One and Two; adding them again gives four rows: One,
        // Two, One, Two.
        PlayQueueManager.getInstance().getQueue().addAll(songs);
        player.getView().findViewById(R.id.music_playing_list_btn).performClick();
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());

        // The cancel button of row 1, the first "Two". Tapping it twice must remove only that row
        // and leave One, One, Two.
        View x = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.music_playging_list_btn_cancel);
        x.performClick();
        x.performClick(); // while the row is still leaving
        // Advancing a second lets the removal finish, so the visible rows can be compared with the
        // queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> queue = new ArrayList<>(), rows = new ArrayList<>();
        for (MusicInfo music : PlayQueueManager.getInstance().getQueue())
            queue.add(music.getTitle());
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.music_common_play_list_music_name)).getText().toString());
        assertEquals(Arrays.asList("One", "One", "Two"), queue);
        assertEquals(queue, rows);
    }

    @Test
    public void aLikedSongShowsLikedWhenThePlayerComesBackToIt() {
        openPlayer();
        View like = player.getView().findViewById(R.id.music_like_btn);
        like.performClick();
        idle();
        // Next moves to Two, whose button shows not liked. Previous returns to One, and the same
        // view must show liked again.
        player.getView().findViewById(R.id.music_btn_next).performClick();
        idle();
        assertFalse(like.isSelected());

        player.getView().findViewById(R.id.music_btn_previous).performClick();
        idle();
        assertEquals("One", text(R.id.music_play_song_name));
        assertTrue(like.isSelected());
    }

    @Test
    public void deletingThePlayingSongFromTheMenuPlaysTheNextAtItsNewPlace() {
        openPlayer();
        player.getView().findViewById(R.id.music_tab_right_icon).performClick();
        idle();
        // Deleting the playing song from the menu leaves a queue of just Two at position 0, plays
        // Two, and removes One's file from disk.
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_delete).performClick();
        idle();

        assertEquals(1, PlayQueueManager.getInstance().getQueue().size());
        assertEquals("Two", PlayQueueManager.getInstance().getCurrentMusic().getTitle());
        assertEquals(0, PlayQueueManager.getInstance().getPosition());
        assertEquals("Two", text(R.id.music_play_song_name));
        assertFalse(new File(songs.get(0).getPath()).exists());
    }

    @Test
    public void theVisualizerOpensWithAudioAccessAndATapBringsBackItsCloseButton() {
        // The permission is granted before the player opens, so the visualizer button starts
        // VisualizationActivity. The test then builds that activity from the started intent.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openPlayer();
        player.getView().findViewById(R.id.music_visualizer_btn).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VisualizationActivity.class.getName(), started.getComponent().getClassName());

        VisualizationActivity visualizer = buildActivity(VisualizationActivity.class, started).setup().get();
        View close = visualizer.findViewById(R.id.visualizer_effect_btn_close);
        // After 4 s the close button sits at y ≤ 0. A tap on the effect container followed by one
        // second brings it back below the top edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(close.getY() <= 0);
        visualizer.findViewById(R.id.visualizer_effect_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(close.getY() > 0);
    }
}
