/*
 * Shows a dialog on construction that offers to apply a saved ringtone at the given Uri. Cancel
 * just cancels. Sure dismisses and calls the inherited applyRingtone with the stored context and
 * Uri. Only when that returns true does it notify SaveRingNoteSuccessListener.onConfirm, which
 * must be set through setListener beforehand.
 */
package tube.music.player.mp3.player.dialog;

import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.orhanobut.logger.Logger;

import tube.music.player.mp3.player.R;

public class SaveRingNoteSuccessDialog extends RingtoneSetter implements View.OnClickListener {

    /**
     * Kept because applyRingtone runs later, on the sure click, and needs this context.
     */
    private Context context;
    private Uri ringUri;

    private final AlertDialog dialog;
    private SaveRingNoteSuccessListener listener;

    public SaveRingNoteSuccessDialog(Context context, Uri uri) {
        this.context = context;
        this.ringUri = uri;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_ringnote_success, null);

        dialog = new AlertDialog.Builder(context).setView(view).show();

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_transparent);
        // Wrap-content sizing shrinks the window to the layout's own size.
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    /**
     * Dismisses first, so the dialog closes even when applyRingtone returns false; in that case
     * the callback is skipped without notice.
     */
    private void confirm() {
        Logger.d("dismiss");
        dialog.dismiss();
        if (applyRingtone(context,ringUri)) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public void setListener(SaveRingNoteSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.cancel();
                break;
            case R.id.tv_sure:
                confirm();
                break;
        }
    }

    public interface SaveRingNoteSuccessListener {

        public void onConfirm();
    }

}
