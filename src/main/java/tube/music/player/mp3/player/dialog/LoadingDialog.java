/*
 * Wraps an AlertDialog that shows the dialog_loading layout on a transparent background. The
 * constructor only builds it, so callers must call show and can later poll isShowing or call
 * dismiss.
 */
package tube.music.player.mp3.player.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import tube.music.player.mp3.player.R;

public class LoadingDialog {

    private AlertDialog dialog;
    private View view;

    public LoadingDialog(Context context, boolean isCancel) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // Replaces the window's default background so that only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_transparent);
        // When isCancel is false, the back key cannot close the dialog, so only dismiss removes
        // it.
        dialog.setCancelable(isCancel);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
