package tube.music.player.mp3.player.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.PlayList;

/**
 * 歌曲排序
 */

public class SortUtils {

    /**
     * Moves playlists of type 1, 2 and 3 to positions 0, 1 and 2 in place. Lists with fewer than
     * three entries are left unchanged. After a swap the item brought to position i is checked
     * again, so [x, t3, t1, t2] ends [t1, t2, t3, x].
     */
    public static void sortPlayLists(List<PlayList> mPlayLists) {
        if (!mPlayLists.isEmpty() && mPlayLists.size() >= 3) {
            for (int i = 0; i < mPlayLists.size(); i++) {
                PlayList item = mPlayLists.get(i);
                int target = item.getType() - 1;
                // Only swaps into a slot that doesn't hold its type yet, so each swap settles one
                // of the three slots and the loop ends.
                if (target >= 0 && target <= 2 && mPlayLists.get(target).getType() != item.getType()) {
                    Collections.swap(mPlayLists, i, target);
                    i--;
                }
            }
        }
    }

    /**
     * Titles starting with an ASCII letter come first, ordered by title whatever the case. All
     * others follow in their original order. Sorts in place, and a null or empty list is left
     * alone.
     */
    public static void sortMusicByTitle(List<MusicInfo> lists) {

        if (lists == null || lists.isEmpty()) return;
        List<MusicInfo> musicWithLetter = new ArrayList<>();
        List<MusicInfo> musicWithOther = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            MusicInfo musicInfo = lists.get(i);
            // A null or empty title counts as '#', which puts it in the non-letter group, so the
            // comparator never sees an empty title.
            char fisrtLetter = TextUtils.isEmpty(musicInfo.getTitle()) ? '#' : musicInfo.getTitle().charAt(0);
            if ((fisrtLetter >= 'A' && fisrtLetter <= 'Z') || (fisrtLetter >= 'a' && fisrtLetter <= 'z')) {
                musicWithLetter.add(musicInfo);
            } else {
                musicWithOther.add(musicInfo);
            }
        }
        lists.clear();
        if (!musicWithLetter.isEmpty()) {
            Collections.sort(musicWithLetter, new Comparator<MusicInfo>() {
                @Override
                public int compare(MusicInfo info1, MusicInfo info2) {
                    // Ignores case, as the side bar's letters do: "apple" sorts before "Banana".
                    return info1.getTitle().compareToIgnoreCase(info2.getTitle());
                }
            });
            lists.addAll(musicWithLetter);
        }
        if (!musicWithOther.isEmpty()) {
            lists.addAll(musicWithOther);
        }

    }


    /**
     * Same grouping and ordering as sortMusicByTitle, keyed on album name. The list must not be
     * null.
     */
    public static void sortAlbums(List<AlbumInfo> mAlbumInfos) {
        List<AlbumInfo> mAlbumInfoList = new ArrayList<>();
        List<AlbumInfo> mAlbumInfoList1 = new ArrayList<>();
        for (int i = 0; i < mAlbumInfos.size(); i++) {
            AlbumInfo info = mAlbumInfos.get(i);
            char fistletter = TextUtils.isEmpty(info.getName()) ? '#' : info.getName().charAt(0);
            if ((fistletter >= 'A' && fistletter <= 'Z') || (fistletter >= 'a' && fistletter <= 'z')) {
                mAlbumInfoList.add(info);
            } else {
                mAlbumInfoList1.add(info);
            }
        }
        mAlbumInfos.clear();
        if (!mAlbumInfoList.isEmpty()) {
            Collections.sort(mAlbumInfoList, new Comparator<AlbumInfo>() {
                @Override
                public int compare(AlbumInfo o1, AlbumInfo o2) {
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });
            mAlbumInfos.addAll(mAlbumInfoList);
        }
        if (!mAlbumInfoList1.isEmpty()) {
            mAlbumInfos.addAll(mAlbumInfoList1);
        }
    }

    /**
     * Same grouping and ordering as sortMusicByTitle, keyed on artist name. The list must not be
     * null.
     */
    public static void sortArtists(List<ArtistInfo> mArtistInfos) {
        List<ArtistInfo> mArtistInfoList = new ArrayList<>();
        List<ArtistInfo> mArtistInfoList1 = new ArrayList<>();
        for (int i = 0; i < mArtistInfos.size(); i++) {
            ArtistInfo info = mArtistInfos.get(i);
            char fistletter = TextUtils.isEmpty(info.getName()) ? '#' : info.getName().charAt(0);
            if ((fistletter >= 'A' && fistletter <= 'Z') || (fistletter >= 'a' && fistletter <= 'z')) {
                mArtistInfoList.add(info);
            } else {
                mArtistInfoList1.add(info);
            }
        }
        mArtistInfos.clear();
        if (!mArtistInfoList.isEmpty()) {
            Collections.sort(mArtistInfoList, new Comparator<ArtistInfo>() {
                @Override
                public int compare(ArtistInfo o1, ArtistInfo o2) {
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });
            mArtistInfos.addAll(mArtistInfoList);
        }
        if (!mArtistInfoList1.isEmpty()) {
            mArtistInfos.addAll(mArtistInfoList1);
        }

    }
}
