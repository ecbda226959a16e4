/*
 * Shows a small centered dialog offering two sources for a photo and passes the choice to the
 * owning fragment as an activity launch. The gallery option starts a system image picker with
 * request code 10020. The net option starts SearchPhotoActivity with the keyword and type as
 * extras and request code 10040. The fragment's onActivityResult therefore receives both codes,
 * and either click dismisses the dialog.
 */
package tube.music.player.mp3.player.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.main.SearchPhotoActivity;

public class PickPhotoDialogAdapter {

    private Context context;
    private final View layout;
    private AlertDialog dialog;
    /**
     * The fragment, keyword and type are kept from the constructor for the launch made at click
     * time.
     */
    Fragment fragment;
    String keyword;
    String type;

    public PickPhotoDialogAdapter(Fragment fragment, String type, String keyword) {
        context = fragment.getContext();
        this.fragment = fragment;
        this.keyword = keyword;
        this.type = type;
        layout = LayoutInflater.from(context).inflate(R.layout.dialog_pick_photo, null);
        ButterKnife.bind(this, layout);
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .show();
        // The transparent background and WRAP_CONTENT size leave the layout's own shape visible
        // instead of a full-width dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void startSearchActivity() {
        Intent intent = new Intent(context, SearchPhotoActivity.class);
        // These extra keys and request code 10040 are the contract with the launched activity; its
        // result goes back to the fragment, not to this dialog.
        intent.putExtra("search_photo_keyword", keyword);
        intent.putExtra("search_photo_type", type);
        fragment.startActivityForResult(intent, 10040);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(
                Intent.ACTION_PICK);
        // ACTION_PICK on the external images collection, filtered to any image type, lets the user
        // choose an existing picture.
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        fragment.startActivityForResult(intent, 10020);
        dialog.dismiss();
    }

    @OnClick({R.id.tv_pick_from_gallery, R.id.tv_pick_from_net})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pick_from_gallery:
                pickFromGallery();
                break;
            case R.id.tv_pick_from_net:
                startSearchActivity();
                break;
        }
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
