/*
 * Click handler for a removal-confirmation dialog that is built elsewhere. Both buttons dismiss
 * the given AlertDialog, and only the sure button then calls DeleteListener.onDelete.
 */
package tube.music.player.mp3.player.dialog;

import android.app.AlertDialog;
import android.view.View;

import tube.music.player.mp3.player.R;

public class RemoveTipClickListener implements View.OnClickListener{
    private DeleteListener listener;
    private AlertDialog dialog;

    public RemoveTipClickListener(DeleteListener listener,AlertDialog dialog) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.remove_tip_tv_cancel:
                dialog.dismiss();
                break;
            case R.id.remove_tip_tv_sure:
                dialog.dismiss();
                // There is no null check here, so the listener passed in must be non-null when
                // sure is tapped.
                listener.onDelete();
                break;
        }
    }
}
