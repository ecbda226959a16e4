/*
 * Intents pick the job in onStartCommand, and bound clients reach startSync through LocalBinder.
 * Every job goes to the same single worker, so a fix pass queued after a scan or sync sees the
 * rows those imported. The volatile flags fixing and stopFixing are read on the worker and written
 * from the caller's thread: fixing keeps one fix pass queued or running at a time, and stopFixing
 * ends a pass between items.
 */
package tube.music.player.mp3.player.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.event.DatabaseUpdateSuccessEvent;
import tube.music.player.mp3.player.event.ScanCompleteEvent;
import tube.music.player.mp3.player.event.SongFixCompleteEvent;
import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.AlbumInfoDao;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.ArtistInfoDao;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.util.MediaScanner;
import tube.music.player.mp3.player.util.NotificationHelper;
import tube.music.player.mp3.player.util.SongFixToast;

/**
 * Brings the MediaStore library into the database and "fixes" what the quick import leaves out.
 * The scan and the sync read songs, artists and albums through MediaScanner; the fixing reads each
 * unfixed song's bitrate from its file and marks songs, albums and artists as fixed. All jobs run
 * one after another on one worker thread, and their events are posted from there.
 */
public class SongFixService extends Service {

    /**
     * Reusing one id makes each progress notify replace the last one, and lets cancel remove it.
     */
    private static final int NOTIFICATION_NEW_MUSIC = 10;
    private static final int NOTIFICATION_PROGRESS = 11;

