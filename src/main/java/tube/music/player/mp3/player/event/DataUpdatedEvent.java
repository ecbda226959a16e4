package tube.music.player.mp3.player.event;

/**
 * 界面更新数据完毕
 */
public class DataUpdatedEvent {
}
