/*
 * Shows a dialog for renaming one artist and carries the new name into three tables. Song rows are
 * matched by artist id, album rows by the artist's old name, and the artist row itself is updated
 * last. The constructor inflates the layout, binds the view fields, shows the dialog, takes DAOs
 * from the App's DAO session, and fills the field with the current name. The update button runs
 * save, which calls the optional listener and dismisses the dialog; cancel just cancels it.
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
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.ArtistInfoDao;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;

public class EditArtistDialogAdapter {

    @BindView(R.id.edit_music_aritst_ed)
    EditText etArtist;

    private View view;

    private Context context;

    private ArtistInfo artistInfo;

    private AlertDialog dialog;

    private final App app;

    private final MusicInfoDao musicInfoDao;

    private final ArtistInfoDao artistInfoDao;

    private final AlbumInfoDao albumInfoDao;

    private EditFinishListener listener;

    public EditArtistDialogAdapter(Fragment fragment, ArtistInfo artistInfo) {
        context = fragment.getContext();
        this.artistInfo = artistInfo;
        view = LayoutInflater.from(context).inflate(R.layout.edit_artist_dialog, null);
        // Binding must come before etArtist is filled at the end of the constructor.
        ButterKnife.bind(this, view);
        dialog = new AlertDialog.Builder(context)
                .setView(view).show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_transparent);
        app = (App) fragment.getActivity().getApplication();
        musicInfoDao = app.getDaoSession().getMusicInfoDao();
        artistInfoDao = app.getDaoSession().getArtistInfoDao();
        albumInfoDao = app.getDaoSession().getAlbumInfoDao();
        etArtist.setText(artistInfo.getName());
    }

    private void save() {
        String artist = etArtist.getText().toString().trim();

        // Blank input writes nothing and keeps the dialog open.
        if (!TextUtils.isEmpty(artist)) {
            // Songs are matched by artist id, so this query is not affected by the name change.
            List<MusicInfo> list = musicInfoDao.queryBuilder()
                    .where(MusicInfoDao.Properties.ArtistId.eq(artistInfo.getId())).list();
            for (int i = 0; i < list.size(); i++) {
                MusicInfo music = list.get(i);
                music.setArtist(artist);
                musicInfoDao.save(music);
            }
            // Albums store the artist as text, so they are found by the old name; this query has
            // to run before artistInfo.setName below. For example, renaming "A" to "B" only finds
            // albums whose artist is still "A".
            List<AlbumInfo> alist = albumInfoDao.queryBuilder()
                    .where(AlbumInfoDao.Properties.Artist.eq(artistInfo.getName())).list();
            for (int i = 0; i < alist.size(); i++) {
                AlbumInfo album = alist.get(i);
                album.setArtist(artist);
                albumInfoDao.save(album);
            }
            // The name is changed only after both queries, because the album query above reads the
            // old name.
            artistInfo.setName(artist);
            artistInfoDao.save(artistInfo);
            // The listener runs after all three tables are written.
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
