/*
 * Carries the playback progress and duration, plus an optional playing flag, for the track that is
 * playing.
 */
package tube.music.player.mp3.player.event;

/**
 * 正在播放的音乐进度改变
 */
public class PlayingProgressEvent {

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    private boolean isPlaying;
    private int progress;
    private int duration;

    /**
     * All fields stay at zero or false until they are set.
     */
    public PlayingProgressEvent() {
    }

    /**
     * Leaves isPlaying false.
     */
    public PlayingProgressEvent(int progress, int duration) {
        this.progress = progress;
        this.duration = duration;
    }

    /**
     * The argument order differs from the two-argument constructor: here duration comes first and
     * progress second.
     */
    public PlayingProgressEvent(int duration, int progress, boolean isPlaying) {
        this.duration = duration;
        this.progress = progress;
        this.isPlaying = isPlaying;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
