/*
 * Callback with one no-argument method, onDeleteFinish, signalling that a deletion finished.
 */
package tube.music.player.mp3.player.dialog;

public interface DeleteFinishListener {

    public void onDeleteFinish();
}
