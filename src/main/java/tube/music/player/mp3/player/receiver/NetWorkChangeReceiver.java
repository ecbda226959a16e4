/*
 * Runs on each received broadcast and logs its action. It starts PlayService (with the foreground
 * action) and AssistantService if either is not running. It then starts or stops song fixing
 * depending on whether wifi is connected. Finally, on a background thread it pings the network
 * and, if the ping succeeds, refreshes ads on the main thread. A null intent skips all of this.
 */
package tube.music.player.mp3.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.utils.NetworkUtils;
import com.orhanobut.logger.Logger;

import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.audience.AdManager;
import tube.music.player.mp3.player.daemon.AssistantService;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.service.SongFixService;
import tube.music.player.mp3.player.util.NotificationHelper;

public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Logger.d("action = " + intent.getAction());
            //服务没有启动，启动
            if (!NotificationHelper.isServiceRunning(context, PlayService.class)) {
                Intent playIntent = new Intent(context, PlayService.class);
                playIntent.setAction("tube.music.player.ACTION_START_FOREGROUND_SERVICE");
                context.startService(playIntent);
            }
            if (!NotificationHelper.isServiceRunning(context, AssistantService.class)) {
                context.startService(new Intent(context, AssistantService.class));
            }
            // One intent serves both branches; only its action differs.
            Intent fixService = new Intent(context, SongFixService.class);
            if (NetworkUtils.isWifiConnected()) {
                //wifi 且设置了自动补歌开关，补歌
                if (App.preferences.getBoolean("music_fix_auto", true)) {
                    fixService.setAction("tube.music.player.action_start_fixing");
                    context.startService(fixService);
                }
            } else {
                //非wifi，停止补歌
                fixService.setAction("tube.music.player.action_stop_fixing");
                context.startService(fixService);
            }
            // This check pings the network, so ads refresh only when a ping succeeds, not just
            // when connected. The ping blocks, so it runs off the main thread, and the ads load
            // back on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isAvailableByPing()) {
                        //如果网络正常，刷新广告
                        App.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AdManager.getInstance().refreshAds();
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
