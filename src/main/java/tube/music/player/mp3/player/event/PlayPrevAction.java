package tube.music.player.mp3.player.event;

/**
 * 播放上一首
 */
public class PlayPrevAction {
}
