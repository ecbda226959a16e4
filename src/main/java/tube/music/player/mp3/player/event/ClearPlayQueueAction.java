package tube.music.player.mp3.player.event;

/**
 * 清空目前播放列表
 */
public class ClearPlayQueueAction {
}
