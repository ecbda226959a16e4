/*
 * Builds the app's notifications with NotificationCompat and custom RemoteViews: a count of newly
 * added songs, an ongoing progress bar, and the playback notification with collapsed and expanded
 * layouts. The playback layouts take title and artist from the MusicInfo and the play or pause
 * state from PlayService. Their buttons send broadcast actions, except previous, which starts
 * PlayService directly. It also checks whether a given service class is running.
 */
package tube.music.player.mp3.player.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.orhanobut.logger.Logger;

import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.main.MainActivity;
import tube.music.player.mp3.player.main.RecentlyDetailActivity;
import tube.music.player.mp3.player.service.PlayService;

/**
 * 通知栏帮助类
 */

public class NotificationHelper {

    /**
     * Builds the notice that count new songs were added. Tapping it opens RecentlyDetailActivity
     * with the recent_type extra set to recent_added.
     */
    public static Notification buildNewMusicNotification(Context mContext, int count) {

        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.music_notify_add_music);
        // A count of 3 shows "3 " followed by the localised message.
        remoteViews.setTextViewText(R.id.id_music_add_notification_text, String.valueOf(count) + " " + mContext.getString(R.string.music_new_music_added_notification));

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);

        Intent resultIntent = new Intent(mContext, RecentlyDetailActivity.class);
        resultIntent.putExtra("recent_type", "recent_added");
        // Request code 5 with flags 0. The playback notification also uses 5, but its intent
        // targets MainActivity, so the two do not match.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 5, resultIntent, 0);

        // Auto-cancel removes the notice once it is tapped.
        mBuilder.setCustomContentView(remoteViews)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(R.mipmap.i_music)
                .setShowWhen(false)
                .setAutoCancel(true)
                .setColor(mContext.getResources().getColor(R.color.base_dialog_ok_button_pressed_text_color));
        return mBuilder.build();
    }


    /**
     * Sets no content intent and is ongoing at maximum priority, so it stays in the shade until it
     * is replaced or cancelled.
     */
    public static Notification buildProgressNotification(Context mContext, int max, int progress) {
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.song_fix_background_notification);
        // Integer division truncates: max 8 and progress 3 give 300 / 8 = 37, shown as "37%".
        int percent = progress * 100 / max;
        Logger.d("max = " + max + " \n progress = " + progress + "\n percent = " + percent);
        remoteViews.setTextViewText(R.id.songfix_notification_precent, percent + "%");
        // The last argument false makes the bar determinate, filled to progress out of max.
        remoteViews.setProgressBar(R.id.songfix_notification_progress, max, progress, false);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setCustomContentView(remoteViews)
                .setSmallIcon(R.mipmap.i_music).setShowWhen(false).setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        return mBuilder.build();
    }


    /**
     * Both layouts are built from the same song and play state, so the collapsed and expanded
     * views agree. Ongoing keeps it from being swiped away while the service runs.
     */
    public static Notification buildStatusBarNotification(PlayService mContext, Bitmap defaultBitmap, MusicInfo playingMusic) {


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);


        RemoteViews remoteViews = buildStatusBarViews(mContext, playingMusic, defaultBitmap);
        RemoteViews bigRemoteViews = buildLargeStatusBarViews(mContext, playingMusic, defaultBitmap);

        Intent resultIntent = new Intent(mContext, MainActivity.class);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 5, resultIntent, 0);

        mBuilder.setCustomContentView(remoteViews)
                .setCustomBigContentView(bigRemoteViews)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(R.mipmap.i_music)
                .setOngoing(true)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(mContext.getResources().getColor(R.color.base_dialog_ok_button_pressed_text_color));

        return mBuilder.build();


    }

    /**
     * The collapsed layout has play, pause, next and close buttons but no previous. Only one of
     * play and pause is visible, chosen by isPlaying.
     */
    private static RemoteViews buildStatusBarViews(PlayService mContext, MusicInfo playingMusic, Bitmap defaultBitmap) {
        //自定义通知栏布局
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.music_status_bar_layout);
        remoteViews.setTextViewText(R.id.music_notification_music_name, playingMusic.getTitle());
        remoteViews.setTextViewText(R.id.music_notification_author_name, playingMusic.getArtist());
        remoteViews.setImageViewBitmap(R.id.status_bar_image, defaultBitmap);

        if (mContext.isPlaying()) {
            remoteViews.setViewVisibility(R.id.status_bar_pause_btn, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.status_bar_play_btn, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.status_bar_play_btn, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.status_bar_pause_btn, View.GONE);
        }
        // Play and pause share request code 1 and the same action, so one PendingIntent toggles
        // either way. FLAG_UPDATE_CURRENT refreshes an existing match instead of creating a new
        // one.
        remoteViews.setOnClickPendingIntent(R.id.status_bar_play_btn, PendingIntent.getBroadcast(mContext, 1, new Intent("tube.music.player.ACTION_MEDIA_PLAY_PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.status_bar_pause_btn, PendingIntent.getBroadcast(mContext, 1, new Intent("tube.music.player.ACTION_MEDIA_PLAY_PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.status_bar_next_btn, PendingIntent.getBroadcast(mContext, 3, new Intent("tube.music.player.ACTION_MEDIA_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.status_bar_close_btn, PendingIntent.getBroadcast(mContext, 4, new Intent("tube.music.player.ACTION_CLOSE"), PendingIntent.FLAG_UPDATE_CURRENT));
        return remoteViews;
    }

    /**
     * Asks for every running service and compares each class name with cls's full name. It returns
     * true on the first match and false if none matches or the list is empty.
     */
    public static boolean isServiceRunning(Context mContext, Class<?> cls) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> mServices = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : mServices) {
            if (cls.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as the collapsed layout plus a previous button. Unlike the other buttons, previous
     * starts PlayService with ACTION_MEDIA_PREV through a service PendingIntent (request code 2)
     * rather than a broadcast.
     */
    private static RemoteViews buildLargeStatusBarViews(PlayService mContext, MusicInfo playingMusic, Bitmap defaultBitmap) {

        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.music_status_bar_large_layout);
        remoteViews.setTextViewText(R.id.music_notification_music_name, playingMusic.getTitle());
        remoteViews.setTextViewText(R.id.music_notification_author_name, playingMusic.getArtist());
        remoteViews.setImageViewBitmap(R.id.status_bar_image, defaultBitmap);

        if (mContext.isPlaying()) {
            remoteViews.setViewVisibility(R.id.status_bar_pause_btn, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.status_bar_play_btn, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.status_bar_play_btn, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.status_bar_pause_btn, View.GONE);
        }
        remoteViews.setOnClickPendingIntent(R.id.status_bar_play_btn, PendingIntent.getBroadcast(mContext, 1, new Intent("tube.music.player.ACTION_MEDIA_PLAY_PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.status_bar_pause_btn, PendingIntent.getBroadcast(mContext, 1, new Intent("tube.music.player.ACTION_MEDIA_PLAY_PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.status_bar_pre_btn, PendingIntent.getService(mContext, 2, new Intent(mContext, PlayService.class).setAction("tube.music.player.ACTION_MEDIA_PREV"), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.status_bar_next_btn, PendingIntent.getBroadcast(mContext, 3, new Intent("tube.music.player.ACTION_MEDIA_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.status_bar_close_btn, PendingIntent.getBroadcast(mContext, 4, new Intent("tube.music.player.ACTION_CLOSE"), PendingIntent.FLAG_UPDATE_CURRENT));
        return remoteViews;
    }


}
