package tube.music.player.mp3.player.event;

import tube.music.player.mp3.player.greendao.MusicInfo;

/**
 * 播放一首歌: adds musicInfo to the play queue and plays it.
 */
public class SimplePlayAction {

    private MusicInfo musicInfo;

    public SimplePlayAction(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
