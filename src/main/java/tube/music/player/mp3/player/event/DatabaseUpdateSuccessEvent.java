/*
 * Empty marker event; its type alone carries the signal, with no data.
 */
package tube.music.player.mp3.player.event;

public class DatabaseUpdateSuccessEvent {
}
