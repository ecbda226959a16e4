/*
 * Runs a started service that broadcasts a "com.song.RESTART" intent about every 1.5 seconds,
 * starting one second after creation, until the service is destroyed. Binding is refused by
 * throwing. START_STICKY asks the system to recreate the service after its process is killed.
 */
package tube.music.player.mp3.player.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class AssistantService extends Service {

    public AssistantService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The first tick comes after one second, and each tick then schedules the next one.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // This drops the pending tick, which is the only thing that keeps the loop going.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Periodically broadcasts a restart request (skipped on API 23)
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                    Intent it = new Intent("com.song.RESTART");
                    sendBroadcast(it);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rescheduling sits outside the try, so a failed broadcast does not end the loop.
            sendEmptyMessageDelayed(0, 1500);
        }
    };
}
