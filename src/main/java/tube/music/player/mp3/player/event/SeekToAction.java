package tube.music.player.mp3.player.event;

/**
 * 跳转播放进度: progress is the position to seek to, in milliseconds.
 */
public class SeekToAction {

    private int progress;

    public SeekToAction(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
