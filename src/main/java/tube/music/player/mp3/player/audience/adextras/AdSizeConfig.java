/*
 * Stores an ad width and height, in dp, in the shared preferences, both derived from the screen
 * width.
 */
package tube.music.player.mp3.player.audience.adextras;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;

import tube.music.player.mp3.player.app.App;

public class AdSizeConfig {


    public static void putAdSizes() {
        int width = ConvertUtils.px2dp(ScreenUtils.getScreenWidth()) - 20;
        App.preferences.put("admob_charge_width", width);
        // Height is 25/28 of the width, truncated, less 20: a 360 dp screen gives width 340 and
        // height 303 - 20 = 283.
        App.preferences.put("admob_charge_height", (int) (width * 25.0d / 28.0d) - 20);
    }

}
