/*
 * Starts PlayService with the given action, the same intent shape the notification's previous
 * button uses.
 */
package tube.music.player.mp3.player.util;

import android.content.Context;
import android.content.Intent;

import tube.music.player.mp3.player.service.PlayService;

public class ServiceLauncher {

    public static void startServiceWithAction(Context context, String action){
        Intent it = new Intent(context, PlayService.class);
        it.setAction(action);
        context.startService(it);
    }
}
