package tube.music.player.mp3.player.event;

/**
 * 歌曲信息扫描完毕
 */
public class SongFixCompleteEvent {
}
