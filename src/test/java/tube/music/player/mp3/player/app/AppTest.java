/*
 * Checks the App's greenDAO database under Robolectric. Starting the app seeds the built-in
 * playlists, and a second onCreate does not duplicate them. A playlist's link rows return their
 * songs in sort order. The schema upgrade in MySQLiteOpenHelper keeps existing rows. The first two
 * tests use the database the application already opened, while the migration test opens its own
 * file.
 */
package tube.music.player.mp3.player.app;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import tube.music.player.mp3.player.greendao.DaoMaster;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MySQLiteOpenHelper;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.greendao.PlayListMusic;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Lists every playlist's type sorted ascending, so the assertion does not depend on insertion
     * order and shows any duplicate as a repeated number.
     */
    private static List<Integer> types(DaoSession session) {
        List<Integer> types = new ArrayList<>();
        for (PlayList playList : session.getPlayListDao().queryBuilder().orderAsc(PlayListDao.Properties.Type).list())
            types.add(playList.getType());
        return types;
    }

    @Test
    public void startMakesTheBuiltInPlayListsOnce() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList(1, 2, 3), types(app.getDaoSession()));

        // Running onCreate again on the same database must not add a second set; a duplicate would
        // show up as [1, 1, 2, 2, 3, 3].
        app.onCreate();
        assertEquals(Arrays.asList(1, 2, 3), types(app.getDaoSession()));
    }

    @Test
    public void playListFollowsItsLinksInSortOrder() {
        DaoSession session = ((App) RuntimeEnvironment.getApplication()).getDaoSession();
        PlayList playList = new PlayList(null, "mine", 0, 0, null, new Date(), new Date());
        session.getPlayListDao().insert(playList);
        String[] titles = {"a", "b", "c"};
        // These sort values give the expected order b (0), c (1), a (2), which differs from the
        // insertion order a, b, c.
        int[] sorts = {2, 0, 1};
        for (int i = 0; i < titles.length; i++) {
            MusicInfo music = new MusicInfo();
            music.setTitle(titles[i]);
            session.getMusicInfoDao().insert(music);
            session.getPlayListMusicDao().insert(new PlayListMusic(null, music.getId(), playList.getId(), sorts[i], new Date()));
        }

        PlayList loaded = session.getPlayListDao().load(playList.getId());
        List<String> order = new ArrayList<>();
        for (PlayListMusic link : loaded.getPlayListMusicList())
            order.add(link.getMusicInfo().getTitle());
        assertEquals(Arrays.asList("b", "c", "a"), order);
        assertEquals(3, loaded.getMusicList().size());
    }

    @Test
    public void migrationKeepsTheRows() {
        App app = (App) RuntimeEnvironment.getApplication();
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(app, "old.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        MusicInfo music = new MusicInfo();
        music.setTitle("kept");
        session.getMusicInfoDao().insert(music);

        // Calls the upgrade path directly, from version 0 to the current schema, on the database
        // that already holds the row.
        helper.onUpgrade(db, 0, DaoMaster.SCHEMA_VERSION);

        session = new DaoMaster(db).newSession();
        assertEquals("kept", session.getMusicInfoDao().load(music.getId()).getTitle());
    }
}
