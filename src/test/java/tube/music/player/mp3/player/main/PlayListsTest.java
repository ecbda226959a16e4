/*
 * Robolectric tests that build a three-song library in a temporary folder, open screens through
 * Phone, drive their views by id and shown text, and then check the DAO tables behind them. setUp
 * writes the MP3 files and keeps the DaoSession that Phone.library returns. Each test uses that
 * session to seed playlists (playList, song) and to read back links (songsOf, favourites). The
 * view helpers walk the decor view tree recursively, so rows are found by the text they show
 * rather than by adapter position. click idles the main looper so that posted work such as dialogs
 * and database writes has run before the next assertion.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistory;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.greendao.PlayListMusic;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.util.MessageToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The playlists tab, the built-in lists and the playlist screens, driven through the main screen
 * over three songs (Alpha, Bravo, Charlie) imported by the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListsTest {

    /**
     * Gives each test a fresh directory that is deleted afterwards, so the MP3 files written in
     * setUp never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The session returned by Phone.library; helpers query it directly both to arrange data before
     * a screen opens and to check what the screens wrote.
     */
    private DaoSession session;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        // The titles given here are the keys that song(), row() and the assertions match on, so
        // they must stay distinct for song()'s unique() lookup to succeed.
        Phone.writeMp3(music, "a.mp3", "Alpha", "Ann", "One", 40);
        Phone.writeMp3(music, "b.mp3", "Bravo", "Bob", "Two", 40);
        Phone.writeMp3(music, "c.mp3", "Charlie", "Cid", "Three", 40);
        session = Phone.library(app, music);
    }

    /**
     * Launches MainActivity, lets Phone.follow settle it, switches the ViewPager to the given page
     * and settles again. The tests pass 0 for the page with song rows and 3 for the page with
     * playlist rows.
     */
    private MainActivity main(int tab) throws Exception {
        MainActivity main = (MainActivity) Phone.launch(MainActivity.class.getName(), new Intent());
        Phone.follow(main, 1);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(tab);
        Phone.follow(main, 1);
        return main;
    }

    /**
     * Depth-first, parent-before-children walk, so matches come back in layout order. A view
     * counts only if isShown() is true, which also needs every ancestor to be visible; hidden
     * copies of the same id are therefore skipped. Passing View.NO_ID, as the history test does,
     * collects every shown view that has no id.
     */
    private static List<View> views(View view, int id, List<View> out) {
        if (view.getId() == id && view.isShown())
            out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                views(((ViewGroup) view).getChildAt(i), id, out);
        return out;
    }

    /**
     * Casts every match to TextView, so using an id that belongs to some other kind of view fails
     * with a ClassCastException.
     */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id, new ArrayList<View>()))
            texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /** The row (item view) of a list that shows this text in the view with this id. */
    private static View row(View root, int id, String text) {
        for (View view : views(root, id, new ArrayList<View>()))
            if (((TextView) view).getText().toString().equals(text)) {
                // Climbs from the matching label until its parent is the RecyclerView, so the
                // returned view is the item view and a click on it fires the row's own handler. A
                // label with no RecyclerView above it ends in a ClassCastException once the climb
                // reaches the window root, whose parent is not a View.
                while (!(view.getParent() instanceof RecyclerView))
                    view = (View) view.getParent();
                return view;
            }
        // The failure message lists every shown text with that id, which shows at once which rows
        // were actually bound.
        throw new AssertionError("no row " + text + " in " + texts(root, id));
    }

    private static void click(View root, int id) {
        // Clicks only the first shown match; an empty match list throws IndexOutOfBoundsException.
        // The idle runs whatever the click posted to the main looper.
        views(root, id, new ArrayList<View>()).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialog() {
        // getLatestDialog returns the most recently created dialog. Asserting isShowing rejects
        // one that was already dismissed, for example a menu closed by an earlier click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private PlayList playList(String name, String... titles) {
        // A null id lets greenDAO assign the key on insert, and the links below rely on
        // playList.getId() being set by then.
        PlayList playList = new PlayList(null, name, 0, 0, null, new Date(), new Date());
        session.getPlayListDao().insert(playList);
        // Each link's sort value is its argument position. For example, playList("Q", "Charlie",
        // "Bravo") stores Charlie at 0 and Bravo at 1.
        for (int i = 0; i < titles.length; i++)
            session.getPlayListMusicDao().insert(new PlayListMusic(null, song(titles[i]).getId(), playList.getId(), i, new Date()));
        return playList;
    }

    private MusicInfo song(String title) {
        // unique() returns null when nothing matches and throws when more than one row matches.
        return session.getMusicInfoDao().queryBuilder().where(MusicInfoDao.Properties.Title.eq(title)).unique();
    }

    /**
     * Orders the links by Sort and then by Id, so links sharing a sort value come back in
     * insertion order. A playlist with no links, including one already deleted, yields an empty
     * list.
     */
    private List<String> songsOf(long playListId) {
        List<String> titles = new ArrayList<>();
        for (PlayListMusic link : session.getPlayListMusicDao().queryBuilder()
                .where(PlayListMusicDao.Properties.PlayListId.eq(playListId))
                .orderAsc(PlayListMusicDao.Properties.Sort, PlayListMusicDao.Properties.Id).list())
            titles.add(session.getMusicInfoDao().load(link.getMusicId()).getTitle());
        return titles;
    }

    private PlayList favourites() {
        // The single playlist whose Type is 1. The tests add songs to the row named "default" and
        // read them back through this query.
        return session.getPlayListDao().queryBuilder().where(PlayListDao.Properties.Type.eq(1)).unique();
    }

    @Test
    public void creatingAPlayListAndTickingTwoSongsLinksThemInOrder() throws Exception {
        // Page 3 shows the playlists tab with its add button. Confirming the name dialog is
        // expected to open the song picker, which Phone.follow returns.
        MainActivity main = main(3);
        click(root(main), R.id.add_btn);
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edit_title_tv)).setText("Road");
        click(dialog, R.id.tv_sure);
        Activity picker = Phone.follow(main, 1);
        List<String> offered = texts(root(picker), R.id.music_playlist_add_music_name);
        // The new list is empty, so all three imported songs are offered.
        assertEquals(3, offered.size());

        // Ticks the first and third offered rows. The title counter reads "2 songs selected", and
        // the right icon then confirms and closes the picker.
        row(root(picker), R.id.music_playlist_add_music_name, offered.get(0)).performClick();
        row(root(picker), R.id.music_playlist_add_music_name, offered.get(2)).performClick();
        assertEquals("2 songs selected", texts(root(picker), R.id.music_tab_title).get(0));
        click(root(picker), R.id.music_tab_right_icon);

        assertTrue(picker.isFinishing());
        PlayList road = session.getPlayListDao().queryBuilder().where(PlayListDao.Properties.Name.eq("Road")).unique();
        // The links come back in the order they were ticked, first then third.
        assertEquals(Arrays.asList(offered.get(0), offered.get(2)), songsOf(road.getId()));
    }

    @Test
    public void addingTheSameSongTwiceFromASongMenuLinksItOnce() throws Exception {
        MainActivity main = main(0);
        // Runs the same menu path twice: the song's more icon, then menu_add, then the "default"
        // row in the add screen. The second pass must not create a second link, so favourites ends
        // up with one Bravo.
        for (int i = 0; i < 2; i++) {
            View more = row(root(main), R.id.song_item_name, "Bravo").findViewById(R.id.song_item_more);
            more.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            click(dialog(), R.id.menu_add);
            Activity add = Phone.follow(main, 1);
            row(root(add), R.id.music_add_music_to_playlist_name, "default").performClick();
            assertTrue(add.isFinishing());
        }
        assertEquals(Arrays.asList("Bravo"), songsOf(favourites().getId()));
    }

    @Test
    public void pickerOffersOnlyTheSongsNotInTheList() throws Exception {
        PlayList mix = playList("Mix", "Bravo");
        // Opens the picker directly for an existing list. Bravo is already linked, so only Alpha
        // and Charlie may be offered.
        Activity picker = Phone.launch(InitPlayListMusicActivity.class.getName(),
                new Intent().putExtra("playlist_id", mix.getId()));
        List<String> offered = texts(root(picker), R.id.music_playlist_add_music_name);
        assertEquals(2, offered.size());
        assertTrue(offered.containsAll(Arrays.asList("Alpha", "Charlie")));
    }

    @Test
    public void draggingInTheSongManagerSavesTheNewOrder() throws Exception {
        PlayList mix = playList("Mix", "Alpha", "Bravo", "Charlie");
        Activity manager = Phone.launch(PlayListMusicManagerActivity.class.getName(),
                new Intent().putExtra("playlist_id", mix.getId()));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = manager.findViewById(R.id.playlist_music_manager_lv);
        View first = list.getChildAt(0);
        View handle = first.findViewById(R.id.drag_handle);
        // Centre of the first row's drag handle in the RecyclerView's coordinates: the row's
        // offset plus the handle's offset inside it.
        float x = first.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        int height = first.getHeight();
        long time = SystemClock.uptimeMillis();
        // Holds the first song's handle and drags it down past the third, a third of a row at a time.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 8; step++) {
            // Each move comes 20 ms after the previous one. Idling after each lets work posted
            // during the drag run before the next move.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y + step * height / 3f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Releases 200 ms after the press, at the last move's point. That point is 8/3 ≈ 2.67 row
        // heights below the start, more than the two rows that separate the first row from the
        // third.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y + 8 * height / 3f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The left icon closes the manager. The order is read from the database only after that,
        // once the manager is finishing.
        click(root(manager), R.id.music_tab_left_icon);

        assertTrue(manager.isFinishing());
        // Alpha moved from first to last, and the other two keep their relative order.
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), songsOf(mix.getId()));
    }

    @Test
    public void afterPlayingTwoSongsRecentlyPlayedListsTheLastOneFirst() throws Exception {
        MainActivity main = main(0);
        // Plays Alpha and then Charlie by tapping their rows, then opens the built-in recent_play
        // list from the playlists page.
        row(root(main), R.id.song_item_name, "Alpha").performClick();
        Phone.follow(main, 1);
        row(root(main), R.id.song_item_name, "Charlie").performClick();
        Phone.follow(main, 1);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        Phone.follow(main, 1);
        row(root(main), R.id.playlist_item_name, "recent_play").performClick();
        Phone.follow(main, 1);

        // The detail appears as a fragment inside MainActivity, not as a new activity, so it is
        // found through the fragment manager.
        View detail = detail(main).getView();
        assertEquals(Arrays.asList("Charlie", "Alpha"), texts(detail, R.id.music_common_play_list_music_name));
        // A built-in list offers neither adding nor managing songs.
        assertEquals(View.GONE, detail.findViewById(R.id.add_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.manger_btn).getVisibility());
    }

    private static PlayListDetailFragment detail(MainActivity main) {
        // Returns the first PlayListDetailFragment held by the support fragment manager, and fails
        // if there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof PlayListDetailFragment)
                return (PlayListDetailFragment) fragment;
        throw new AssertionError("no playlist detail");
    }

    /**
     * Plays the song by tapping its row, opens the player fragment and returns its view. Callers
     * keep that view, so later checks read the same widgets even after the playing song changes.
     */
    private View player(MainActivity main, String title) throws Exception {
        row(root(main), R.id.song_item_name, title).performClick();
        Phone.follow(main, 1);
        main.showPlayingFragment();
        Phone.follow(main, 1);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof PlayerFragment)
                return fragment.getView();
        throw new AssertionError("no player");
    }

    @Test
    public void theLikeButtonPutsTheSongInFavouritesAndTakesItOut() throws Exception {
        View player = player(main(0), "Alpha");
        View like = player.findViewById(R.id.music_like_btn);

        // Each click toggles the like button's selected state, and the favourites list gains and
        // then loses Alpha's link.
        click(player, R.id.music_like_btn);
        assertTrue(like.isSelected());
        assertEquals(Arrays.asList("Alpha"), songsOf(favourites().getId()));

        click(player, R.id.music_like_btn);
        assertFalse(like.isSelected());
        assertEquals(Arrays.asList(), songsOf(favourites().getId()));
    }

    @Test
    public void theLikeButtonShowsALikedSongAsLikedWhenItComesBack() throws Exception {
        MainActivity main = main(0);
        View player = player(main, "Alpha");
        click(player, R.id.music_like_btn);
        row(root(main), R.id.song_item_name, "Bravo").performClick();
        Phone.follow(main, 1);
        // The like state follows the playing song: Bravo shows not liked, and returning to Alpha
        // shows it liked again.
        assertFalse(player.findViewById(R.id.music_like_btn).isSelected());

        row(root(main), R.id.song_item_name, "Alpha").performClick();
        Phone.follow(main, 1);
        assertTrue(player.findViewById(R.id.music_like_btn).isSelected());
    }

    private View menuOf(MainActivity main, String name) {
        // Taps the play icon inside the playlist row, not the row itself; that icon opens the menu
        // dialog that is returned.
        row(root(main), R.id.playlist_item_name, name).findViewById(R.id.playlist_item_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog();
    }

    @Test
    public void aPlayListsMenuQueuesOnlyItsOwnSongsInItsOrder() throws Exception {
        playList("P", "Alpha");
        playList("Q", "Charlie", "Bravo");
        MainActivity main = main(3);
        // Queuing Q must put only Q's songs in the queue, in their sort order (Charlie 0, Bravo
        // 1), and must leave out P's Alpha.
        click(menuOf(main, "Q"), R.id.menu_queue);

        List<String> queue = new ArrayList<>();
        for (MusicInfo music : PlayQueueManager.getInstance().getQueue())
            queue.add(music.getTitle());
        assertEquals(Arrays.asList("Charlie", "Bravo"), queue);
    }

    @Test
    public void aPlayListsMenuDeletesTheListAndItsLinks() throws Exception {
        PlayList q = playList("Q", "Charlie", "Bravo");
        MainActivity main = main(3);
        // Deleting from the menu must remove the playlist row and its links, refresh the tab to
        // the three built-in rows, and show a toast.
        click(menuOf(main, "Q"), R.id.menu_delete);

        assertNull(session.getPlayListDao().load(q.getId()));
        assertEquals(Arrays.asList(), songsOf(q.getId()));
        assertEquals(Arrays.asList("default", "recent_add", "recent_play"), texts(root(main), R.id.playlist_item_name));
        // Reads the private messageView field of the MessageToast singleton by reflection to get
        // the text it last showed.
        TextView toast = ReflectionHelpers.getField(MessageToast.getInstance(), "messageView");
        assertEquals("Playlist deleted", toast.getText().toString());
    }

    @Test
    public void theManagerDeletesTheSelectedPlayListsAfterConfirming() throws Exception {
        playList("P", "Alpha");
        playList("Q", "Bravo");
        playList("R");
        Activity manager = Phone.launch(PlayListManagerActivity.class.getName(), new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // Selects P and then R. The title switches from the singular to the plural wording, and
        // the delete button followed by the confirm dialog removes both.
        row(root(manager), R.id.playlist_manager_tv_name, "P").performClick();
        assertEquals("1 playlist selected", texts(root(manager), R.id.music_tab_title).get(0));
        row(root(manager), R.id.playlist_manager_tv_name, "R").performClick();
        assertEquals("2 playlists selected", texts(root(manager), R.id.music_tab_title).get(0));

        click(root(manager), R.id.playlist_manager_frly_delete);
        click(dialog(), R.id.remove_tip_tv_sure);

        assertEquals(Arrays.asList("Q"), texts(root(manager), R.id.playlist_manager_tv_name));
        List<String> left = new ArrayList<>();
        // Type 0 is the type playList() gives the lists it seeds, so only user-made lists are read
        // here.
        for (PlayList playList : session.getPlayListDao().queryBuilder().where(PlayListDao.Properties.Type.eq(0)).list())
            left.add(playList.getName());
        assertEquals(Arrays.asList("Q"), left);
    }

    @Test
    public void theHistoryScreenListsTheNewestPlayFirstAndClears() throws Exception {
        // The two plays are stored at 1000 ms and 2000 ms after the epoch. Alpha is the later one,
        // so it must come first.
        session.getPlayHistoryDao().insert(new PlayHistory(null, song("Bravo").getId(), new Date(1000)));
        session.getPlayHistoryDao().insert(new PlayHistory(null, song("Alpha").getId(), new Date(2000)));
        Activity history = Phone.launch(RecentlyDetailActivity.class.getName(),
                new Intent().putExtra("recent_type", "recent_played"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Alpha", "Bravo"), texts(root(history), R.id.song_item_name));

        TextView clear = null;
        // The "Clear history" view has no id, so the walk collects every shown view without an id
        // and keeps the last one with that text. If none matches, clear stays null and the click
        // throws a NullPointerException.
        for (View view : views(root(history), View.NO_ID, new ArrayList<View>()))
            if (view instanceof TextView && ((TextView) view).getText().toString().equals("Clear history"))
                clear = (TextView) view;
        clear.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, session.getPlayHistoryDao().count());
        assertEquals(Arrays.asList(), texts(root(history), R.id.song_item_name));
    }
}
