package tube.music.player.mp3.player.event;

import java.util.List;

import tube.music.player.mp3.player.greendao.MusicInfo;

/**
 * 随机播放全部: replaces the play queue with list and plays it shuffled.
 */
public class ShufflePlayAllMusicAction {

    private List<MusicInfo> list;

    public ShufflePlayAllMusicAction(List<MusicInfo> list) {
        this.list = list;
    }

    public List<MusicInfo> getList() {
        return list;
    }

    public void setList(List<MusicInfo> list) {
        this.list = list;
    }
}
