/*
 * Robolectric tests of MainActivity as a whole: launching the app, the side menu, VIEW intents
 * that play a song, and the back key with the player open. Every test starts with two songs, One
 * and Two, in a temporary music folder. Most tests build the library and then the activity through
 * main(). tap() sends real touch events through the activity so that its reside menu and overlays
 * take part, as they would for a finger. tearDown clears the static singletons between tests.
 */
package tube.music.player.mp3.player.main;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.main.menu.ThemeActivity;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.view.residemenu.ResideMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private File music;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own music folder, holding the same two songs, One and Two.
        music = folder.newFolder("music");
        Phone.writeMp3(music, "one.mp3", "One", "Some Artist", "Some Album", 35);
        Phone.writeMp3(music, "two.mp3", "Two", "Some Artist", "Some Album", 35);
    }

    @After
    public void tearDown() {
        // Process-wide singletons outlive a test's application; the next one starts afresh.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(PlayQueueManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ThemeManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageToast.class, "instance", null);
    }

    /**
     * Walks the view tree depth first and adds the text of each TextView with non-empty text to
     * the given list, which it then returns.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), texts);
        return texts;
    }

    /** A finger's tap on the view as it shows on screen, through the activity's touch dispatch. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the centre of the view in window coordinates, the same space the activity's
        // touch dispatch uses.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the menu's slide and the fragment transactions finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View item(View view, String title) {
        // Matches a ResideMenuItem if any text in its subtree equals the title, and returns the
        // first match found depth first, or null if there is none.
        if (view instanceof ResideMenuItem && texts(view, new ArrayList<String>()).contains(title))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = item(((ViewGroup) view).getChildAt(i), title);
                if (found != null)
                    return found;
            }
        return null;
    }

    private MainActivity main() {
        // Builds the library before the activity starts, so the activity sees the songs on its
        // first load.
        Phone.library(app, music);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.service(app, PlayService.class);
        return activity;
    }

    @Test
    public void startEndsOnTheMainScreenWithTheFiveTabs() throws Exception {
        Phone.setUp(app, music);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Phone.follow(Phone.launch(launch.getComponent().getClassName(), launch), 10);
        View enjoy = activity.findViewById(R.id.music_startup_enjoy_btn);
        // The startup screen may or may not show its enjoy button; the test taps it only if it is
        // shown and follows on from there.
        if (enjoy != null && enjoy.isShown()) {
            enjoy.performClick();
            activity = Phone.follow(activity, 10);
        }

        assertTrue(activity.getClass().getName(), activity instanceof MainActivity);
        // The tab strip's texts, top to bottom, must be the five tab titles in this order.
        assertEquals(Arrays.asList("Songs", "Albums", "Artists", "Playlists", "Folders"),
                texts(activity.findViewById(R.id.view_pager_tab), new ArrayList<String>()));
    }

    @Test
    public void sideMenuThemeItemOpensTheThemePage() {
        MainActivity activity = main();
        // Tapping the left icon opens the side menu.
        tap(activity, activity.findViewById(R.id.music_tab_left_icon));
        assertTrue(activity.resideMenu.isOpened());

        View theme = item(activity.resideMenu, "Theme");
        assertNotNull(theme);
        // The row reaches under the shrunk screen; a finger taps its title.
        tap(activity, theme.findViewById(R.id.tv_title));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void viewIntentLaunchingTheAppPlaysALibrarySong() {
        Phone.library(app, music);
        File two = new File(music, "two.mp3");

        // The app is not running: the VIEW intent creates MainActivity, which binds the service.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(two), "audio/mpeg")).setup();
        PlayService service = Phone.service(app, PlayService.class);

        // The file given by the VIEW intent becomes the current song.
        assertEquals(two.getAbsolutePath(), PlayQueueManager.getInstance().getCurrentMusic().getPath());
        assertTrue(service.isPlaying());
        assertEquals("Two", ((TextView) controller.get().findViewById(R.id.music_play_song_name)).getText().toString());
    }

    @Test
    public void viewIntentLaunchingTheAppPlaysAfterTheStoredQueueLoads() {
        Phone.library(app, music);
        // Stores music_first_enter as false in the preferences before the activity starts.
        App.preferences.put("music_first_enter", false);
        File two = new File(music, "two.mp3");
        // The stored queue's load finishes only after the service is bound.
        List<Runnable> held = new ArrayList<>();
        // Sends AsyncTask work to this list instead of running it, so the stored queue cannot
        // finish loading until the test runs the list.
        ShadowPausedAsyncTask.overrideExecutor(held::add);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(two), "audio/mpeg")).setup();
        PlayService service = Phone.service(app, PlayService.class);
        // Runs the held tasks only after the service is bound, and then idles the looper so their
        // results are delivered.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the service's private mediaPlayer so the test can check which file Robolectric's
        // shadow player was given.
        MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
        assertEquals(DataSource.toDataSource(two.getAbsolutePath()), shadowOf(player).getDataSource());
        assertTrue(service.isPlaying());
        assertEquals(two.getAbsolutePath(), PlayQueueManager.getInstance().getCurrentMusic().getPath());
        // The test expects three entries in the queue, with the opened song at position 2.
        assertEquals(2, PlayQueueManager.getInstance().getPosition());
        assertEquals(3, PlayQueueManager.getInstance().getQueue().size());
        assertEquals("Two", ((TextView) controller.get().findViewById(R.id.music_play_song_name)).getText().toString());
    }

    @Test
    public void viewIntentsForSongsOutsideTheLibraryPlayFromMediaStoreOrTheirTags() throws Exception {
        Phone.setUp(app, music);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Phone.service(app, PlayService.class);
        // A content URI of a song MediaStore knows and the app has not imported.
        String two = new File(music, "two.mp3").getAbsolutePath();
        // Looks up MediaStore's id for the file by its path. The test assumes the query finds a
        // row, since moveToFirst's result is not checked.
        Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?", new String[]{two}, null);
        row.moveToFirst();
        Uri content = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        row.close();

        // newIntent delivers the VIEW intent to the activity that is already running instead of
        // creating a new one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(content, "audio/mpeg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(two, PlayQueueManager.getInstance().getCurrentMusic().getPath());

        // A file that neither knows: its tags are read in the background.
        File download = Phone.writeMp3(folder.newFolder("Download"), "new.mp3", "Fresh", "New Artist", "New Album", 35);
        Phone.addMetadata(download);
        controller.newIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(download), "audio/mpeg"));
        // The tags are read off the main thread, so this loop sleeps and idles up to 100 times
        // until the current song's path matches the download.
        for (int i = 0; i < 100 && !download.getPath().equals(PlayQueueManager.getInstance().getCurrentMusic().getPath()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Fresh", PlayQueueManager.getInstance().getCurrentMusic().getTitle());
        assertTrue(Phone.service(app, PlayService.class).isPlaying());
    }

    @Test
    public void backWithThePlayerOpenClosesThePlayerAndStaysOnTheMainScreen() {
        MainActivity activity = main();
        // Tapping music_main_operator opens the PlayerFragment.
        tap(activity, activity.findViewById(R.id.music_main_operator));
        PlayerFragment player = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof PlayerFragment)
                player = (PlayerFragment) fragment;
        assertNotNull(player);
        assertTrue(player.isVisible());

        // Back should hide the player fragment, not finish the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isHidden());
        assertFalse(activity.isFinishing());
    }
}
