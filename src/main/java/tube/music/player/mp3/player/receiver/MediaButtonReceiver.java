/*
 * Turns media-button broadcasts into service start requests through ServiceLauncher. Play, pause
 * and play-pause keys all map to one play/pause action, and stop and close both map to the close
 * action. Next and previous get their own actions. Other key codes are ignored, and any exception
 * is caught and printed so the receiver does not fail.
 */
package tube.music.player.mp3.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import tube.music.player.mp3.player.util.ServiceLauncher;

public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the extra is missing, the result is null and nothing is sent.
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent != null) {
                switch (keyEvent.getKeyCode()) {
                    //播放或暂停
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // A separate play key or pause key sends the same play/pause action as the
                    // combined key.
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        ServiceLauncher.startServiceWithAction(context, "tube.music.player.ACTION_MEDIA_PLAY_PAUSE");
                        break;
                    //下一曲
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        ServiceLauncher.startServiceWithAction(context, "tube.music.player.ACTION_MEDIA_NEXT");
                        break;
                    //上一曲
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        ServiceLauncher.startServiceWithAction(context, "tube.music.player.ACTION_MEDIA_PREV");
                        break;
                    //停止或关闭
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                    // Stop and close share one action, so the service cannot tell which of the two
                    // keys was pressed.
                    case KeyEvent.KEYCODE_MEDIA_CLOSE:
                        ServiceLauncher.startServiceWithAction(context, "tube.music.player.ACTION_CLOSE");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
