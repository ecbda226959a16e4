/*
 * Declares a broadcast receiver whose onReceive ignores every intent it receives.
 */
package tube.music.player.mp3.player.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AssistantReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
