package tube.music.player.mp3.player.view.toast;

/**
 * The window animations an overlay toast can use: TRANSLUCENT fades and slides it with the app's
 * toast_animation style, STANDARD uses the system's toast animation.
 */
public class Toast {

    public enum Animations {
        TRANSLUCENT, STANDARD
    }
}
