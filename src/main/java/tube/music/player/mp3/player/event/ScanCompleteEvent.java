package tube.music.player.mp3.player.event;

/**
 * 扫描完毕
 */
public class ScanCompleteEvent {
}
