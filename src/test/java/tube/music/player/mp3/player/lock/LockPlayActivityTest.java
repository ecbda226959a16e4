/*
 * Exercises the lock-screen player opened when the screen goes off during playback. Each test
 * plays the two-song queue through EventBus actions, sends ACTION_SCREEN_OFF, takes the activity
 * intent the app then started and builds LockPlayActivity from it, so the screen tested is the one
 * the app asked for. The tests cover its next button moving the queue, the more dialog turning the
 * feature off through locker_play_show, no lock screen while the queue is empty or paused, and a
 * horizontal swipe that must pass a share of the screen width to close it. tearDown takes down the
 * shared service and lock activity.
 */
package tube.music.player.mp3.player.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.PauseAction;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.service.PlayService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockPlayActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private App app;
    private List<MusicInfo> songs;
    private PlayService service;
    private ActivityController<LockPlayActivity> lock;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        File dir = folder.newFolder("music");
        Phone.writeMp3(dir, "a.mp3", "Alpha", "Ann", "One", 31);
        Phone.writeMp3(dir, "b.mp3", "Beta", "Bob", "Two", 31);
        // Ordered by title, so songs.get(0) is Alpha by Ann and the next song is Beta by Bob.
        songs = Phone.library(app, dir).getMusicInfoDao().queryBuilder().orderAsc(MusicInfoDao.Properties.Title).list();
        // The play mode is fixed so that next is expected to follow the queue's order.
        App.preferences.put("play_mode", PlayModeEnum.NO_LOOP.value());
        service = Phone.service(app, PlayService.class);
    }

    @After
    public void tearDown() {
        // The lock activity is taken through pause, stop and destroy only when a test built one.
        if (lock != null)
            lock.pause().stop().destroy();
        // The default EventBus is process-wide; unregistering a still-registered service keeps the
        // next test's posts from reaching this test's service.
        if (EventBus.getDefault().isRegistered(service))
            EventBus.getDefault().unregister(service);
    }

    private void playFirst() {
        PlayQueueManager.getInstance().replaceQueue(songs);
        // PlayAction for Alpha is posted after the queue is replaced so Alpha plays from the new
        // queue; idling runs what the post queued on the main looper.
        EventBus.getDefault().post(new PlayAction(songs.get(0)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen goes off; returns the activity the service opened, or null. */
    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Starts from any of the app's contexts are recorded on the application's shadow, so this
        // catches a start that did not come from an activity.
        return shadowOf(app).getNextStartedActivity();
    }

    private LockPlayActivity openLock() {
        Intent started = screenOff();
        assertEquals(LockPlayActivity.class.getName(), started.getComponent().getClassName());
        // Built with the very intent that was started, so any extras the app put in reach the
        // activity.
        lock = Robolectric.buildActivity(LockPlayActivity.class, started).setup();
        return lock.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screenOffWhileASongPlaysOpensTheLockScreenAndItsNextMovesTheQueue() {
        playFirst();

        LockPlayActivity activity = openLock();
        // The song line shows title and artist joined by " - ".
        assertEquals("Alpha - Ann", text(activity, R.id.text_song_name));

        activity.findViewById(R.id.next_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Next must move the queue to Beta and keep the service playing, and the lock screen must
        // follow with the new title and artist.
        assertEquals("Beta", PlayQueueManager.getInstance().getCurrentMusic().getTitle());
        assertTrue(service.isPlaying());
        assertEquals("Beta - Bob", text(activity, R.id.text_song_name));
    }

    @Test
    public void moreAndConfirmTurnTheLockScreenOff() {
        playFirst();
        LockPlayActivity activity = openLock();

        activity.findViewById(R.id.iv_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_sure).performClick();

        // The confirm writes locker_play_show as false (read here with a default of true) and
        // finishes the activity; the following screen-off must then start nothing.
        assertFalse(App.preferences.getBoolean("locker_play_show", true));
        assertTrue(activity.isFinishing());
        assertNull("it stays off", screenOff());
    }

    @Test
    public void noLockScreenWhileNothingPlays() {
        // With nothing queued, screen-off starts nothing; the same must hold after playback is
        // paused by a PauseAction.
        assertNull("empty queue", screenOff());

        playFirst();
        EventBus.getDefault().post(new PauseAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("paused", screenOff());
    }

    @Test
    public void aSwipeRightPastFortyPercentClosesTheLockScreen() {
        playFirst();
        LockPlayActivity activity = openLock();
        View view = activity.findViewById(R.id.lock_play_view);
        // screenWidth is read from the view itself so the swipe distances scale with whatever
        // width it holds.
        int width = ReflectionHelpers.getField(view, "screenWidth");

        // 30 percent stays under the 40 percent the test name sets and must spring back to
        // translation 0, while 50 percent passes it: with a width of 1000, 300 px returns and 500
        // px closes.
        swipe(view, width * 0.3f);
        assertFalse("a short swipe springs back", activity.isFinishing());
        assertEquals(0f, activity.findViewById(R.id.move_view).getTranslationX(), 0.5f);

        swipe(view, width * 0.5f);
        assertTrue(activity.isFinishing());
    }

    private static void swipe(View view, float distance) {
        long now = SystemClock.uptimeMillis();
        // DOWN at x 10, a MOVE halfway and UP at the full distance, all on row 300 within 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10 + distance / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10 + distance, 300, 0));
        // 400 ms of looper time let the spring-back or closing animation finish before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
