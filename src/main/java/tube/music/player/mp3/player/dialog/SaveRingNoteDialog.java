/*
 * Shows a dialog asking for a ringtone title as soon as it is constructed, and prefills the title
 * from the given file name. As a TextWatcher it enables the confirm button only while the trimmed
 * text is non-blank, and as the click listener it handles both buttons. Confirming passes the
 * trimmed title to SaveRingNoteListener.onSave, set through setListener, and then dismisses.
 * Cancelling cancels with no callback. The listener must be set before the user confirms, or the
 * name is dropped.
 */
package tube.music.player.mp3.player.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

import com.blankj.utilcode.utils.FileUtils;
import com.orhanobut.logger.Logger;

import tube.music.player.mp3.player.R;

public class SaveRingNoteDialog implements TextWatcher, View.OnClickListener {

    private Context context;
    private String fileName;
    private final AlertDialog dialog;
    private final View confirmButton;
    private final EditText titleEdit;
    private SaveRingNoteListener listener;

    public SaveRingNoteDialog(Context context, String name) {
        this.context = context;
        this.fileName = name;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_ringnote, null);
        dialog = new AlertDialog.Builder(context).setView(view).show();

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_transparent);
        // Wrap-content sizing makes the window only as large as its layout instead of the default
        // dialog width.
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        confirmButton = view.findViewById(R.id.tv_sure);
        confirmButton.setOnClickListener(this);
        View cancelButton = view.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);

        titleEdit = (EditText) view.findViewById(R.id.edit_title_tv);
        // For example, a file name of song.mp3 yields ring-song as the proposed title.
        String ringName = "ring-" + FileUtils.getFileNameNoExtension(fileName);
        Logger.d("ringName = " + ringName);
        if (!TextUtils.isEmpty(ringName)) {
            titleEdit.setText(ringName);
            // Places the cursor after the last character so that typing appends to the prefill.
            titleEdit.setSelection(ringName.length());
            confirmButton.setEnabled(true);
        }
        // Registered after setText so that the prefill does not trigger afterTextChanged.
        titleEdit.addTextChangedListener(this);
    }

    private void saveName() {
        // Trimmed, so leading or trailing spaces never reach onSave.
        String name = titleEdit.getText().toString().trim();
        if (listener != null) {
            listener.onSave(name);
        }
        dialog.dismiss();

    }

    public void setListener(SaveRingNoteListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty and disables confirm.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.cancel();
                break;
            case R.id.tv_sure:
                if (confirmButton.isEnabled()) {
                    saveName();
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public interface SaveRingNoteListener {

        public void onSave(String name);
    }

}
