// Stand-in for blankj utilcode 1.x FileUtils: getFileNameNoExtension gives the last part of a
// path without its extension ("/a/song.mp3" gives "song").
package com.blankj.utilcode.utils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    public static String getFileNameNoExtension(String filePath) {
        String name = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }
}
