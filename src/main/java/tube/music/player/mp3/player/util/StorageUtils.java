/*
 * Builds per-app directory paths and creates the directories. When external storage is mounted,
 * paths sit under the external root plus the package name; otherwise they sit under the app's
 * cache directory. appDir is fixed when the class loads, so Utils must already hold a context
 * before StorageUtils is first touched.
 */
package tube.music.player.mp3.player.util;

import android.os.Environment;

import com.blankj.utilcode.utils.Utils;

import java.io.File;

public class StorageUtils {
    public static final String appDir = PackageUtils.getAppPackageName();

    /**
     * For example, "lyric" with storage mounted gives <external root>/<package>/lyric/. The path
     * is returned whether or not the directory could be created.
     */
    public static String buildStoragePath(String name) {
        StringBuilder builder = new StringBuilder();

        if (isExternalStorageMounted()) {
            builder.append(getExternalRoot());
        } else {
            builder.append(getCacheRoot());
        }
        builder.append(name).append(File.separator);

        String path = builder.toString();
        if (ensureDir(path)) return path;
        return path;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getDataDir() {
        return buildStoragePath("data");
    }

    public static boolean ensureDir(String path) {
        File file = new File(path);
        // True when a directory already exists or mkdirs creates it; false when a plain file
        // occupies the path or creation fails.
        return (file.exists() && file.isDirectory()) || file.mkdirs();
    }

    public static String getImageDir() {
        return buildStoragePath("img");
    }

    public static String getLyricDir() {
        return buildStoragePath("lyric");
    }

    public static String getExternalRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + appDir + File.separator;
    }

    public static String getCacheRoot() {
        File cacheDir = Utils.getContext().getCacheDir();
        return cacheDir == null ? null : cacheDir.getAbsolutePath() + "/";
    }
}
