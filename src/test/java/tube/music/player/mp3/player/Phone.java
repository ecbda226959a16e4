package tube.music.player.mp3.player;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ProviderInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import phone.MediaStoreProvider;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.audience.AdManager;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.util.MediaScanner;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.util.SongFixToast;

/**
 * Sets up Robolectric as a phone has it before the application is created: the running-process
 * list names the app's main process, as Android's does (Robolectric lists none by default), and
 * the media player knows each file's duration, as a phone's decoder would, and each test starts
 * as a new process: the singletons that the JVM keeps between tests start over. Its static helpers are
 * the rest of the phone for the start and the tests: granted permissions, the MediaStore over a
 * music folder, services that run when the app starts or binds them (robolectric.bindRealServices
 * in the pom), and activities followed as the app opens them.
 */
public class Phone implements TestEnvironmentLifecyclePlugin {

    /** Keeps a started service alive, as Android does until it stops. */
    private static final ServiceConnection STARTED = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public static MediaStoreProvider mediaStore;

    @Override
    public void onSetupApplicationState() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                "tube.music.player.mp3.player", Process.myPid(), new String[]{"tube.music.player.mp3.player"});
        List<ActivityManager.RunningAppProcessInfo> processes =
                ReflectionHelpers.getStaticField(ShadowActivityManager.class, "processes");
        processes.clear();
        processes.add(info);
        for (Class<?> singleton : new Class<?>[]{PlayQueueManager.class, ThemeManager.class, AdManager.class,
                MessageToast.class, SongFixToast.class})
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        App.enabled = true;
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            String duration = MediaStoreProvider.metadata(new File(path))
                    .get(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return new ShadowMediaPlayer.MediaInfo(duration == null ? 0 : Integer.parseInt(duration), 0);
        });
    }

    /** A phone whose user has granted the app's runtime permissions, with music in musicDir. */
    public static void setUp(Application app, File musicDir) {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStoreProvider.AUTHORITY;
        mediaStore = Robolectric.buildContentProvider(MediaStoreProvider.class).create(info).get();
        mediaStore.setFolder(musicDir);
        File[] files = musicDir.listFiles();
        if (files != null)
            for (File file : files)
                addMetadata(file);
    }

    /**
     * A phone with the songs in musicDir, brought into the app's database by the app's own
     * import (as the song service runs it).
     */
    public static DaoSession library(Application app, File musicDir) {
        setUp(app, musicDir);
        DaoSession session = ((App) app).getDaoSession();
        MediaScanner.refreshMusic(app, session.getMusicInfoDao());
        MediaScanner.refreshArtists(app, session.getArtistInfoDao());
        MediaScanner.refreshAlbums(app, session.getAlbumInfoDao(), session.getMusicInfoDao());
        return session;
    }

    /** What MediaMetadataRetriever reads from a file on a phone. */
    public static void addMetadata(File file) {
        for (Map.Entry<Integer, String> entry : MediaStoreProvider.metadata(file).entrySet())
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), entry.getKey(), entry.getValue());
    }

    /**
     * Writes an MP3 of the given length (silent MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz)
     * with its tags.
     */
    public static File writeMp3(File dir, String name, String title, String artist, String album, int seconds)
            throws Exception {
        dir.mkdirs();
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        File raw = File.createTempFile("frames", ".mp3");
        try (FileOutputStream out = new FileOutputStream(raw)) {
            for (int i = 0; i < seconds * 44100 / 1152 + 1; i++)
                out.write(frame);
        }
        Mp3File mp3 = new Mp3File(raw);
        ID3v24Tag tag = new ID3v24Tag();
        tag.setTitle(title);
        tag.setArtist(artist);
        tag.setAlbum(album);
        mp3.setId3v2Tag(tag);
        File file = new File(dir, name);
        mp3.save(file.getAbsolutePath());
        raw.delete();
        return file;
    }

    /** Starts an activity of the app's by its class name; null when it is not in the build. */
    public static Activity launch(String className, Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The running instance of an app service, created as Android would when it is started. */
    public static <T extends Service> T service(Application app, Class<T> cls) {
        ComponentName component = new ComponentName(app, cls);
        Map<ComponentName, Object> records = ReflectionHelpers.getField(ReflectionHelpers.getField(
                Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices"), "records");
        if (!records.containsKey(component))
            app.bindService(new Intent().setComponent(component), STARTED, Context.BIND_AUTO_CREATE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return cls.cast(ReflectionHelpers.getField(records.get(component), "service"));
    }

    /** Runs the services that the app has started since the last call. */
    public static void runServices(Application app) {
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))
                continue;
            Class<? extends Service> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (app.getPackageManager().resolveService(intent, 0).serviceInfo.processName.contains(":"))
                continue; // the keep-alive processes are not this one
            service(app, cls).onStartCommand(intent, 0, 1);
        }
    }

    /** Lets the app run for up to the given seconds, following each activity that it starts. */
    public static Activity follow(Activity activity, int seconds) throws InterruptedException {
        Application app = activity.getApplication();
        for (int i = 0; i < seconds * 4; i++) {
            runServices(app);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity started = launch(next.getComponent().getClassName(), next);
                if (started != null)
                    activity = started;
            }
        }
        return activity;
    }
}
