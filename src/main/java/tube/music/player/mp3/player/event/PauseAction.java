package tube.music.player.mp3.player.event;

/**
 * 暂停
 */
public class PauseAction {
}
