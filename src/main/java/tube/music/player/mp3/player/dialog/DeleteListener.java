/*
 * Callback whose onDelete RemoveTipClickListener calls after the user taps the sure button.
 */
package tube.music.player.mp3.player.dialog;

public interface DeleteListener {

    public void onDelete();

}