    private final IBinder binder = new LocalBinder();
    /**
     * One thread runs the jobs strictly in the order they are queued.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean fixing;
    private volatile boolean stopFixing;

    public class LocalBinder extends Binder {
        public SongFixService getService() {
            return SongFixService.this;
        }
    }

    public static boolean isRunning(Context context) {
        return NotificationHelper.isServiceRunning(context, SongFixService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                // 首次进入: 扫描系统库, 然后修复
                case "tube.music.player.action_scan_and_fix":
                    // The scan is queued before the fix pass, so fixing starts only after the
                    // import is done.
                    startScan();
                    startFixing();
                    break;
                // 同步系统库的增删
                case "tube.music.player.action_sync_diff_task":
                    submitSync(true);
                    break;
                case "tube.music.player.action_start_fixing":
                    startFixing();
                    break;
                case "tube.music.player.action_stop_fixing":
                    // Only sets the flag: a running pass stops before its next item, and a later
                    // start clears it again.
                    stopFixing = true;
                    break;
            }
        }
        // When the system restarts a sticky service it may pass a null intent, which the null
        // check above skips.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The flag ends a running pass at its next item; shutdown still lets already queued jobs
        // run.
        stopFixing = true;
        worker.shutdown();
        super.onDestroy();
    }

    private DaoSession getDaoSession() {
        return ((App) getApplication()).getDaoSession();
    }

    /**
     * Imports songs, artists and albums, then posts ScanCompleteEvent.
     */
    private void startScan() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                importLibrary();
                EventBus.getDefault().post(new ScanCompleteEvent());
            }
        });
    }

    /**
     * Drops songs whose file is gone and imports the new ones, then posts
     * DatabaseUpdateSuccessEvent. Used by the scan screen.
     */
    public void startSync() {
        submitSync(false);
    }

    private void submitSync(final boolean notifyNewMusic) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                MusicInfoDao musicInfoDao = getDaoSession().getMusicInfoDao();
                MediaScanner.removeMissingMusic(musicInfoDao);
                // Missing songs are removed before this count, so the difference of the two counts
                // is what the import added; 120 then 125 gives 5.
                long before = musicInfoDao.count();
                importLibrary();
                int added = (int) (musicInfoDao.count() - before);
                Logger.d("sync done, new music = " + added);
                if (notifyNewMusic && added > 0) {
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.notify(NOTIFICATION_NEW_MUSIC,
                            NotificationHelper.buildNewMusicNotification(SongFixService.this, added));
                }
                EventBus.getDefault().post(new DatabaseUpdateSuccessEvent());
                // New songs come in unfixed.
                if (added > 0 && App.preferences.getBoolean("music_fix_auto", true)) {
                    startFixing();
                }
            }
        });
    }

    private void importLibrary() {
        DaoSession daoSession = getDaoSession();
        MediaScanner.refreshMusic(this, daoSession.getMusicInfoDao());
        MediaScanner.refreshArtists(this, daoSession.getArtistInfoDao());
        MediaScanner.refreshAlbums(this, daoSession.getAlbumInfoDao(), daoSession.getMusicInfoDao());
    }

    private void startFixing() {
        // Cleared even when a pass is already running, so a start after a stop lets that pass go
        // on.
        stopFixing = false;
        if (fixing) {
            return;
        }
        fixing = true;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The finally block clears the flag even when the pass throws, so later starts
                    // are not blocked.
                    fixLibrary();
                } finally {
                    fixing = false;
                }
            }
        });
    }

    /**
     * Fixes every song, album and artist not fixed yet, with a progress notification, until done
     * or stopped. A finished pass that fixed songs shows SongFixToast and posts
     * SongFixCompleteEvent.
     */
    private void fixLibrary() {
        DaoSession daoSession = getDaoSession();
        MusicInfoDao musicInfoDao = daoSession.getMusicInfoDao();
        AlbumInfoDao albumInfoDao = daoSession.getAlbumInfoDao();
        ArtistInfoDao artistInfoDao = daoSession.getArtistInfoDao();

        // The lists are read once, so rows imported while this pass runs wait for the next pass.
        List<MusicInfo> musicList = musicInfoDao.queryBuilder()
                .where(MusicInfoDao.Properties.HasFixed.eq(false)).list();
        List<AlbumInfo> albumList = albumInfoDao.queryBuilder()
                .where(AlbumInfoDao.Properties.HasFixed.eq(false)).list();
        List<ArtistInfo> artistList = artistInfoDao.queryBuilder()
                .where(ArtistInfoDao.Properties.HasFixed.eq(false)).list();
        // Progress rises by one per item across all three lists: 3 songs, 1 album and 2 artists
        // give a maximum of 6.
        int max = musicList.size() + albumList.size() + artistList.size();
        if (max == 0) {
            return;
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int progress = 0;
        int fixCount = 0;
        manager.notify(NOTIFICATION_PROGRESS, NotificationHelper.buildProgressNotification(this, max, progress));
        for (MusicInfo musicInfo : musicList) {
            if (stopFixing) {
                break;
            }
            // Only songs get new data here; albums and artists are just marked fixed through
            // MediaScanner.
            musicInfo.setBitrate(MediaScanner.extractBitrate(musicInfo.getPath()));
            musicInfo.setHasFixed(true);
            musicInfoDao.save(musicInfo);
            fixCount++;
            manager.notify(NOTIFICATION_PROGRESS, NotificationHelper.buildProgressNotification(this, max, ++progress));
        }
        for (AlbumInfo albumInfo : albumList) {
            if (stopFixing) {
                break;
            }
            MediaScanner.markAlbumFixed(albumInfoDao, albumInfo);
            manager.notify(NOTIFICATION_PROGRESS, NotificationHelper.buildProgressNotification(this, max, ++progress));
        }
        for (ArtistInfo artistInfo : artistList) {
            if (stopFixing) {
                break;
            }
            MediaScanner.markArtistFixed(artistInfoDao, artistInfo);
            manager.notify(NOTIFICATION_PROGRESS, NotificationHelper.buildProgressNotification(this, max, ++progress));
        }
        // The progress notification is removed whether the pass finished or was stopped.
        manager.cancel(NOTIFICATION_PROGRESS);

        // A stopped pass shows no toast and posts no event; the items it skipped keep HasFixed
        // false, so the next pass picks them up.
        if (!stopFixing) {
            final int count = fixCount;
            if (count > 0) {
                // The toast is posted to the main handler because this code runs on the worker
                // thread.
                App.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SongFixToast.getInstance().showSuccess(count).show();
                    }
                });
            }
            // Posted even when no songs were fixed, so listeners also hear about passes that fixed
            // only albums or artists.
            EventBus.getDefault().post(new SongFixCompleteEvent());
        }
    }
}
