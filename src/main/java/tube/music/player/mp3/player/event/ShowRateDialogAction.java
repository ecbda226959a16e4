package tube.music.player.mp3.player.event;

/**
 * 显示评分对话框
 */
public class ShowRateDialogAction {

}
