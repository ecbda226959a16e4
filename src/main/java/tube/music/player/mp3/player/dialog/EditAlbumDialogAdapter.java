/*
 * Shows a dialog for renaming one album and writes the new name to the album row and to every song
 * row that carries that album id. The constructor inflates the layout, binds the view fields, and
 * shows the dialog straight away. It then takes DAOs from the App's DAO session and fills the text
 * field with the current name. The update button runs save, which calls the optional listener and
 * dismisses the dialog; cancel just cancels the dialog.
 */
package tube.music.player.mp3.player.dialog;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.AlbumInfoDao;
import tube.music.player.mp3.player.greendao.ArtistInfoDao;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;

public class EditAlbumDialogAdapter {

    @BindView(R.id.edit_music_album_ed)
    EditText etAlbum;

    private View view;

    private Context context;

    private AlbumInfo albumInfo;

    private AlertDialog dialog;

    private final App app;

    private final MusicInfoDao musicInfoDao;

    private final ArtistInfoDao artistInfoDao;

    private final AlbumInfoDao albumInfoDao;

    private EditFinishListener listener;

    public EditAlbumDialogAdapter(Fragment fragment, AlbumInfo albumInfo) {
        context = fragment.getContext();
        this.albumInfo = albumInfo;
        view = LayoutInflater.from(context).inflate(R.layout.edit_album_dialog, null);
        // Binding has to happen before etAlbum is read at the end of the constructor, otherwise
        // that field would still be null.
        ButterKnife.bind(this, view);
        dialog = new AlertDialog.Builder(context)
                .setView(view).show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_transparent);
        app = (App) fragment.getActivity().getApplication();
        musicInfoDao = app.getDaoSession().getMusicInfoDao();
        artistInfoDao = app.getDaoSession().getArtistInfoDao();
        albumInfoDao = app.getDaoSession().getAlbumInfoDao();
        etAlbum.setText(albumInfo.getName());
    }

    private void save() {
        String album = etAlbum.getText().toString().trim();

        // Empty or whitespace-only input writes nothing and leaves the dialog open, so the user
        // can correct it.
        if (!TextUtils.isEmpty(album)) {
            // Songs are matched by album id rather than by name, so the rename does not change
            // which songs belong to the album.
            List<MusicInfo> list = musicInfoDao.queryBuilder()
                    .where(MusicInfoDao.Properties.AlbumId.eq(albumInfo.getId())).list();
            for (int i = 0; i < list.size(); i++) {
                MusicInfo music = list.get(i);
                music.setAlbum(album);
                musicInfoDao.save(music);
            }
            // The album row is saved after its songs, so the in-memory albumInfo passed in by the
            // caller also carries the new name.
            albumInfo.setName(album);
            albumInfoDao.save(albumInfo);
            // The listener runs only after every row is saved, so any reload it triggers sees the
            // new name.
            if (listener != null) {
                listener.onEditFinish();
            }
            dialog.dismiss();
        }
    }

    public void setListener(EditFinishListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.edit_cancel_btn, R.id.edit_update_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_cancel_btn:
                dialog.cancel();
                break;
            case R.id.edit_update_btn:
                save();
                break;
        }
    }

    public interface EditFinishListener {
        void onEditFinish();
    }
}
