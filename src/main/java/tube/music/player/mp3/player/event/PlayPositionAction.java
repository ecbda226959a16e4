package tube.music.player.mp3.player.event;

/**
 * 播放目前播放列表中的某一首: position is the index in the play queue.
 */
public class PlayPositionAction {

    private int position;

    public PlayPositionAction(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
