/*
 * Tests MediaScanner against mp3 files written into a temporary folder. refreshMusic and
 * refreshArtists fill the DAOs, removeMissingMusic prunes rows whose file was deleted,
 * queryMusicByPath looks up a single file, and scanLocalMusic lists the songs. A shadow of
 * MediaMetadataRetriever counts readers opened and released, to check that scanning releases every
 * one of them.
 */
package tube.music.player.mp3.player.util;

import android.media.MediaMetadataRetriever;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaScannerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sorting the titles makes each check independent of the order in which the scanner or the DAO
     * returns songs.
     */
    private static List<String> titles(List<MusicInfo> songs) {
        List<String> titles = new ArrayList<>();
        for (MusicInfo song : songs)
            titles.add(song.getTitle());
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void importKeepsSongsOver30SecondsOnceAndSkipsUnknownArtists() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        Phone.writeMp3(music, "long.mp3", "Long", "Artist", "Album", 40);
        Phone.writeMp3(music, "short.mp3", "Short", "Artist", "Album", 20);
        Phone.writeMp3(music, "untagged.mp3", "Untagged", null, null, 35);
        DaoSession session = Phone.library(app, music);
        MediaScanner.refreshMusic(app, session.getMusicInfoDao());
        MediaScanner.refreshArtists(app, session.getArtistInfoDao());

        // Both the stored rows and a fresh scan must list exactly Long and Untagged, each once.
        assertEquals(Arrays.asList("Long", "Untagged"), titles(session.getMusicInfoDao().loadAll()));
        assertEquals(Arrays.asList("Long", "Untagged"), titles(MediaScanner.scanLocalMusic(app)));
        List<String> artists = new ArrayList<>();
        for (ArtistInfo artist : session.getArtistInfoDao().loadAll())
            artists.add(artist.getName());
        // Exactly one row named Artist: the untagged song adds none, and Artist is not repeated
        // although two of the written files carry it.
        assertEquals(Collections.singletonList("Artist"), artists);
    }

    @Test
    public void removeMissingMusicDropsOnlyRowsWhoseFileIsGone() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        File gone = Phone.writeMp3(music, "a.mp3", "A", "Artist", "Album", 40);
        Phone.writeMp3(music, "b.mp3", "B", "Artist", "Album", 40);
        MusicInfoDao dao = Phone.library(app, music).getMusicInfoDao();
        // The file is deleted after the library was built, so its row remains while its path no
        // longer exists. If the delete fails, the test stops here.
        assertTrue(gone.delete());

        MediaScanner.removeMissingMusic(dao);

        // Only the row for b.mp3 is left.
        assertEquals(Collections.singletonList("B"), titles(dao.loadAll()));
    }

    @Test
    public void queryMusicByPathFindsKnownSongsOnly() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        File song = Phone.writeMp3(music, "a.mp3", "A", "Artist", "Album", 40);
        // This 10-second file exists on disk but must get no result, just like a path with no file
        // at all.
        File tooShort = Phone.writeMp3(music, "b.mp3", "B", "Artist", "Album", 10);
        Phone.setUp(app, music);

        MusicInfo found = MediaScanner.queryMusicByPath(app, song.getAbsolutePath());
        assertEquals("A", found.getTitle());
        assertEquals(song.getAbsolutePath(), found.getPath());
        assertNull(MediaScanner.queryMusicByPath(app, new File(music, "none.mp3").getAbsolutePath()));
        assertNull(MediaScanner.queryMusicByPath(app, tooShort.getAbsolutePath()));
    }

    /** The phone's metadata reader, counting the readers opened on a file and not released. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        /**
         * Holds setDataSource calls minus release calls; it is static, so it sums over every
         * retriever instance the scanner creates.
         */
        static int open;

        @Implementation
        protected void setDataSource(String path) {
            // Counts one open for each data source set, then lets the stock shadow do its work.
            open++;
            super.setDataSource(path);
        }

        @Implementation
        protected void release() {
            // Counts the release without calling the superclass.
            open--;
        }
    }

    @Test
    @Config(shadows = Retriever.class)
    public void scanningReleasesTheReaderOfEachSong() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        File song = Phone.writeMp3(music, "a.mp3", "A", "Artist", "Album", 40);
        Phone.writeMp3(music, "b.mp3", "B", "Artist", "Album", 40);
        Phone.setUp(app, music);

        // Two scanned songs plus one path query; every reader they open must be released, which
        // leaves the count at 0.
        assertEquals(2, MediaScanner.scanLocalMusic(app).size());
        assertEquals("A", MediaScanner.queryMusicByPath(app, song.getAbsolutePath()).getTitle());
        assertEquals(0, Retriever.open);
    }
}
