/*
 * Shows a dialog for editing one song's title, artist and album, with its file path shown
 * read-only. save writes the song row first. It then renames the artist row and the album row that
 * the song's artist id and album id point to. If the edited song is the queue's current song, it
 * also replaces that song in the queue. Other songs that share the renamed artist or album keep
 * their own stored text, because only this song's fields are set here. The update button runs
 * save; cancel just cancels the dialog.
 */
package tube.music.player.mp3.player.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.AlbumInfoDao;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.ArtistInfoDao;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;

public class EditMusicDialogAdapter {
    MusicInfo musicInfo;

    @BindView(R.id.edit_music_path_tv)
    TextView tvPath;
    @BindView(R.id.edit_music_title_ed)
    EditText etTitle;
    @BindView(R.id.edit_music_aritst_ed)
    EditText etArtist;
    @BindView(R.id.edit_music_album_ed)
    EditText etAlbum;

    private View view;

    private Context context;

    private AlertDialog dialog;

    private final App app;

    private final MusicInfoDao musicInfoDao;

    private final ArtistInfoDao artistInfoDao;

    private final AlbumInfoDao albumInfoDao;

    private EditFinishListener listener;

    public EditMusicDialogAdapter(Activity activity, MusicInfo musicInfo) {
        context = activity;
        this.musicInfo = musicInfo;
        view = LayoutInflater.from(context).inflate(R.layout.edit_song_dialog, null);
        // The four view fields are null until this bind runs, so the text setters below must
        // follow it.
        ButterKnife.bind(this, view);
        dialog = new AlertDialog.Builder(context)
                .setView(view).show();
        // Any failure while styling the window is only logged, so the dialog still appears.
        try {
            Window window = dialog.getWindow();
            if (window != null)
                window.setBackgroundDrawableResource(R.drawable.background_transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        app = (App) activity.getApplication();
        musicInfoDao = app.getDaoSession().getMusicInfoDao();
        artistInfoDao = app.getDaoSession().getArtistInfoDao();
        albumInfoDao = app.getDaoSession().getAlbumInfoDao();
        tvPath.setText(musicInfo.getPath());
        etTitle.setText(musicInfo.getTitle());
        etArtist.setText(musicInfo.getArtist());
        etAlbum.setText(musicInfo.getAlbum());
    }

    private void save() {
        String title = etTitle.getText().toString().trim();
        String album = etAlbum.getText().toString().trim();
        String artist = etArtist.getText().toString().trim();

        // All three fields must be non-blank after trimming; if any is blank, nothing is saved and
        // the dialog stays open.
        if (!TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(album)
                && !TextUtils.isEmpty(artist)) {
            try {
                musicInfo.setTitle(title);
                musicInfo.setArtist(artist);
                musicInfo.setAlbum(album);
                musicInfoDao.save(musicInfo);

                // Lookup is by primary key, so unique gives at most one row; when the song's
                // artist id matches no row, the result is null and this step is skipped.
                ArtistInfo artistInfo = artistInfoDao.queryBuilder()
                        .where(ArtistInfoDao.Properties.Id.eq(musicInfo.getArtistId())).unique();
                if (artistInfo != null) {
                    artistInfo.setName(artist);
                    artistInfoDao.save(artistInfo);
                }

                // Same by-id lookup for the album; a missing album row just skips the rename.
                AlbumInfo albumInfo = albumInfoDao.queryBuilder()
                        .where(AlbumInfoDao.Properties.Id.eq(musicInfo.getAlbumId())).unique();
                if (albumInfo != null) {
                    albumInfo.setName(album);
                    albumInfoDao.save(albumInfo);
                }


                if (musicInfo.equals(PlayQueueManager.getInstance().getCurrentMusic())) {
                    //如果修改的是正在播放的歌曲，同步更新当前播放歌曲
                    PlayQueueManager.getInstance().setCurrentMusic(musicInfo);
                }
                // The listener runs only if every write above succeeded, because any exception
                // jumps straight to the catch.
                if (listener != null) {
                    listener.onEditFinish();
                }
            } catch (Exception e) {
                // A failure part-way through is only logged, and writes made before the failure
                // stay in place.
                e.printStackTrace();
            }
            // Dismissal sits outside the try, so a valid save attempt closes the dialog even if a
            // write failed.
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
