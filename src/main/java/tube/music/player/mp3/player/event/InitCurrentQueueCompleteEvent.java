package tube.music.player.mp3.player.event;

/**
 * 初始化当前播放列表完成
 */
public class InitCurrentQueueCompleteEvent {
}
