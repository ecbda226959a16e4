/*
 * Sets up each process of the app, and only in the main app process does it open the database,
 * create the fixed playlists and set analytics. onCreate returns at once inside the LeakCanary
 * analyzer process. Every other process gets the main-thread Handler, the "config" SPUtils
 * preferences, OkGo and the logger. The rest runs only when getProcessName matches the package
 * name, so getDaoSession returns null and logEvent does nothing in the other processes. The a()
 * override hands the settings for the ":assistant" and ":daemon" processes to the superclass.
 */
package tube.music.player.mp3.player.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.Utils;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.b_2;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;

import java.util.Date;
import java.util.List;

import tube.music.player.mp3.player.audience.AdManager;
import tube.music.player.mp3.player.daemon.AssistantReceiver;
import tube.music.player.mp3.player.daemon.AssistantService;
import tube.music.player.mp3.player.daemon.DaemonReceiver;
import tube.music.player.mp3.player.daemon.DaemonService;
import tube.music.player.mp3.player.greendao.DaoMaster;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MySQLiteOpenHelper;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;

public class App extends com.marswin89.marsdaemon.a_2 {

    public static boolean enabled = true;
    /**
     * Set in onCreate in every process except the LeakCanary analyzer; PlayQueueManager reads the
     * play mode from it, so it cannot be used before onCreate has run.
     */
    public static SPUtils preferences;
    /**
     * Built with the no-argument constructor inside onCreate, so it posts to the looper of the
     * thread running Application.onCreate, the main thread.
     */
    public static Handler mainHandler;
    public static com.google.firebase.a.a_2 analytics;
    private DaoSession daoSession;

    public boolean serviceAvailable;

    /**
     * getCurrentFocus returns null when no view has focus, and hideSoftInput then does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity, activity.getCurrentFocus());
    }

    public static void hideSoftInput(Context context, View v) {
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Events are dropped until onCreate has assigned analytics, which happens only in the main
     * process.
     */
    public static void logEvent(String event, Bundle value) {
        if (analytics != null)
            analytics.a(event, value);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The analyzer runs in a process of its own; returning here keeps that process from
        // installing LeakCanary and from doing the rest of the setup.
        if (LeakCanary.isInAnalyzerProcess(this))
            return;
        LeakCanary.install(this);

        Fabric.with(this, new Crashlytics());

        mainHandler = new Handler();
        Utils.init(this);
        preferences = new SPUtils("config");
        OkGo.init(this);
        OkGo.a().setCertificates();
        Logger.a().logLevel(LogLevel.NONE);

        // Everything below runs only in the main process, not in the daemon processes
        if (getProcessName(getApplicationContext()).equals("tube.music.player.mp3.player")) {
            int googleServiceAvailable = b_2.a().a(this);
            Logger.d("googleServiceAvailable = " + googleServiceAvailable);
            if (googleServiceAvailable == 0) {
                serviceAvailable = true;
            } else {
                serviceAvailable = true;
            }
            analytics = com.google.firebase.a.a_2.a(this);

            // initDatabase must come first, because initDefaultPlayLists reads daoSession and
            // would throw NullPointerException while it is still null.
            initDatabase();
            initDefaultPlayLists();

            AdManager.getInstance().init(this);
        }
    }

    /**
     * Looks for the running-process entry whose pid equals this process's pid and returns "" when
     * the list is null or empty or has no match, which makes onCreate skip all main-process setup.
     */
    private String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList == null || appProcessList.isEmpty()) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Makes sure one playlist exists for each fixed type: 1 "default", 2 "recent_add" and 3
     * "recent_play". Only missing ones are inserted, so later launches change nothing. In
     * greenDAO, unique() throws when more than one row matches, so a second row of a fixed type
     * makes startup fail.
     */
    private void initDefaultPlayLists() {
        PlayListDao playListDao = daoSession.getPlayListDao();

        Logger.d("初始化默认数据...");

        PlayList defaultPlayList = playListDao.queryBuilder().where(PlayListDao.Properties.Type.eq(1)).unique();
        if (defaultPlayList == null) {
            defaultPlayList = new PlayList();
            defaultPlayList.setType(1);
            defaultPlayList.setName("default");
            defaultPlayList.setCreateDate(new Date());
            defaultPlayList.setUpdateDate(defaultPlayList.getCreateDate());
            playListDao.save(defaultPlayList);
        }

        PlayList recentAdd = playListDao.queryBuilder().where(PlayListDao.Properties.Type.eq(2)).unique();
        if (recentAdd == null) {
            recentAdd = new PlayList();
            recentAdd.setType(2);
            recentAdd.setName("recent_add");
            recentAdd.setCreateDate(new Date());
            recentAdd.setSort(0);
            recentAdd.setUpdateDate(recentAdd.getCreateDate());
            playListDao.save(recentAdd);
        }

        PlayList recentPlay = playListDao.queryBuilder().where(PlayListDao.Properties.Type.eq(3)).unique();
        if (recentPlay == null) {
            recentPlay = new PlayList();
            recentPlay.setType(3);
            recentPlay.setName("recent_play");
            recentPlay.setCreateDate(new Date());
            recentPlay.setSort(0);
            recentPlay.setUpdateDate(recentPlay.getCreateDate());
            playListDao.save(recentPlay);
        }
    }

    /**
     * Opens or creates "app.db" through MySQLiteOpenHelper and keeps one DaoSession for the life
     * of the process, handed out by getDaoSession.
     */
    private void initDatabase() {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(this, "app.db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.d("onTerminate");
    }

    /**
     * Builds the superclass's c object from two c.a_2 values and a DaemonCallbacks. Each c.a_2
     * gets a process name under this package (":assistant" or ":daemon") and the canonical class
     * names of a service and a receiver.
     */
    @Override
    protected com.marswin89.marsdaemon.c a() {
        com.marswin89.marsdaemon.c.a_2 assistantConfig =
                new com.marswin89.marsdaemon.c.a_2("tube.music.player.mp3.player:assistant",
                        AssistantService.class.getCanonicalName(), AssistantReceiver.class.getCanonicalName());
        com.marswin89.marsdaemon.c.a_2 daemonConfig =
                new com.marswin89.marsdaemon.c.a_2("tube.music.player.mp3.player:daemon",
                        DaemonService.class.getCanonicalName(), DaemonReceiver.class.getCanonicalName());
        com.marswin89.marsdaemon.c.b_2 callbackInBack = new DaemonCallbacks();
        return new com.marswin89.marsdaemon.c(assistantConfig, daemonConfig, callbackInBack);
    }

    /**
     * Each of the three callbacks only writes a debug log line.
     */
    private class DaemonCallbacks implements com.marswin89.marsdaemon.c.b_2 {
        @Override
        public void a() {
            Logger.d("onWatchDaemonDaed...");
        }

        @Override
        public void a(Context context) {
            Logger.d("onPersistentStart...");
        }

        @Override
        public void b(Context context) {
            Logger.d("onDaemonAssistantStart...");
        }
    }
}
