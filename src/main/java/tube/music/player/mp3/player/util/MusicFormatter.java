/*
 * Turns track data into display strings and file names: a minutes-and-seconds duration, the last
 * path segment, a cover key derived from MD5, and a lyric file name. The cover key and the lyric
 * name depend on MusicInfo.isValid() and are null when it is false.
 */
package tube.music.player.mp3.player.util;

import android.text.TextUtils;

import com.blankj.utilcode.utils.EncryptUtils;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import tube.music.player.mp3.player.greendao.MusicInfo;

public class MusicFormatter {
    /**
     * Seconds wrap at 60 and minutes count on past an hour: 3,725,000 ms formats as "62:05".
     */
    public static String formatDuration(int ms) {

        // Minutes are padded to at least two digits, for example 65,000 ms gives "01:05".
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(ms),
                TimeUnit.MILLISECONDS.toSeconds(ms) % TimeUnit.MINUTES.toSeconds(1)
        );
    }

    public static String fileNameOf (String path) {
        String name = path;
        if (!TextUtils.isEmpty(path)) {
            // Without a '/', lastIndexOf gives -1 and substring(0) returns the whole string; a
            // null or empty path is returned unchanged.
            name = path.substring(path.lastIndexOf("/") + 1);
        }
        return name;
    }

    public static String buildCoverKey(MusicInfo musicInfo) {

        if (musicInfo.isValid()) {
            // Title and artist are joined with no separator, so title "ab" with artist "c" gives
            // the same key as title "a" with artist "bc".
            String keyStr = musicInfo.getTitle() + musicInfo.getArtist();
            Logger.d("keyStr = " + keyStr);

            // Middle 16 hex chars of the MD5 digest
            String key = EncryptUtils.encryptMD5ToString(keyStr)
                    .substring(8, 24);

            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // Lower-cased so the key's case does not depend on the case of the hex digest from
            // EncryptUtils.
            return key.toLowerCase();
        }
        return null;
    }

    public static String buildLyricFileName(MusicInfo musicInfo) {
        if (musicInfo.isValid()) {
            // For example, artist "A" and title "B" give "A_B.lrc".
            return musicInfo.getArtist() + "_" + musicInfo.getTitle() + ".lrc";
        }
        return null;
    }
}
