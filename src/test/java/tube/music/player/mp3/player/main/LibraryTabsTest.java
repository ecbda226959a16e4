/*
 * Robolectric tests that drive MainActivity's library tabs (Songs, Albums, Artists, Folders),
 * their row menus, the album song list, the folder detail screen and the recently-played grid.
 * Every test first writes MP3s into a temporary folder and builds the app's library from them with
 * the Phone helpers, then starts the activity. Next it switches the ViewPager to a page and taps
 * rows, menu buttons or dialog buttons. Last it checks the screen, the database, the files on disk
 * or the play queue. The list helpers poll the main looper and sleep in real time, because the app
 * loads its rows on a pool thread. tearDown clears the static singletons so no test sees state
 * left by another.
 */
package tube.music.player.mp3.player.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.PlayNextAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistory;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.greendao.PlayListMusic;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.main.menu.ScanMusicActivity;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.view.SideBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Songs, Albums and Folders tabs, their menus and the folder detail. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabsTest {

    /**
     * Gives each test a fresh directory, which JUnit deletes after the test; the music files and
     * their folders live under it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This is the application Robolectric created for this test; the tests later cast it to App to
     * reach its DaoSession.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File music;
    /**
     * startMain sets this field, and tab() reads it, so a test must call startMain before calling
     * tab().
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The songs are written into this folder, and the library is built from it; the tests pass
        // it to Phone.writeMp3 and Phone.library.
        music = folder.newFolder("music");
    }

    @After
    public void tearDown() {
        // Process-wide singletons outlive a test's application; the next one starts afresh.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(PlayQueueManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ThemeManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageToast.class, "instance", null);
    }

    private static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs whatever falls due; work on
        // background threads does not move with this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the app run until the list shows that many rows (its loads run on a pool thread). */
    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        // Polls at most 100 times, each round idling the looper and then sleeping 50 ms of real
        // time, so the list gets about five seconds to load.
        for (int i = 0; i < 100; i++) {
            idle();
            // The item count alone is not enough: at least one child must also be laid out, or
            // row() and column() would find no views.
            if (list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0)
                return;
            Thread.sleep(50);
        }
        fail("the list shows " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " rows, not " + rows);
    }

    /** Lets the app run until the rows on screen show those texts in that view, top to bottom. */
    private static void assertRows(RecyclerView list, int id, String... texts) throws InterruptedException {
        // Checks only the rows that are attached on screen. This loop stops as soon as they match
        // or after 100 rounds.
        for (int i = 0; i < 100 && !column(list, id).equals(Arrays.asList(texts)); i++) {
            idle();
            Thread.sleep(50);
        }
        // Checks once more after the loop so that a failure shows both lists.
        assertEquals(Arrays.asList(texts), column(list, id));
    }

    /** The texts of the given view in the rows on screen, top to bottom. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row without a view of this id, such as a header or the empty view, yields null and
            // is left out.
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            if (text != null)
                texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Returns the first attached row whose view of this id shows exactly this text. A row scrolled
     * off screen is not a child, so it cannot be found.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text))
                return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + column(list, id));
    }

    /**
     * The page index must match the pager's tab order: Songs 0, Albums 1, Artists 2, Playlists 3,
     * Folders 4. Setting the page without smooth scrolling and then idling lets the fragment be
     * created and laid out before the search.
     */
    private <T extends Fragment> RecyclerView tab(Class<T> cls, int page) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(page, false);
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (cls.isInstance(fragment))
                return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    private void startMain() {
        // setup() takes the activity through create, start, resume and becoming visible before it
        // returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs only after the activity exists; the tests call Phone.service again later to get a
        // PlayService and check isPlaying.
        Phone.service(app, PlayService.class);
    }

    private static void click(Dialog dialog, int id) {
        // Idles after the click so the dialog's handlers and any work they post run before the
        // test checks the result.
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void songsTabListsTheSongsByTitleAndATapPlaysTheTappedOne() throws Exception {
        // The files are written in Cherry, Apple, Banana order, so the Apple, Banana, Cherry rows
        // show the list is sorted by title, not by file name.
        Phone.writeMp3(music, "1.mp3", "Cherry", "Some Artist", "Some Album", 35);
        Phone.writeMp3(music, "2.mp3", "Apple", "Some Artist", "Some Album", 35);
        Phone.writeMp3(music, "3.mp3", "Banana", "Some Artist", "Some Album", 35);
        Phone.library(app, music);
        startMain();
        RecyclerView songs = tab(MusicListFragment.class, 0);
        assertRows(songs, R.id.song_item_name, "Apple", "Banana", "Cherry");

        // Taps the middle row, so the test can tell that the tapped song plays and not simply the
        // first one.
        row(songs, R.id.song_item_name, "Banana").performClick();
        idle();

        assertEquals("Banana", PlayQueueManager.getInstance().getCurrentMusic().getTitle());
        assertTrue(Phone.service(app, PlayService.class).isPlaying());
    }

    @Test
    public void songsTabEmptyViewOpensTheScanWhoseResultReloadsTheList() throws Exception {
        // No MP3 is written here, so the library starts empty; the test still expects two rows,
        // and one of them holds result_button.
        Phone.setUp(app, music);
        startMain();
        RecyclerView songs = tab(MusicListFragment.class, 0);
        waitForRows(songs, 2);

        songs.findViewById(R.id.result_button).performClick();
        // Robolectric records the activity that was started but does not launch it; the test reads
        // the intent back here.
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanMusicActivity.class.getName(), scan.getComponent().getClassName());
        // The scan imports a song and returns.
        Phone.writeMp3(music, "1.mp3", "Found", "Some Artist", "Some Album", 35);
        Phone.library(app, music);
        // Sends RESULT_OK for the scan intent back to main. The library was rebuilt just before,
        // so a reload should show the song Found.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, null);

        assertRows(songs, R.id.song_item_name, "Found");
    }

    @Test
    public void aTapOnAnAlbumListsItsSongsAndATapTherePlaysTheSong() throws Exception {
        Phone.writeMp3(music, "1.mp3", "One", "Some Artist", "Some Album", 35);
        Phone.writeMp3(music, "2.mp3", "Two", "Some Artist", "Some Album", 35);
        // Two songs share Some Album and one is in Other Album, so the Albums tab should show two
        // rows.
        Phone.writeMp3(music, "3.mp3", "Three", "Other Artist", "Other Album", 35);
        Phone.library(app, music);
        startMain();
        RecyclerView albums = tab(AlbumListFragment.class, 1);
        waitForRows(albums, 2);

        row(albums, R.id.album_item_name, "Some Album").performClick();
        idle();
        RecyclerView songs = null;
        // If no MusicDetailListFragment was added, songs stays null and assertRows fails with a
        // NullPointerException instead of a clear message.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof MusicDetailListFragment)
                songs = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        assertRows(songs, R.id.music_common_play_list_music_name, "One", "Two");

        row(songs, R.id.music_common_play_list_music_name, "Two").performClick();
        idle();
        assertEquals("Two", PlayQueueManager.getInstance().getCurrentMusic().getTitle());
    }

    @Test
    public void songMenuDeleteRemovesTheFileAndItsRows() throws Exception {
        // The test keeps the File so it can check afterwards that the delete removed it from disk.
        File doomed = Phone.writeMp3(music, "1.mp3", "Doomed", "Some Artist", "Some Album", 35);
        Phone.writeMp3(music, "2.mp3", "Kept", "Some Artist", "Some Album", 35);
        DaoSession session = Phone.library(app, music);
        MusicInfo song = session.getMusicInfoDao().queryBuilder()
                .where(MusicInfoDao.Properties.Title.eq("Doomed")).unique();
        // Links the song to a playlist row and to a play history row, so the checks below can show
        // that deleting the song also removes these rows by its id.
        session.getPlayListMusicDao().insert(new PlayListMusic(null, song.getId(), 1L, 0, new Date()));
        session.getPlayHistoryDao().insert(new PlayHistory(null, song.getId(), new Date()));
        startMain();
        RecyclerView songs = tab(MusicListFragment.class, 0);
        // The test expects three rows for two songs, one more than the number of songs.
        waitForRows(songs, 3);

        row(songs, R.id.song_item_name, "Doomed").findViewById(R.id.song_item_more).performClick();
        idle();
        // getLatestDialog is the menu opened by the song's more button; menu_delete is tapped
        // inside that menu.
        click(ShadowDialog.getLatestDialog(), R.id.menu_delete);

        assertFalse(doomed.exists());
        assertNull(session.getMusicInfoDao().load(song.getId()));
        assertEquals(0, session.getPlayListMusicDao().queryBuilder()
                .where(PlayListMusicDao.Properties.MusicId.eq(song.getId())).count());
        assertEquals(0, session.getPlayHistoryDao().queryBuilder()
                .where(PlayHistoryDao.Properties.MusicId.eq(song.getId())).count());
        assertRows(songs, R.id.song_item_name, "Kept");
    }

    @Test
    public void songAndFolderMenusDeleteKeepASongWhoseFileCannotBeRemoved() throws Exception {
        Phone.setUp(app, music);
        MusicInfoDao dao = ((App) app).getDaoSession().getMusicInfoDao();
        MusicInfo song = new MusicInfo();
        song.setTitle("Locked");
        song.setPath("/proc/version"); // read-only storage, for every user
        // The row goes straight into the DAO, with no file written, so the song's path is a file
        // the app cannot delete.
        dao.insert(song);
        startMain();
        RecyclerView songs = tab(MusicListFragment.class, 0);
        waitForRows(songs, 2);

        row(songs, R.id.song_item_name, "Locked").findViewById(R.id.song_item_more).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.menu_delete);

        // The song's file could not be removed, so the song stays in the database and in the list.
        assertEquals(1, dao.count());
        assertRows(songs, R.id.song_item_name, "Locked");

        // The folder row is named after the song's parent directory, so /proc shows as proc.
        RecyclerView folders = tab(FolderListFragment.class, 4);
        assertRows(folders, R.id.folder_item_name, "proc");
        row(folders, R.id.folder_item_name, "proc").findViewById(R.id.folder_item_more).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.menu_delete);

        // The folder menu's delete also leaves the song in the database.
        assertEquals(1, dao.count());
    }

    @Test
    public void deletingThePlayingSongPlaysTheNextAndTheQueueGoesOnFromThere() throws Exception {
        for (String title : new String[]{"A", "B", "C", "D"})
            Phone.writeMp3(music, title + ".mp3", title, "Some Artist", "Some Album", 35);
        Phone.library(app, music);
        // Stores the play mode before the activity starts.
        App.preferences.put("play_mode", PlayModeEnum.LOOP.value());
        startMain();
        RecyclerView songs = tab(MusicListFragment.class, 0);
        assertRows(songs, R.id.song_item_name, "A", "B", "C", "D");
        // Tapping B makes it the playing song, and the delete below removes that playing song.
        row(songs, R.id.song_item_name, "B").performClick();
        idle();

        row(songs, R.id.song_item_name, "B").findViewById(R.id.song_item_more).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.menu_delete);
        // After B is deleted, the song after it in the list, C, becomes the current one.
        assertEquals("C", PlayQueueManager.getInstance().getCurrentMusic().getTitle());

        // The assertion follows post directly, so the test depends on the subscriber handling
        // PlayNextAction inside post on this thread.
        EventBus.getDefault().post(new PlayNextAction());
        assertEquals("D", PlayQueueManager.getInstance().getCurrentMusic().getTitle());
    }

    @Test
    public void renamingAnAlbumChangesItOnItsSongs() throws Exception {
        Phone.writeMp3(music, "1.mp3", "One", "Some Artist", "Old Name", 35);
        Phone.writeMp3(music, "2.mp3", "Two", "Some Artist", "Old Name", 35);
        Phone.writeMp3(music, "3.mp3", "Three", "Other Artist", "Other Album", 35);
        DaoSession session = Phone.library(app, music);
        startMain();
        RecyclerView albums = tab(AlbumListFragment.class, 1);
        waitForRows(albums, 2);

        row(albums, R.id.album_item_name, "Old Name").findViewById(R.id.album_item_more).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.menu_edit);
        // Tapping menu_edit opened a second dialog, so the latest dialog is now the edit form, not
        // the menu.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_music_album_ed)).setText("New Name");
        click(edit, R.id.edit_update_btn);

        // Clears greenDAO's identity scope so the query below loads fresh entities from the
        // database instead of cached ones with the old album.
        session.getMusicInfoDao().detachAll();
        List<String> albumsOfSongs = new ArrayList<>();
        // Sorted by title, the songs come as One, Three, Two, which gives New Name, Other Album,
        // New Name.
        for (MusicInfo song : session.getMusicInfoDao().queryBuilder().orderAsc(MusicInfoDao.Properties.Title).list())
            albumsOfSongs.add(song.getAlbum());
        assertEquals(Arrays.asList("New Name", "Other Album", "New Name"), albumsOfSongs);
        assertRows(albums, R.id.album_item_name, "New Name", "Other Album");
    }

    @Test
    public void deletingAnAlbumKeepsItsArtistUntilTheArtistsLastAlbumGoes() throws Exception {
        Phone.writeMp3(music, "1.mp3", "One", "Ivy Marsh", "North Sea", 35);
        Phone.writeMp3(music, "2.mp3", "Two", "Ivy Marsh", "North Sea", 35);
        // The artist has two albums here: North Sea with two songs and Harbour with one.
        Phone.writeMp3(music, "3.mp3", "Three", "Ivy Marsh", "Harbour", 35);
        DaoSession session = Phone.library(app, music);
        startMain();
        RecyclerView albums = tab(AlbumListFragment.class, 1);
        // The albums are listed alphabetically, so Harbour comes before North Sea.
        assertRows(albums, R.id.album_item_name, "Harbour", "North Sea");
        row(albums, R.id.album_item_name, "Harbour").findViewById(R.id.album_item_more).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.menu_delete);

        // A new start lists the artists anew: the artist stays with its two songs left.
        startMain();
        // Tab 2 is Artists; the artist should still be there because North Sea remains.
        assertRows(tab(ArtistListFragment.class, 2), R.id.artist_item_name, "Ivy Marsh");
        albums = tab(AlbumListFragment.class, 1);
        assertRows(albums, R.id.album_item_name, "North Sea");
        row(albums, R.id.album_item_name, "North Sea").findViewById(R.id.album_item_more).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.menu_delete);
        // Deleting the artist's last album leaves no artist rows at all.
        assertEquals(0, session.getArtistInfoDao().count());
    }

    @Test
    public void foldersTabGroupsSongsByFolderAndTheDetailListsOneFoldersSongs() throws Exception {
        // "Rock Live" begins with the other folder's path.
        Phone.writeMp3(new File(music, "Rock"), "1.mp3", "Alpha", "Some Artist", "Some Album", 35);
        Phone.writeMp3(new File(music, "Rock"), "2.mp3", "Beta", "Some Artist", "Some Album", 35);
        Phone.writeMp3(new File(music, "Rock Live"), "3.mp3", "Gamma", "Some Artist", "Some Album", 35);
        Phone.library(app, music);
        startMain();
        RecyclerView folders = tab(FolderListFragment.class, 4);
        assertRows(folders, R.id.folder_item_name, "Rock", "Rock Live");
        // Rock counts only its own two songs, so Gamma from Rock Live is not matched by the shared
        // path prefix.
        assertEquals(Arrays.asList("(2)", "(1)"), column(folders, R.id.folder_item_count));

        row(folders, R.id.folder_item_name, "Rock").performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(FolderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Builds the detail activity from the recorded intent, because Robolectric does not launch
        // started activities by itself.
        FolderDetailActivity activity = Robolectric.buildActivity(FolderDetailActivity.class, detail).setup().get();
        RecyclerView songs = (RecyclerView) activity.findViewById(R.id.folder_sub_listView);
        assertRows(songs, R.id.song_item_name, "Alpha", "Beta");
        assertEquals("(2)", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void deletingTheLastSongOfAFolderClosesItsDetail() throws Exception {
        File song = Phone.writeMp3(new File(music, "Solo"), "1.mp3", "Only", "Some Artist", "Some Album", 35);
        Phone.library(app, music);
        // Opens the detail screen directly, with the song's parent directory as the folder path.
        Intent intent = new Intent(app, FolderDetailActivity.class)
                .putExtra("folder_path", song.getParent()).putExtra("folder_name", "Solo");
        FolderDetailActivity activity = Robolectric.buildActivity(FolderDetailActivity.class, intent).setup().get();
        RecyclerView songs = (RecyclerView) activity.findViewById(R.id.folder_sub_listView);
        assertRows(songs, R.id.song_item_name, "Only");

        row(songs, R.id.song_item_name, "Only").findViewById(R.id.song_item_more).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.menu_delete);

        assertFalse(song.exists());
        // Deleting the folder's only song makes the detail activity finish.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recentShownAgainAfterAFirstPlayTitlesAndOpensBothSections() throws Exception {
        Phone.writeMp3(music, "1.mp3", "Alpha", "Some Artist", "Some Album", 35);
        DaoSession session = Phone.library(app, music);
        startMain();
        RecentlyFragment recent = new RecentlyFragment();
        // The fragment is added hidden, then a play history row is inserted, and then the fragment
        // is shown, so the grid must be refreshed when it is shown again.
        main.getSupportFragmentManager().beginTransaction().add(R.id.music_main_container, recent).hide(recent).commitNow();
        MusicInfo song = session.getMusicInfoDao().loadAll().get(0);
        session.getPlayHistoryDao().insert(new PlayHistory(null, song.getId(), new Date()));
        main.getSupportFragmentManager().beginTransaction().show(recent).commitNow();

        RecyclerView grid = (RecyclerView) recent.getView().findViewById(R.id.recycler_view);
        assertRows(grid, R.id.id_music_recently_tabitem_title, "Recently played", "Recently added");
        // Each section title is paired with the recent_type extra the test expects when that
        // section is tapped.
        for (String[] section : new String[][]{{"Recently played", "recent_played"}, {"Recently added", "recent_added"}}) {
            row(grid, R.id.id_music_recently_tabitem_title, section[0]).performClick();
            // Reads the next started intent for each tap, in the order of the taps.
            assertEquals(section[1], shadowOf(app).getNextStartedActivity().getStringExtra("recent_type"));
        }
    }

    @Test
    public void aLetterOnTheSideBarScrollsToThatLettersFirstSong() throws Exception {
        Phone.setUp(app, music);
        MusicInfoDao dao = ((App) app).getDaoSession().getMusicInfoDao();
        // 26 letters times 2 songs gives 52 songs, which the test expects as 53 rows.
        for (char letter = 'A'; letter <= 'Z'; letter++)
            for (int i = 1; i <= 2; i++) {
                MusicInfo song = new MusicInfo();
                song.setTitle(letter + " song " + i);
                song.setArtist("Some Artist");
                song.setPath(new File(music, letter + "" + i + ".mp3").getPath());
                dao.insert(song);
            }
        startMain();
        RecyclerView songs = tab(MusicListFragment.class, 0);
        waitForRows(songs, 53);
        // The side bar is a sibling of the list, so it is looked up through the list's parent.
        SideBar sideBar = (SideBar) ((View) songs.getParent()).findViewById(R.id.side_bar);

        // A finger on the side bar at the letter M (the 13th of A–Z and #).
        float y = sideBar.getPaddingTop()
                + (sideBar.getHeight() - sideBar.getPaddingTop() - sideBar.getPaddingBottom()) * 12.5f / 27;
        long now = SystemClock.uptimeMillis();
        // A press followed by a release at the same point 50 ms later, so the touch counts as a
        // tap.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
        idle();

        // After the scroll, the top row on screen should be the first song starting with M.
        assertEquals("M song 1", column(songs, R.id.song_item_name).get(0));
    }
}
