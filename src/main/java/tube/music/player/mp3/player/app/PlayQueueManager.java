/*
 * Holds the one play queue for the process: the track list, the current index and track, playing
 * and ready flags, and a stop time. getInstance creates it on the first call. QueueLoadTask fills
 * it from the database. moveToNext and moveToPrevious move the index by the play mode stored in
 * App.preferences. replaceQueue posts SaveCurrentQueueAction, and removing the current track posts
 * PauseAction, both on the default EventBus.
 */
package tube.music.player.mp3.player.app;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.PauseAction;
import tube.music.player.mp3.player.event.SaveCurrentQueueAction;
import tube.music.player.mp3.player.greendao.MusicInfo;

public class PlayQueueManager {
    private List<MusicInfo> queue;
    /**
     * Index of the current track in queue; it is -1 after the end of the queue in NO_LOOP mode,
     * after the current track is removed, or when the queue is empty.
     */
    private int position;
    private MusicInfo currentMusic;
    private boolean playing;
    private Date stopTime;
    private boolean ready;

    private static PlayQueueManager instance;

    private PlayQueueManager() {

    }

    public static PlayQueueManager getInstance() {
        if (instance == null) {
            instance = new PlayQueueManager();
            instance.initState();
        }

        return instance;
    }

    private void initState() {
        this.queue = new ArrayList<>();
        this.playing = false;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStopTime(Date stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * Copies the given tracks into the existing list, so references taken from getQueue stay
     * valid, and makes the first one current at index 0. An empty list throws
     * IndexOutOfBoundsException at queue.get(0) before any state has changed.
     */
    public void replaceQueue(List<MusicInfo> queue) {
        this.currentMusic = queue.get(0);
        this.position = 0;
        this.queue.clear();
        this.queue.addAll(queue);
        EventBus.getDefault().post(new SaveCurrentQueueAction());
    }

    public void setCurrentMusic(MusicInfo currentMusic) {
        this.currentMusic = currentMusic;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public MusicInfo getCurrentMusic() {
        return currentMusic;
    }

    /**
     * Entries are matched with equals, and only the first equal entry is removed. Removing the
     * current track pauses it and sets position to -1 but leaves currentMusic set; removing an
     * earlier one keeps the position on the current track.
     */
    public void removeFromQueue(MusicInfo musicInfo) {
        int musicIndex = queue.indexOf(musicInfo);
        if (musicIndex != -1) {

            if (musicInfo.equals(currentMusic)) {
                this.position = -1;
                EventBus.getDefault().post(new PauseAction());
            } else if (musicIndex < position) {
                // The current track moves up one row with it.
                this.position--;
            }

            queue.remove(musicInfo);
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Returns the live list, not a copy; QueueLoadTask clears and refills it directly.
     */
    public List<MusicInfo> getQueue() {
        return queue;
    }

    /**
     * Falls back to 0 when "play_mode" has never been stored.
     */
    public int getPlayMode() {
        return App.preferences.getInt("play_mode", 0);
    }

    /**
     * Returns the new index. NO_LOOP stops at 0. LOOP wraps, so with 5 tracks both 0 and -1 go to
     * 4. SHUFFLE picks any index, possibly the current one. A mode without a case leaves position
     * as it is.
     */
    public int moveToPrevious() {
        if (queue.isEmpty()) {
            this.position = -1;
            return position;
        }
        PlayModeEnum playModeEnum = PlayModeEnum.valueOf(getPlayMode());
        switch (playModeEnum) {
            case NO_LOOP:
                if (this.position - 1 >= 0) {
                    this.position = this.position - 1;
                }

                break;
            case LOOP:
                if (this.position - 1 < 0) {
                    this.position = queue.size() - 1;
                } else {
                    this.position = this.position - 1;
                }
                break;
            case SHUFFLE:
                this.position = new Random().nextInt(queue.size());
                break;
        }

        return this.position;
    }

    /**
     * Follows the same rules going forward. With 5 tracks, NO_LOOP takes 4 to -1 and -1 to 0, LOOP
     * takes 4 to 0, and SHUFFLE picks any of 0 to 4.
     */
    public int moveToNext() {
        if (queue.isEmpty()) {
            this.position = -1;
            return position;
        }
        PlayModeEnum playModeEnum = PlayModeEnum.valueOf(getPlayMode());
        switch (playModeEnum) {
            case NO_LOOP:
                // -1 signals that the end of the queue was reached
                if (this.position < queue.size() - 1) {
                    this.position++;
                } else {
                    this.position = -1;
                }
                break;
            case LOOP:
                if (this.position + 1 >= queue.size()) {
                    this.position = 0;
                } else {
                    this.position++;
                }
                break;
            case SHUFFLE:
                this.position = new Random().nextInt(queue.size());
                break;
        }
        return this.position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * True while a song plays: PlayService sets this flag true when playback starts and false when
     * it pauses.
     */
    public boolean isPlaying() {
        return playing;
    }

    public boolean isReady() {
        return ready;
    }

    public Date getStopTime() {
        return stopTime;
    }
}
