/*
 * Runs music playback as a started and bound service that owns one MediaPlayer, the four audio
 * effects attached to its audio session, a media session, several broadcast receivers and the
 * foreground notification. Commands arrive as EventBus actions from screens, as intents to
 * onStartCommand or the action receiver, and as direct calls through LocalBinder, and most of them
 * lead into playAt, playMusic, addAndPlay, pause, resume or closeService. Queue, position, current
 * track and the ready and playing flags live in the PlayQueueManager singleton, which this service
 * reads and writes and whose queue it stores as QueueItem rows. Starting a track runs reset,
 * setDataSource, prepare and then startPlayback, which starts the progress and sleep-timer loops
 * on the main-thread handler, takes audio focus, records history and refreshes the notification.
 */
package tube.music.player.mp3.player.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.task.QueueLoadTask;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.audience.AdManager;
import tube.music.player.mp3.player.audience.ads2.AdFlags;
import tube.music.player.mp3.player.audience.charge.ChargeLockActivity;
import tube.music.player.mp3.player.util.BatteryRecorder;
import tube.music.player.mp3.player.util.EqualizerUtils;
import tube.music.player.mp3.player.util.NotificationHelper;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.AddToPlayQueueAction;
import tube.music.player.mp3.player.event.ClearPlayQueueAction;
import tube.music.player.mp3.player.event.ClearPlayQueueEvent;
import tube.music.player.mp3.player.event.PauseAction;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.event.PlayNextAction;
import tube.music.player.mp3.player.event.PlayPauseAction;
import tube.music.player.mp3.player.event.PlayPauseEvent;
import tube.music.player.mp3.player.event.PlayPositionAction;
import tube.music.player.mp3.player.event.PlayPrevAction;
import tube.music.player.mp3.player.event.PlayingProgressEvent;
import tube.music.player.mp3.player.event.RemoveFromCurrentQueueAction;
import tube.music.player.mp3.player.event.SaveCurrentQueueAction;
import tube.music.player.mp3.player.event.SeekToAction;
import tube.music.player.mp3.player.event.ShowRateDialogAction;
import tube.music.player.mp3.player.event.ShufflePlayAllMusicAction;
import tube.music.player.mp3.player.event.SimplePlayAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.PlayHistory;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.greendao.QueueItem;
import tube.music.player.mp3.player.greendao.QueueItemDao;
import tube.music.player.mp3.player.lock.LockPlayActivity;
import tube.music.player.mp3.player.receiver.MediaButtonReceiver;
import tube.music.player.mp3.player.receiver.MediaPauseReceiver;

/**
 * The service is its own completion listener, so each finished track moves on through playNext.
 */
public class PlayService extends Service implements MediaPlayer.OnCompletionListener {

    /**
     * Created with the service so initEffects in onCreate has an audio session to attach to;
     * closeService releases it and sets it to null, so code that may run after a close either
     * checks for null or calls ensureMediaPlayer first.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Bound to the main looper: both self-rescheduling runnables run on it, and the media session
     * delivers its callbacks through it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private App app;
    private PlayHistoryDao playHistoryDao;
    private DaoSession daoSession;
    private QueueItemDao queueItemDao;
    /**
     * Stays null on the first launch, when no stored queue is loaded.
     */
    private QueueLoadTask queueLoadTask;
    /**
     * 用于播放音乐时音频焦点管理
     */
    private AudioManager audioManager;

    /**
     * 用于前台服务
     */
    private NotificationManager notificationManager;

    /**
     * 监听蓝牙关闭等事件，断开连接时暂停音乐
     */
    private IntentFilter becomingNoisyFilter = new IntentFilter();
    /**
     * Registered in onCreate for ACTION_AUDIO_BECOMING_NOISY with the filter above.
     */
    private MediaPauseReceiver becomingNoisyReceiver = new MediaPauseReceiver();

    /**
     * Created in registerActionReceiver; onDestroy checks it for null before unregistering.
     */
    private MediaActionReceiver actionReceiver;
    private BassBoost bassBoost;
    /**
     * Android's BassBoost accepts strengths from 0 to 1000, so the stored preference is clamped to
     * this before setStrength.
     */
    private static final int MAX_BASS_BOOST_STRENGTH = 1000;

    private Virtualizer virtualizer;
    /**
     * Virtualizer strengths also run from 0 to 1000; setVirtualizerStrength clamps the preference
     * to this cap.
     */
    private static final int MAX_VIRTUALIZER_STRENGTH = 1000;

    private PresetReverb presetReverb;
    private Equalizer equalizer;
    /**
     * Built in setupMediaSession; startPlayback activates it and the pause methods deactivate it.
     */
    private MediaSessionCompat mediaSession;
    /**
     * Created in registerMediaButton and also used by the media session callback, which hands
     * button intents to this same instance.
     */
    private MediaButtonReceiver mediaButtonReceiver;

    /**
     * 当前是否在充电
     */
    private boolean isCharging;

