/*
 * Play request that carries the MusicInfo to play and a flag saying whether it should also be
 * added to the play queue.
 */
package tube.music.player.mp3.player.event;

import tube.music.player.mp3.player.greendao.MusicInfo;

/**
 * 播放
 */
public class PlayAction {

    public boolean isAddPlayQueue() {
        return addPlayQueue;
    }

    public void setAddPlayQueue(boolean addPlayQueue) {
        this.addPlayQueue = addPlayQueue;
    }

    /**
     * Defaults to false, which the one-argument constructor keeps.
     */
    private boolean addPlayQueue = false;

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    /**
     * Null unless set by a constructor or by setMusicInfo.
     */
    private MusicInfo musicInfo;

    public PlayAction(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public PlayAction(MusicInfo musicInfo,boolean addPlayQueue) {
        this.musicInfo = musicInfo;
        this.addPlayQueue = addPlayQueue;
    }

}
