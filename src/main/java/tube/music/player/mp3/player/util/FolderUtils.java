/*
 * Groups tracks by the directory that holds each file and returns one FolderInfo per directory,
 * sorted by folder name. Each track's parent directory is turned into a candidate FolderInfo,
 * which is merged into an equal entry (per FolderInfo.equals) or appended. After sorting, every
 * folder named exactly "0" is removed.
 */
package tube.music.player.mp3.player.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.model.FolderInfo;

public class FolderUtils {
    public static List<FolderInfo> groupByFolder(List<MusicInfo> list) {

        List<FolderInfo> folderInfos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            MusicInfo musicInfo = list.get(i);

            File file = new File(musicInfo.getPath()).getParentFile();

            FolderInfo folderInfo = new FolderInfo();
            folderInfo.setName(file.getName());
            folderInfo.setPath(file.getPath());
            // With a match, the track goes into the stored FolderInfo and the new candidate is
            // discarded.
            int index = folderInfos.indexOf(folderInfo);

            if (index != -1) {
                folderInfo = folderInfos.get(index);
                folderInfo.addMusicInfo(musicInfo);
            } else {
                folderInfo.addMusicInfo(musicInfo);
                // A new folder goes into the list only after its first track has been added.
                folderInfos.add(folderInfo);
            }
        }

        Collections.sort(folderInfos, new Comparator<FolderInfo>() {
            @Override
            public int compare(FolderInfo folderInfo1, FolderInfo folderInfo2) {
                // By name whatever the case; folders of the same name keep their grouped order.
                return folderInfo1.getName().compareToIgnoreCase(folderInfo2.getName());
            }
        });

        // Removal goes through the iterator so the list can shrink during the walk without a
        // ConcurrentModificationException.
        Iterator<FolderInfo> iterator = folderInfos.iterator();
        while (iterator.hasNext()) {
            FolderInfo folderInfo = iterator.next();
            if (folderInfo.getName().equals("0")) {
                iterator.remove();
            }
        }

        return folderInfos;
    }
}
