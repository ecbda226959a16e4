package tube.music.player.mp3.player.daemon;

/**
 * The keep-alive service of the :daemon process, the twin of AssistantService in :assistant.
 */
public class DaemonService extends AssistantService {
}