    /**
     * Despite its name this receiver also tracks charging: battery changes update isCharging, and
     * both screen off and screen on run handleScreenState. User present and power connect or
     * disconnect are registered but reach only the log line.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("action = " + intent.getAction());
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state right after registration and isCharging is set soon after onCreate.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                BatteryRecorder.recordBatteryStatus(intent);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging, so a phone left plugged in at 100% still
                // takes the charge-lock branch in handleScreenState.
                isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                if (isCharging) {
                    BatteryRecorder.recordBatteryStatus(intent);
                }
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                //锁屏
                handleScreenState();
            }

            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                //开屏
                AdFlags.putChargeAdFlag();
                // Runs on screen on as well as screen off, so the lock screens can also open when
                // the screen wakes.
                handleScreenState();
                /**
                 * 锁屏广告刷新
                 */
                AdManager.getInstance().refreshAds();
            }

        }
    };

    /**
     * Changes the player in response to system audio focus; the duck case and any other value fall
     * through all branches and change nothing.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Logger.d("focusChange = " + focusChange);
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // A transient loss, such as an incoming call, pauses while keeping focus so the
                // later AUDIOFOCUS_GAIN can resume.
                pauseForTransientLoss();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // resume returns at once when the player is already playing, so a gain while
                // playing has no effect.
                resume();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                audioManager.abandonAudioFocus(this);
                // A permanent loss releases the player through closeService; the next play creates
                // a new one via ensureMediaPlayer.
                closeService();
            }
        }
    };

    /**
     * Reschedules itself every second whether or not music plays, and only emits progress while
     * playing. stopProgressUpdate ends the loop: closeService and onDestroy call it, and each track
     * start calls it before posting, so one loop runs at a time.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                // Both values are in milliseconds as reported by MediaPlayer, for example 65000 of
                // 210000 for 1:05 into a 3:30 track.
                EventBus.getDefault().post(new PlayingProgressEvent(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));
            }
            handler.postDelayed(this, 1000);

        }
    };

    /**
     * The sleep timer's deadline is the queue manager's stop time. With no deadline, or one
     * still ahead, this checks again every minute. Once the deadline has passed it pauses once and
     * clears the deadline.
     */
    private Runnable sleepTimerRunnable = new Runnable() {
        @Override
        public void run() {
            Date stopTime = PlayQueueManager.getInstance().getStopTime();
            // Because the check repeats every 60 seconds, the pause can come up to a minute late:
            // with a stop time of 10:30:00, a run at 10:29:40 reschedules and the run at 10:30:40
            // pauses.
            if (stopTime == null || stopTime.getTime() >= TimeUtils.getNowTimeMills()) {
                //重新检测
                handler.postDelayed(this, 60 * 1000);
            } else {
                if (stopTime != null && stopTime.getTime() < TimeUtils.getNowTimeMills()) {
                    // The runnable is not posted again here, and pause also removes it, so the
                    // timer stays idle until the next playback start posts it again.
                    pause();
                    PlayQueueManager.getInstance().setStopTime(null);
                    Logger.d("停止播放音乐...");
                }

            }

        }
    };

    /**
     * Hands the running service instance to clients binding from the same process, which then call
     * its public methods directly.
     */
    public class LocalBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is returned for each bind; each one refers to this same service.
        return new LocalBinder();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The queue manager's moveToNext chooses the next position; a result of -1 ends in
        // forcePause inside playNext.
        playNext();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (App) getApplication();
        // The music_first_enter flag defaults to true, so a first launch skips loading the stored
        // queue and leaves queueLoadTask null.
        if (!App.preferences.getBoolean("music_first_enter", true)) {
            loadDataInBackground();
        }
        // Subscribing here is what routes the screens' action events to the onEvent methods below
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        becomingNoisyFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        //注册耳机监听
        registerReceiver(becomingNoisyReceiver, becomingNoisyFilter);
        // The DAO fields are set after the load task has started; that task receives its own
        // DaoSession from the application.
        daoSession = app.getDaoSession();
        queueItemDao = daoSession.getQueueItemDao();
        playHistoryDao = daoSession.getPlayHistoryDao();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Only the first player gets the listener here; ensureMediaPlayer sets it on any
        // replacement.
        mediaPlayer.setOnCompletionListener(this);
        registerActionReceiver();
        registerScreenReceiver();
        registerMediaButton();
        setupMediaSession();
        // Runs last so the effects attach to the player created with the service and pick up the
        // stored equalizer settings.
        initEffects();
    }

    @Override
    public void onDestroy() {
        Logger.d("onDestroy");
        // Unregistering first stops new action events from reaching a service that is being torn
        // down.
        EventBus.getDefault().unregister(this);

        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        // These receivers are always registered in onCreate, so they are unregistered without
        // a null check.
        unregisterReceiver(becomingNoisyReceiver);
        unregisterReceiver(mediaButtonReceiver);
        unregisterReceiver(screenReceiver);
        if (mediaSession != null) {
            mediaSession.release();
        }
        // Effects are released before the player whose audio session they are attached to.
        releaseEffects();
        stopProgressUpdate();
        stopSleepTimer();
        // After closeService the player is already released and null, so it is released here only
        // when still present.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddToPlayQueueAction event) {
        int type = event.getType();
        List<MusicInfo> list = event.getList();
        // Type 0 appends, type 1 inserts right after the current position so the new tracks play
        // next, and type 2 replaces the queue and resets the position to 0 without starting
        // playback. Other types are ignored.
        if (type == AddToPlayQueueAction.ADD_END) {
            PlayQueueManager.getInstance().getQueue().addAll(list);
        }

        if (type == AddToPlayQueueAction.ADD_CURRENT_NEXT) {
            // The new list goes right after the current index: with position 2 it lands at index
            // 3, and with position -1 after a clear it lands at index 0.
            PlayQueueManager.getInstance().getQueue().addAll(PlayQueueManager.getInstance().getPosition() + 1, list);
        }

        if (type == AddToPlayQueueAction.RESET) {
            PlayQueueManager.getInstance().getQueue().clear();
            PlayQueueManager.getInstance().getQueue().addAll(list);
            PlayQueueManager.getInstance().setPosition(0);
        }
        // The save request is handled by saveCurrentQueue in this class on a background thread,
        // which rewrites all stored queue rows.
        EventBus.getDefault().post(new SaveCurrentQueueAction());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearPlayQueueAction event) {
        // Clearing the current track and queue before pause makes the updateNotification call
        // inside pause remove the notification instead of building a new one.
        PlayQueueManager.getInstance().setCurrentMusic(null);
        PlayQueueManager.getInstance().setPosition(-1);
        PlayQueueManager.getInstance().getQueue().clear();
        pause();
        // After the notification's close there is no player to reset.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        // The reset player is unprepared: the next resume prepares a track again through playAt.
        PlayQueueManager.getInstance().setReady(false);
        // Tells screens the queue is now empty after the player and flags are reset.
        EventBus.getDefault().post(new ClearPlayQueueEvent());

        // Removes the foreground notification even when pause did nothing because the player was
        // not playing.
        stopForeground(true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PauseAction event) {
        pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayAction event) {
        MusicInfo musicInfo = event.getMusicInfo();
        // A track already in the queue is added again only when the event asks for it, and then
        // the duplicate is appended at the end.
        if (PlayQueueManager.getInstance().getQueue().indexOf(musicInfo) == -1 || event.isAddPlayQueue()) {
            PlayQueueManager.getInstance().getQueue().add(musicInfo);
        }
        // playMusic uses lastIndexOf, so with a duplicate just appended the position points to
        // that newest copy.
        playMusic(musicInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayNextAction event) {
        playNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPauseAction event) {
        togglePlayPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPositionAction event) {
        // playAt clamps the requested index into the queue range before playing.
        playAt(event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPrevAction event) {
        playPrev();
    }

    /**
     * Without a thread mode EventBus calls this on the poster's thread, unlike the other action
     * handlers here.
     */
    @Subscribe
    public void onEvent(RemoveFromCurrentQueueAction event) {
        if (event.getPosition() == PlayQueueManager.getInstance().getPosition()) {
            // The current track is replaced first, then removed. With queue A, B, C at position 1
            // and moveToNext giving 2, C starts at position 2; removing index 1 leaves A, C and
            // the step below moves the position back to 1, still on C.
            playNext();
        }
        PlayQueueManager.getInstance().getQueue().remove(event.getPosition());
        // Removing an earlier entry shifts the current one down by one: position 3 with index 0
        // removed becomes position 2.
        if (event.getPosition() < PlayQueueManager.getInstance().getPosition()) {
            PlayQueueManager.getInstance().setPosition(PlayQueueManager.getInstance().getPosition() - 1);
        }
        EventBus.getDefault().post(new SaveCurrentQueueAction());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeekToAction event) {
        if (mediaPlayer != null) {
            // The progress value is a position in milliseconds, as MediaPlayer.seekTo expects.
            mediaPlayer.seekTo(event.getProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShufflePlayAllMusicAction event) {
        List<MusicInfo> list = event.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        App.preferences.getInt("play_mode", PlayModeEnum.SHUFFLE.value());
        // Pausing first stops the old track before the queue behind it is replaced.
        pause();
        PlayQueueManager.getInstance().replaceQueue(list);
        // Playback starts at whatever position moveToNext gives for the new queue; a result of -1
        // ends in forcePause.
        playNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimplePlayAction event) {
        // addAndPlay appends the track even if it is already in the queue.
        addAndPlay(event.getMusicInfo());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the system restarts a START_STICKY service the intent can be null; such starts,
        // and unknown actions, only keep the service running.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "tube.music.player.ACTION_MEDIA_PLAY_PAUSE":
                    Logger.d("onStartCommand playPause.");
                    togglePlayPause();
                    break;
                case "tube.music.player.ACTION_MEDIA_NEXT":
                    playNext();
                    break;
                case "tube.music.player.ACTION_MEDIA_PREV":
                    playPrev();
                    break;
                case "tube.music.player.ACTION_CLOSE":
                    closeService();
                    break;
                case "tube.music.player.ACTION_MEDIA_PAUSE":
                    pause();
                    break;
                // Builds or removes the foreground notification through updateNotification; when
                // it is built, it appears only once the cover image has loaded.
                case "tube.music.player.ACTION_START_FOREGROUND_SERVICE":
                    updateNotification();
                    break;
            }
        }
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind when clients bind again later.
        return true;
    }


    private void playNext() {
        int position = PlayQueueManager.getInstance().moveToNext();
        if (position != -1) {
            playAt(position);
        } else {
            // At the end of the queue the track has completed and the player no longer plays,
            // so pause() would do nothing; forcePause still tells the screens.
            forcePause();
        }
    }

    /**
     * Serves both a freshly prepared track from playAt or playMusic and a paused, prepared player
     * from resume, so each resume also counts toward the rate dialog and refreshes the history
     * date.
     */
    private void startPlayback() {
        mediaPlayer.start();
        PlayQueueManager.getInstance().setReady(true);
        // The playing flag is true while playing and false when paused; handleScreenState and the
        // pause methods rely on that meaning, so keep it consistent.
        PlayQueueManager.getInstance().setPlaying(true);
        MusicInfo musicInfo = PlayQueueManager.getInstance().getCurrentMusic();

        // Removing any queued progress callback first keeps one progress loop running at a time.
        stopProgressUpdate();
        handler.post(progressRunnable);
        handler.post(sleepTimerRunnable);

        // Focus is requested on every start; the same listener object is passed each time so a
        // later abandon releases it.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        /**
         * 如果媒体会话未激活则激活
         */
        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }
        // Records or refreshes the history row for the track now playing.
        savePlayHistory(musicInfo);
        updateNotification();

        checkRateDialog();
        // Mirrors the in-memory position into the stored queue rows.
        markCurrentMusicInQueue();
        // Screens learn of the new playing state only after the player has started.
        EventBus.getDefault().post(new PlayPauseEvent(true, musicInfo));
    }

    /**
     * Compares the current position with each stored row's index in the order the query returns
     * them, sets the current flag on the matching row, clears it on the rest and writes all rows
     * in one transaction; any failure is only logged.
     */
    private void markCurrentMusicInQueue() {
        try {
            PlayQueueManager.getInstance().getCurrentMusic();
            int position = PlayQueueManager.getInstance().getPosition();
            List<QueueItem> playList = queueItemDao.queryBuilder().list();

            for (int i = 0; i < playList.size(); i++) {
                if (i == position) {
                    playList.get(i).setIsCurrentMusic(true);
                } else {
                    playList.get(i).setIsCurrentMusic(false);
                }
            }
            queueItemDao.saveInTx(playList);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.a("保存当前播放音乐出错了");
        }
    }

    /**
     * 检查是否达到评分次数
     */
    private void checkRateDialog() {
        // Every call counts one play. The dialog shows when the count is a multiple of
        // (rateShowTime + 1) × 5: first at play 5, then rateShowTime is 1 so the next is play 10,
        // then play 15, until has_rate_us is set.
        int playCount = App.preferences.getInt("play_count", 0);
        playCount += 1;
        App.preferences.put("play_count", playCount);
        int rateShowTime = App.preferences.getInt("rate_show_time", 0);
        if (!App.preferences.getBoolean("has_rate_us") && playCount != 0 && playCount % ((rateShowTime + 1) * 5) == 0) {
            App.preferences.put("show_rate_dialog", true);
            App.preferences.put("rate_show_time", rateShowTime + 1);
            EventBus.getDefault().post(new ShowRateDialogAction());
        }
    }

    /**
     * Notification id 273 is shared by startForeground here, the cancel calls and closeService, so
     * they all act on the same notification.
     */
    private void updateNotification() {
        try {
            // The music_notification setting turned off, an empty queue or no current track removes
            // the notification instead of building one.
            if (!App.preferences.getBoolean("music_notification", true) || PlayQueueManager.getInstance().getQueue().isEmpty() || PlayQueueManager.getInstance().getCurrentMusic() == null) {
                stopForeground(true);
                notificationManager.cancel(273);
                return;
            }
            final MusicInfo musicInfo = PlayQueueManager.getInstance().getCurrentMusic();
            if (musicInfo == null) {
                notificationManager.cancel(273);
                return;
            }
            // Without an image path the app's default cover is loaded; the cast to Object lets the
            // conditional mix the resource id and the path string.
            Glide.with(this).load(TextUtils.isEmpty(musicInfo.getMusicImagePath()) ? (Object) R.mipmap.music_common_default_ab_pic :
                    musicInfo.getMusicImagePath())
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    // The foreground notification is posted only after Glide delivers the cover
                    // bitmap, so it appears asynchronously. It reads the current track again at
                    // that moment, and posts nothing if the queue was cleared meanwhile.
                    if (PlayQueueManager.getInstance().getCurrentMusic() != null)
                        startForeground(273, NotificationHelper.buildStatusBarNotification(PlayService.this, resource, PlayQueueManager.getInstance().getCurrentMusic()));
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void stopSleepTimer() {
        handler.removeCallbacks(sleepTimerRunnable);
    }

    private void stopProgressUpdate() {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * True while the stored queue loaded in onCreate is not yet in place; false where none is
     * loaded (the first launch).
     */
    public boolean isQueueLoading() {
        return queueLoadTask != null && queueLoadTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    public static boolean isServiceRunning(Context context) {
        // Delegates the running check for this service class to NotificationHelper.
        return NotificationHelper.isServiceRunning(context, PlayService.class);
    }


    /**
     * Keeps one history row per track: an existing row only gets its update date refreshed,
     * otherwise a new row is created, and save inserts or updates accordingly. Any failure,
     * including from unique when several rows match, is only logged.
     */
    private void savePlayHistory(MusicInfo musicInfo) {
        try {
            if (musicInfo == null) {
                return;
            }
            PlayHistory playHistory = playHistoryDao.queryBuilder().where(PlayHistoryDao.Properties.MusicId.eq(musicInfo.getId()
            )).unique();
            if (playHistory != null) {
                playHistory.setUpdateDate(new Date());
            } else {
                playHistory = new PlayHistory();
                playHistory.setMusicId(musicInfo.getId());
                playHistory.setUpdateDate(new Date());
            }
            playHistoryDao.save(playHistory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLockScreen() {
        Intent intent = new Intent(this, LockPlayActivity.class);
        // A service context has no task of its own, so NEW_TASK is required to start the activity
        // from here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    /**
     * 屏幕状态变化时，进行相关处理
     */
    private void handleScreenState() {
        // The charge lock takes priority: while charging with charge_show on, it is chosen even if
        // music plays. The music lock needs its setting on and the player playing, ready and with
        // a non-empty queue.
        if (App.preferences.getBoolean("charge_show") && isCharging) {
            showChargeLock();
        } else if (App.preferences.getBoolean("locker_play_show", true)) {
            //音乐锁开启
            if (PlayQueueManager.getInstance().isPlaying() && PlayQueueManager.getInstance().isReady()) {
                if (!PlayQueueManager.getInstance().getQueue().isEmpty()) {
                    showLockScreen();
                }
            }
        }
    }

    /**
     * 显示充电加速锁面板
     */
    private void showChargeLock() {
        // Without a charge ad nothing is shown, and the music lock is not opened in its place.
        if (AdManager.getInstance().hasChargeAd()) {
            Intent intent = new Intent(getApplicationContext(), ChargeLockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else {
            Logger.d("无可用广告展示...");
        }

    }

    private void registerScreenReceiver() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        screenFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        screenFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // One receiver handles screen and battery actions alike; onDestroy unregisters it.
        registerReceiver(screenReceiver, screenFilter);
    }

    private void registerMediaButton() {
        IntentFilter intentFilter = new IntentFilter();
        // The highest priority lets this receiver be among the first to get ordered media button
        // broadcasts.
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonReceiver = new MediaButtonReceiver();
        registerReceiver(mediaButtonReceiver, intentFilter);
    }

    private void initEffects() {
        // Effects attach to the audio session of the player that exists at this point. A player
        // created later by playAt or playMusic has its own session, so they call this again.
        int mediaPlayerSessionId = getAudioSessionId();
        try {
            // Each effect is built in its own try so one failure does not stop the others;
            // priority 0 is passed for each, and a failed construction is only logged.
            bassBoost = new BassBoost(0, mediaPlayerSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            virtualizer = new Virtualizer(0, mediaPlayerSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            presetReverb = new PresetReverb(0, mediaPlayerSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            equalizer = new Equalizer(0, mediaPlayerSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Applies the stored strengths, presets and master switch to the effects just created.
            restoreEqualizer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDataInBackground() {
        queueLoadTask = new QueueLoadTask();
        queueLoadTask.execute(app.getDaoSession());
        // When the stored queue has loaded, the notification is refreshed so it shows the restored
        // current track.
        queueLoadTask.setListener(new QueueLoadTask.QueueLoadListener() {
            @Override
            public void onQueueLoaded() {
                updateNotification();
            }
        });
    }

    private void setupMediaSession() {
        // Any failure in this setup is only logged and leaves mediaSession unset.
        try {
            ComponentName mediaButtonReceiverComponentName = new ComponentName(getPackageName(), MediaButtonReceiver
                    .class
                    .getName());
            // The manifest receiver is enabled first so the pending intent below can deliver media
            // button broadcasts to it.
            getPackageManager().setComponentEnabledSetting(
                    mediaButtonReceiverComponentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            Intent mediaButtonReceiverIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            mediaButtonReceiverIntent.setComponent(mediaButtonReceiverComponentName);
            PendingIntent mediaButtonReceiverPendingIntent = PendingIntent.getBroadcast(this, 0,
                    mediaButtonReceiverIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            mediaSession = new MediaSessionCompat(this, "mbr", mediaButtonReceiverComponentName, null);
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                    | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setMediaButtonReceiver(mediaButtonReceiverPendingIntent);

            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    // Button events reaching the session go to the registered receiver instance;
                    // returning true marks them handled.
                    mediaButtonReceiver.onReceive(PlayService.this, mediaButtonEvent);
                    return true;
                }
            }, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerActionReceiver() {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("tube.music.player.ACTION_MEDIA_NEXT");
        actionFilter.addAction("tube.music.player.ACTION_MEDIA_PLAY_PAUSE");
        actionFilter.addAction("tube.music.player.ACTION_MEDIA_PREV");
        actionFilter.addAction("tube.music.player.ACTION_CLOSE");
        // ACTION_MEDIA_PAUSE is not in this filter; it is handled only through onStartCommand.
        actionFilter.setPriority(Integer.MAX_VALUE);
        actionReceiver = new MediaActionReceiver();
        registerReceiver(actionReceiver, actionFilter);
    }

    private void releaseEffects() {
        if (bassBoost != null) {
            bassBoost.release();
        }
        if (virtualizer != null) {
            virtualizer.release();
        }
        if (presetReverb != null) {
            presetReverb.release();
        }
        if (equalizer != null) {
            equalizer.release();
        }
    }

    /**
     * Maps the four broadcast actions to the same methods onStartCommand uses for them.
     */
    class MediaActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "tube.music.player.ACTION_MEDIA_NEXT":
                    playNext();
                    break;
                case "tube.music.player.ACTION_MEDIA_PLAY_PAUSE":
                    togglePlayPause();
                    break;
                case "tube.music.player.ACTION_MEDIA_PREV":
                    playPrev();
                    break;
                case "tube.music.player.ACTION_CLOSE":
                    closeService();
                    break;
            }
        }
    }

    private void playPrev() {
        int position = PlayQueueManager.getInstance().moveToPrevious();
        Logger.d("prev position = " + position);
        if (position != -1) {
            playAt(position);
        } else {
            // When moveToPrevious gives -1 the player is paused; pause does nothing if it is not
            // playing.
            pause();
        }
    }

    /**
     * Order matters: setBassBoostStrength and setEqualizerPreset enable their effects, and
     * setEqEnabled runs last so the master switch wins; with eq_enable false all four end up
     * disabled.
     */
    public void restoreEqualizer() {
        Logger.d("初始化均衡器默认值...");
        setBassBoostStrength();
        setVirtualizerStrength();
        setPresetReverb();
        setEqualizerPreset();
        setEqEnabled(App.preferences.getBoolean("eq_enable"));
    }

    public void playAt(int position) {
        // The index is clamped: with three tracks, 5 becomes 2 and -1 becomes 0. With an empty
        // queue it becomes -1, but the isEmpty check below runs first and returns before get is
        // called.
        if (position < 0) {
            position = 0;
        } else if (position >= PlayQueueManager.getInstance().getQueue().size()) {
            position = PlayQueueManager.getInstance().getQueue().size() - 1;
        }
        if (PlayQueueManager.getInstance().getQueue().isEmpty() || PlayQueueManager.getInstance().getQueue().get(position) ==
                null) {
            return;
        }
        PlayQueueManager.getInstance().setPosition(position);
        MusicInfo musicInfo = PlayQueueManager.getInstance().getQueue().get(position);
        // The play time stamped here is what saveCurrentQueue stores in each QueueItem.
        musicInfo.setPlayTime(System.currentTimeMillis());
        PlayQueueManager.getInstance().setCurrentMusic(musicInfo);
        try {
            ensureMediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getCurrentMusic().getPath());
            // prepare is synchronous, so startPlayback runs only once the track is ready; a
            // failure is only logged and leaves the position and current track on the new entry
            // without playing.
            mediaPlayer.prepare();
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The notification's close releases the player; the next track makes a new one, with the
     * completion listener, and the effects move to its new audio session.
     */
    private void ensureMediaPlayer() {
        // A new player also gets a new audio session, which is why the effects are rebuilt here.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            releaseEffects();
            initEffects();
        }
    }

    public void playMusic(MusicInfo musicInfo) {
        if (PlayQueueManager.getInstance().getQueue().isEmpty()) {
            return;
        }
        // The track must already be in the queue; if it is not, lastIndexOf gives -1 and the
        // position becomes -1.
        PlayQueueManager.getInstance().setPosition(PlayQueueManager.getInstance().getQueue().lastIndexOf(musicInfo));
        PlayQueueManager.getInstance().setCurrentMusic(musicInfo);
        try {
            ensureMediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicInfo.getPath());
            mediaPlayer.prepare();
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Master switch for all four effects; each one is skipped if it was not created.
     */
    public void setEqEnabled(boolean equalizerEnable) {
        Logger.d("eqEnable = " + equalizerEnable);
        if (bassBoost != null) {
            bassBoost.setEnabled(equalizerEnable);
        }

        if (virtualizer != null) {
            virtualizer.setEnabled(equalizerEnable);
        }

        if (presetReverb != null) {
            presetReverb.setEnabled(equalizerEnable);
        }

        if (equalizer != null) {
            equalizer.setEnabled(equalizerEnable);
        }
    }

    public void setBassBoostStrength() {
        if (bassBoost != null) {
            // The stored value is clamped to 0 through 1000, so 1500 becomes 1000; the effect is
            // enabled even at 0 and the master switch in restoreEqualizer decides last.
            short value = (short) App.preferences.getInt("eq_bass_boost", 0);
            Logger.d("BassBoostStrength = " + value);
            if (value < 0) {
                value = 0;
            }
            if (value > MAX_BASS_BOOST_STRENGTH) {
                value = MAX_BASS_BOOST_STRENGTH;
            }

            bassBoost.setEnabled(true);
            try {
                bassBoost.setStrength(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows startPlayback's steps inline but does not save history, mark the stored current row
     * or post SaveCurrentQueueAction; any failure is only logged.
     */
    public void addAndPlay(MusicInfo musicInfo) {
        try {
            PlayQueueManager.getInstance().setCurrentMusic(musicInfo);
            PlayQueueManager.getInstance().getQueue().add(musicInfo);
            PlayQueueManager.getInstance().setPosition(PlayQueueManager.getInstance().getQueue().size() - 1);
            ensureMediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicInfo.getPath());
            mediaPlayer.prepare();

            mediaPlayer.start();
            PlayQueueManager.getInstance().setReady(true);
            PlayQueueManager.getInstance().setPlaying(true);
            stopProgressUpdate();
            handler.post(progressRunnable);
            handler.post(sleepTimerRunnable);
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            /**
             * 如果媒体会话未激活则激活
             */
            if (!mediaSession.isActive()) {
                mediaSession.setActive(true);
            }

            updateNotification();
            checkRateDialog();
            // Posted only once the track has started.
            EventBus.getDefault().post(new PlayPauseEvent(true, musicInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVirtualizerStrength() {
        if (virtualizer != null) {
            short value = (short) App.preferences.getInt("eq_virtualizer", 0);
            Logger.d("VirtualizerStrength = " + value);
            if (value < 0) {
                value = 0;
            }
            if (value > MAX_VIRTUALIZER_STRENGTH) {
                value = MAX_VIRTUALIZER_STRENGTH;
            }
            // A strength of 0 turns the virtualizer off instead of setting a zero strength.
            if (value == 0) {
                virtualizer.setEnabled(false);
            } else {
                virtualizer.setEnabled(true);
                try {
                    virtualizer.setStrength(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setPresetReverb() {
        if (presetReverb != null) {
            short value = (short) App.preferences.getInt("eq_preset_reverb", 0);
            // Values 1 to 6 match PresetReverb's presets from small room to plate; 0 (no preset)
            // or any other value disables the reverb.
            if (value <= 0 || value > 6) {
                presetReverb.setEnabled(false);
            } else {
                Logger.d("PresetReverb = " + value);
                // The EQ screen reapplies the reverb when it opens, so the switch decides here too.
                presetReverb.setEnabled(App.preferences.getBoolean("eq_enable"));
                try {
                    presetReverb.setPreset(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void setEqualizerPreset() {
        if (equalizer != null) {
            try {
                String equalizerName = App.preferences.getString("eq_equalizer");
                // A stored name that matches a built-in preset selects it; -1 means custom band
                // levels from the five seek bar preferences.
                short equalizerPreset = EqualizerUtils.findPresetIndex(equalizer, equalizerName);
                Logger.d("equalizerName = " + equalizerName + "\nequalizerPreset = " + equalizerPreset);
                equalizer.setEnabled(true);
                if (equalizerPreset != -1) {
                    equalizer.usePreset(equalizerPreset);
                } else {
                    // Five bands are set here whatever the equalizer reports; each band has its
                    // own try, so a failing band is only logged and the rest are still set.
                    short bands = 5;
                    final short[] bandLevels = new short[bands];
                    bandLevels[0] = (short) App.preferences.getInt("eq_vertical_seek_bar_1", 0);
                    bandLevels[1] = (short) App.preferences.getInt("eq_vertical_seek_bar_2", 0);
                    bandLevels[2] = (short) App.preferences.getInt("eq_vertical_seek_bar_3", 0);
                    bandLevels[3] = (short) App.preferences.getInt("eq_vertical_seek_bar_4", 0);
                    bandLevels[4] = (short) App.preferences.getInt("eq_vertical_seek_bar_5", 0);

                    for (short i = 0; i < bands; i++) {
                        try {
                            // Equalizer band levels are in millibels, so the stored seek bar
                            // values are used as millibel levels.
                            equalizer.setBandLevel(i, bandLevels[i]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Equalizer getEqualizer() {
        // Null if the equalizer could not be created in initEffects.
        return equalizer;
    }


    public int getAudioSessionId() {
        // Used by initEffects to attach the effects to the current player's session.
        return mediaPlayer.getAudioSessionId();
    }


    public void togglePlayPause() {
        // With an empty queue the toggle does nothing, not even resume.
        if (PlayQueueManager.getInstance().getQueue().isEmpty()) {
            return;
        }
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }


    public void resume() {
        if (!isPlaying()) {
            if (PlayQueueManager.getInstance().getQueue().isEmpty()) {
                return;
            }
            // The playing flag is set before either branch starts the player.
            PlayQueueManager.getInstance().setPlaying(true);
            // A prepared player continues where it paused; otherwise the stored track is prepared
            // again. After closeService, with position 4, this calls playAt(4); with position -1
            // it starts at index 0.
            if (PlayQueueManager.getInstance().isReady()) {
                startPlayback();
            } else {
                if (PlayQueueManager.getInstance().getPosition() != -1) {
                    playAt(PlayQueueManager.getInstance().getPosition());
                } else {
                    playAt(0);
                }
            }
        }
    }


    public void pause() {
        // Acts only while the player is actually playing, so calling it when paused or stopped
        // posts no event and changes nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stopSleepTimer();
            // Unlike pauseForTransientLoss, focus is given up here, so a later focus gain does not
            // restart playback.
            audioManager.abandonAudioFocus(audioFocusListener);
            PlayQueueManager.getInstance().setPlaying(false);
            /**
             * 如果媒体会话处于激活状态则停用
             */
            if (mediaSession.isActive()) {
                mediaSession.setActive(false);
            }
            updateNotification();
            EventBus.getDefault().post(new PlayPauseEvent(false, PlayQueueManager.getInstance().getCurrentMusic()));
        }
    }


    /**
     * Unlike pause, the whole path runs even when the player is not playing, so screens always
     * receive a paused event; any failure is only logged.
     */
    public void forcePause() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                stopSleepTimer();
                audioManager.abandonAudioFocus(audioFocusListener);
                PlayQueueManager.getInstance().setPlaying(false);
                EventBus.getDefault().post(new PlayPauseEvent(false, PlayQueueManager.getInstance().getCurrentMusic()));
            /*
             * 如果媒体会话处于激活状态则停用
             */
                if (mediaSession.isActive()) {
                    mediaSession.setActive(false);
                }
                updateNotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only the player and the playing flag change here; audio focus is kept, so the AUDIOFOCUS_GAIN
     * that ends a transient loss reaches resume() and playback continues.
     */
    public void pauseForTransientLoss() {
        // isPlaying is false when the player is null, so mediaPlayer is non-null inside this
        // block.
        if (isPlaying()) {
            mediaPlayer.pause();
            stopSleepTimer();
            PlayQueueManager.getInstance().setPlaying(false);
            EventBus.getDefault().post(new PlayPauseEvent(false, PlayQueueManager.getInstance().getCurrentMusic()));
            /*
             * 如果媒体会话处于激活状态则停用
             */
            if (mediaSession.isActive()) {
                mediaSession.setActive(false);
            }
            updateNotification();
        }
    }


    /**
     * Stops playback and drops the notification but does not stop the service. forcePause runs
     * first while the player still exists, so screens and the media session learn of the pause.
     * Clearing the ready flag makes the next resume prepare the track again through playAt, which
     * creates a new player via ensureMediaPlayer.
     */
    public void closeService() {

        forcePause();
        stopSleepTimer();
        stopProgressUpdate();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        audioManager.abandonAudioFocus(audioFocusListener);
        PlayQueueManager.getInstance().setReady(false);
        PlayQueueManager.getInstance().setPlaying(false);

        notificationManager.cancel(273);
        stopForeground(true);
    }


    public boolean isPlaying() {
        // MediaPlayer.isPlaying throws IllegalStateException in some player states; any exception
        // here is logged and reported as not playing.
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public MusicInfo getCurrentMusic() {
        return PlayQueueManager.getInstance().getCurrentMusic();
    }

    /**
     * Runs on a background thread: all stored rows are deleted and the whole in-memory queue is
     * written back, with sort set to the queue index.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void saveCurrentQueue(SaveCurrentQueueAction event) {
        Logger.d("saveCurrentQueue");
        queueItemDao.deleteAll();
        List<MusicInfo> queue = PlayQueueManager.getInstance().getQueue();
        ArrayList<QueueItem> items = new ArrayList<>();
        for (int i = 0; i < queue.size(); i++) {
            QueueItem item = new QueueItem();
            item.setPlayTime(queue.get(i).getPlayTime());
            item.setMusicId(queue.get(i).getId());
            item.setSort(i);
            if (queue.get(i).equals(PlayQueueManager.getInstance().getCurrentMusic())) {
                item.setIsCurrentMusic(true);
                // Every match sets the position, so with duplicates the last one wins: queue A, B,
                // A with current track A gives position 2.
                PlayQueueManager.getInstance().setPosition(i);
            }
            items.add(item);
        }
        // All rows are written in one transaction.
        queueItemDao.insertInTx(items);

    }
}
