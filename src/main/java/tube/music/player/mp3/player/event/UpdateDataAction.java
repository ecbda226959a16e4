package tube.music.player.mp3.player.event;

/**
 * 更新界面数据
 */
public class UpdateDataAction {
}
