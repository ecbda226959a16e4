/*
 * Reads track metadata for a file path off the main thread, then posts a SimplePlayAction carrying
 * the result on the default EventBus.
 */
package tube.music.player.mp3.player.task;

import android.os.AsyncTask;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.util.MediaScanner;
import tube.music.player.mp3.player.event.SimplePlayAction;
import tube.music.player.mp3.player.greendao.MusicInfo;

public class PlayMusicTask extends AsyncTask<String, Integer, MusicInfo> {
    /**
     * Only the first argument is used; calling execute with no arguments throws
     * ArrayIndexOutOfBoundsException here.
     */
    protected MusicInfo loadMusicInfo(String... paths) {
        String music = paths[0];
        return MediaScanner.readMetadata(music);
    }

    protected void postPlayAction(MusicInfo musicInfo) {
        super.onPostExecute(musicInfo);
        SimplePlayAction action = new SimplePlayAction(musicInfo);
        EventBus.getDefault().post(action);
    }

    @Override
    protected MusicInfo doInBackground(String[] objects) {
        return loadMusicInfo(objects);
    }

    @Override
    protected void onPostExecute(MusicInfo musicInfo) {
        postPlayAction(musicInfo);
    }
}
