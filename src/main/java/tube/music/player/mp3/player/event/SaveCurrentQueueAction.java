package tube.music.player.mp3.player.event;

/**
 * 保存目前播放列表
 */
public class SaveCurrentQueueAction {
}
