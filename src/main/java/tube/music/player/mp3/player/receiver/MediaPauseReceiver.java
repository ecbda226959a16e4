/*
 * Starts PlayService with its pause action on every broadcast this receiver gets, without reading
 * the incoming intent.
 */
package tube.music.player.mp3.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tube.music.player.mp3.player.service.PlayService;

public class MediaPauseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent playService = new Intent(context, PlayService.class);
        playService.setAction("tube.music.player.ACTION_MEDIA_PAUSE");
        context.startService(playService);
    }
}
