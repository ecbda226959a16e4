// Stand-in for blankj utilcode 1.x ScreenUtils: getScreenWidth() is the display width in pixels.
package com.blankj.utilcode.utils;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
