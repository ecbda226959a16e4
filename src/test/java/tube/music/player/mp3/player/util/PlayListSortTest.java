/*
 * Checks SortUtils.sortPlayLists on playlists that differ only in type. Types 1, 2 and 3 come
 * first in ascending order, and type 0 goes last.
 */
package tube.music.player.mp3.player.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tube.music.player.mp3.player.greendao.PlayList;

import static org.junit.Assert.assertEquals;

public class PlayListSortTest {

    private static List<Integer> sortedTypes(int... types) {
        List<PlayList> playLists = new ArrayList<>();
        for (int type : types)
            playLists.add(new PlayList(null, "list" + type, type, 0, null, null, null));
        SortUtils.sortPlayLists(playLists);
        List<Integer> result = new ArrayList<>();
        for (PlayList playList : playLists)
            result.add(playList.getType());
        return result;
    }

    @Test
    public void theBuiltInListsComeFirstInTypeOrder() {
        assertEquals(Arrays.asList(1, 2, 3, 0), sortedTypes(0, 3, 1, 2));
        // Both type-0 playlists stay together at the end, after 1, 2 and 3.
        assertEquals(Arrays.asList(1, 2, 3, 0, 0), sortedTypes(0, 2, 0, 3, 1));
    }
}
