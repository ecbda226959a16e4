/*
 * Sets a song as the device's default ringtone. On Android M and later, each entry point first
 * checks the write settings permission and, when it is missing, posts
 * RequireWriteSettingsPermAction on EventBus instead of acting. setRingtone finds the song's media
 * store row by file path, marks it as a ringtone and points the default ringtone at that row.
 * applyRingtone sets a given Uri directly and returns whether it did so.
 */
package tube.music.player.mp3.player.dialog;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.event.RequireWriteSettingsPermAction;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.util.MessageToast;

public class RingtoneSetter {

  protected DeleteFinishListener callback;

  protected void setRingtone(Context context, MusicInfo musicInfo) {
    // Settings.System.canWrite exists only from M onward, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      boolean setting = Settings.System.canWrite(context);
      // Without the write settings permission, request it first.
      if (!setting) {
        EventBus.getDefault().post(new RequireWriteSettingsPermAction());
      } else {
        setRingtoneFromMedia(context, musicInfo);
      }
    } else {
      setRingtoneFromMedia(context, musicInfo);
    }
  }

  public void setCallback(DeleteFinishListener callback) {
    this.callback = callback;
  }

  protected boolean applyRingtone(Context context, Uri path) {
    boolean result = true;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      boolean setting = Settings.System.canWrite(context);
      if (!setting) {
        EventBus.getDefault().post(new RequireWriteSettingsPermAction());
        result = false;
      } else {
        setDefaultRingtone(context, path);
      }
    } else {
      setDefaultRingtone(context, path);
    }
    // False only when the permission was missing; true covers both paths that set the ringtone.
    return result;
  }

  protected void setDefaultRingtone(Context context, Uri path) {
    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, path);
    MessageToast.getInstance().showMessage(context.getString(R.string.ringtone_succ_toast)).show();
  }

  protected void setRingtoneFromMedia(Context context, MusicInfo musicInfo) {
    // Chooses the internal or external audio table based on the file path.
    Uri uri = MediaStore.Audio.Media.getContentUriForPath(musicInfo.getPath());
    ContentValues values = new ContentValues();
    Cursor cursor = context.getContentResolver().query(
        uri,
        null,
        MediaStore.MediaColumns.DATA + "=?",
        new String[]{musicInfo.getPath()},
        null);
    // Goes ahead only if some row's DATA equals the song's path; with no match nothing changes and
    // no toast is shown.
    if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
      // The first column's value is parsed with Long.valueOf below, so it must be numeric.
      String id = cursor.getString(0);
      // Marks the row as a ringtone only, clearing its notification, alarm and music flags.
      values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
      values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
      values.put(MediaStore.Audio.Media.IS_ALARM, false);
      values.put(MediaStore.Audio.Media.IS_MUSIC, false);
      //Mark the file as a ringtone in the media store
      context.getContentResolver().update(uri,
          values,
          MediaStore.MediaColumns.DATA + "=?",
          new String[]{musicInfo.getPath()});
      // Appends the row id to the table Uri; for example, id 42 adds /42.
      Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
      RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
      MessageToast.getInstance().showMessage(context.getString(R.string.ringtone_succ_toast)).show();
    }
    // Closes the cursor whether or not a row matched.
    if (cursor != null) {
      cursor.close();
    }
  }
}
