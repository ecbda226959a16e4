package tube.music.player.mp3.player.event;

/**
 * 播放、暂停
 */
public class PlayPauseAction {
}
