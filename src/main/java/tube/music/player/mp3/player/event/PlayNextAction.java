package tube.music.player.mp3.player.event;

/**
 * 播放下一首
 */
public class PlayNextAction {
}
