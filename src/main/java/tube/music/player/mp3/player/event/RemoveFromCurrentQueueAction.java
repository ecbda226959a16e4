package tube.music.player.mp3.player.event;

/**
 * 从目前播放列表移除: position is the index in the play queue.
 */
public class RemoveFromCurrentQueueAction {

    private int position;

    public RemoveFromCurrentQueueAction(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
