/*
 * Reports a play or pause state change together with the MusicInfo it concerns.
 */
package tube.music.player.mp3.player.event;

import tube.music.player.mp3.player.greendao.MusicInfo;

/**
 * 播放、暂停状态改变
 */
public class PlayPauseEvent {
    /**
     * True means playing and false means paused.
     */
    private boolean isPlaying;
    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    private MusicInfo musicInfo;

    public PlayPauseEvent(boolean isPlaying,MusicInfo musicInfo) {
        this.isPlaying = isPlaying;
        this.musicInfo=musicInfo;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Leaves isPlaying false and musicInfo null until the setters are called.
     */
    public PlayPauseEvent() {
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
