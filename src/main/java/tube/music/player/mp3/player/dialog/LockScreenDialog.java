/*
 * Shows a confirm/cancel dialog from dialog_lockscreen as soon as it is constructed, and routes
 * both buttons through its own onClick. Cancel cancels the dialog; sure dismisses it and then
 * calls LockScreenListener.onConfirm if a listener was given.
 */
package tube.music.player.mp3.player.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import tube.music.player.mp3.player.R;

public class LockScreenDialog implements View.OnClickListener {

    private final View rootView;
    private final TextView sureButton;
    private AlertDialog dialog;
    private LockScreenListener listener;

    public LockScreenDialog(Activity activity, LockScreenListener listener) {

        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_lockscreen, null);
        // The builder's show() both creates and displays the dialog, so there is no separate show
        // step.
        this.dialog = new AlertDialog.Builder(activity).setView(rootView).show();
        this.listener = listener;

        View cancelButton = this.rootView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        sureButton = (TextView) rootView.findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.cancel();
                break;
            case R.id.tv_sure:
                // Uses dismiss rather than cancel, and runs it before onConfirm, so any cancel
                // listener fires only for the cancel button.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface LockScreenListener {

        public void onConfirm();
    }

}
