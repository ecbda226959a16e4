package tube.music.player.mp3.player.event;

/**
 * 需要设置权限
 */
public class RequireWriteSettingsPermAction {
}
