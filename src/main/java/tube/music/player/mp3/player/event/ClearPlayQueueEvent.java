package tube.music.player.mp3.player.event;

/**
 * 目前播放列表清空完毕
 */
public class ClearPlayQueueEvent {
}
