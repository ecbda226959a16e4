/*
 * Checks that SortUtils orders songs by title, and albums and artists by name, ignoring case and
 * placing names that do not start with a letter last. Every sort gets the same input, given in
 * database order.
 */
package tube.music.player.mp3.player.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.MusicInfo;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SortUtilsTest {

    // The lists come from the database ordered by its binary collation: capitals first.
    private static final List<String> FROM_DATABASE = Arrays.asList("99 Luftballons", "Avocado", "Banana", "apple", "cherry");
    /**
     * Letters are compared without regard to case, so apple comes before Avocado, and 99
     * Luftballons, which starts with a digit, moves to the end.
     */
    private static final List<String> BY_TITLE = Arrays.asList("apple", "Avocado", "Banana", "cherry", "99 Luftballons");

    @Test
    public void songsSortByTitleWhateverTheCaseWithOtherTitlesLast() {
        List<MusicInfo> songs = new ArrayList<>();
        for (String title : FROM_DATABASE) {
            MusicInfo song = new MusicInfo();
            song.setTitle(title);
            songs.add(song);
        }

        // Sorts the list in place, and the titles are then read back in their new order.
        SortUtils.sortMusicByTitle(songs);

        List<String> titles = new ArrayList<>();
        for (MusicInfo song : songs)
            titles.add(song.getTitle());
        assertEquals(BY_TITLE, titles);
    }

    @Test
    public void albumsAndArtistsSortByNameWhateverTheCase() {
        List<AlbumInfo> albums = new ArrayList<>();
        List<ArtistInfo> artists = new ArrayList<>();
        for (String name : FROM_DATABASE) {
            AlbumInfo album = new AlbumInfo();
            album.setName(name);
            albums.add(album);
            ArtistInfo artist = new ArtistInfo();
            artist.setName(name);
            artists.add(artist);
        }

        SortUtils.sortAlbums(albums);
        SortUtils.sortArtists(artists);

        List<String> albumNames = new ArrayList<>();
        List<String> artistNames = new ArrayList<>();
        // Albums and artists were built from the same names in the same order, so one index walks
        // both lists.
        for (int i = 0; i < albums.size(); i++) {
            albumNames.add(albums.get(i).getName());
            artistNames.add(artists.get(i).getName());
        }
        assertEquals(BY_TITLE, albumNames);
        assertEquals(BY_TITLE, artistNames);
    }
}
