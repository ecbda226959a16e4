/*
 * Checks how FolderUtils.groupByFolder groups songs by parent directory and orders the groups.
 * Songs are built with only a path, and each resulting FolderInfo is reduced to its name, path and
 * song count for comparison.
 */
package tube.music.player.mp3.player.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.model.FolderInfo;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FolderUtilsTest {

    /**
     * Builds songs with only their path set, the one field the grouping receives here.
     */
    private static List<MusicInfo> songs(String... paths) {
        List<MusicInfo> songs = new ArrayList<>();
        for (String path : paths) {
            MusicInfo song = new MusicInfo();
            song.setPath(path);
            songs.add(song);
        }
        return songs;
    }

    /**
     * Gives one string per folder in the form "name path count", for example "Music /sdcard/Music
     * 2".
     */
    private static List<String> describe(List<FolderInfo> folders) {
        List<String> described = new ArrayList<>();
        for (FolderInfo folder : folders)
            described.add(folder.getName() + " " + folder.getPath() + " " + folder.getMusicInfoList().size());
        return described;
    }

    @Test
    public void foldersOfTheSameNameInDifferentPlacesAreTwoGroups() {
        // a.mp3 and c.mp3 share /sdcard/Music, so that group counts 2. /sdcard/Download/Music has
        // the same name, Music, but forms its own group of 1, listed second.
        List<FolderInfo> folders = FolderUtils.groupByFolder(songs(
                "/sdcard/Music/a.mp3", "/sdcard/Download/Music/b.mp3", "/sdcard/Music/c.mp3"));

        assertEquals(Arrays.asList("Music /sdcard/Music 2", "Music /sdcard/Download/Music 1"), describe(folders));
    }

    @Test
    public void foldersSortByNameWhateverTheCase() {
        // Songs come ordered by title, so the groups are first met in the order Rock, jazz, Rap.
        List<FolderInfo> folders = FolderUtils.groupByFolder(songs(
                "/sdcard/Rock/a.mp3", "/sdcard/jazz/b.mp3", "/sdcard/Rap/c.mp3"));

        // Case is ignored, so jazz comes before Rap and Rock, although plain String order would
        // put both capitals first.
        assertEquals(Arrays.asList("jazz /sdcard/jazz 1", "Rap /sdcard/Rap 1", "Rock /sdcard/Rock 1"), describe(folders));
    }
}
