/*
 * Checks what the app starts when the network changes. On Wi-Fi it starts PlayService in the
 * foreground, AssistantService and the song fixing; mobile data or no network stops the fixing;
 * and with auto fix off, Wi-Fi starts no fixing. A second test shadows NetworkUtils' ping and
 * checks that the ping run after a Wi-Fi change happens on a thread other than the main one.
 */
package tube.music.player.mp3.player.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.blankj.utilcode.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.daemon.AssistantService;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.service.SongFixService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeReceiverTest {

    /** The network changes to the given type (or to none), and the app hears of it. */
    private static List<String> networkChange(App app, Integer type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type clears the active network, the no-connection case; any other type becomes a
        // connected network of that type.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so every call reports only the
        // services started by this change; a missing action prints as null, as in the
        // AssistantService entry.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
            started.add(intent.getComponent().getClassName() + " " + intent.getAction());
        return started;
    }

    @Test
    public void wifiStartsTheFixingWhenAutoFixIsOnAndOtherNetworksStopIt() {
        App app = (App) RuntimeEnvironment.getApplication();
        String fix = SongFixService.class.getName();

        List<String> started = networkChange(app, ConnectivityManager.TYPE_WIFI);
        assertTrue(started.toString(), started.contains(PlayService.class.getName() + " tube.music.player.ACTION_START_FOREGROUND_SERVICE"));
        assertTrue(started.toString(), started.contains(AssistantService.class.getName() + " null"));
        assertTrue(started.toString(), started.contains(fix + " tube.music.player.action_start_fixing"));

        assertTrue(networkChange(app, ConnectivityManager.TYPE_MOBILE).contains(fix + " tube.music.player.action_stop_fixing"));
        assertTrue(networkChange(app, null).contains(fix + " tube.music.player.action_stop_fixing"));

        // With auto fix off, Wi-Fi must start nothing of SongFixService at all.
        App.preferences.put("music_fix_auto", false);
        for (String intent : networkChange(app, ConnectivityManager.TYPE_WIFI))
            assertTrue(intent, !intent.startsWith(fix));
    }

    /** A ping that answers at once and notes the thread that sent it. */
    @Implements(NetworkUtils.class)
    public static class Ping {
        /**
         * volatile, since it is written on whatever thread runs the ping and read by the test
         * thread.
         */
        static volatile Thread sender;

        @Implementation
        public static boolean isAvailableByPing() {
            sender = Thread.currentThread();
            return true;
        }
    }

    @Test
    @Config(shadows = Ping.class, instrumentedPackages = "com.blankj.utilcode.utils")
    public void theAdsPingRunsOffTheMainThread() throws Exception {
        networkChange((App) RuntimeEnvironment.getApplication(), ConnectivityManager.TYPE_WIFI);
        // The main looper is not idled while waiting: up to 100 sleeps of 20 ms give a background
        // thread time to call the ping.
        for (int i = 0; i < 100 && Ping.sender == null; i++)
            Thread.sleep(20);

        assertNotNull(Ping.sender);
        assertNotEquals(Looper.getMainLooper().getThread(), Ping.sender);
    }
}
