/*
 * Shows an action menu for one album, full width and anchored at the bottom of the screen, and
 * runs the chosen action on the album's songs. The constructor loads those songs once, sorted by
 * title, and every action works on that snapshot list. Shuffle, queue and play-next post EventBus
 * events. Add-to-playlist starts an activity for a result. Edit opens the album rename dialog with
 * this object as its listener. Delete removes the album, its songs, their playlist and history
 * rows, their queue entries and their files. Every click then dismisses the menu, and
 * DeleteFinishListener fires after both a delete and a finished edit.
 */
package tube.music.player.mp3.player.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.AddToPlayQueueAction;
import tube.music.player.mp3.player.event.ShufflePlayAllMusicAction;
import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.AlbumInfoDao;
import tube.music.player.mp3.player.greendao.ArtistInfoDao;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.main.PlayListAddMusicActivity;

public class MusicAlbumListDialogAdapter implements EditAlbumDialogAdapter.EditFinishListener {

    private Fragment fragment;

    private Context context;

    private final AlbumInfoDao albumInfoDao;

    private final ArtistInfoDao artistInfoDao;

    private final MusicInfoDao musicInfoDao;

    private final PlayListMusicDao playListMusicDao;

    private final PlayHistoryDao playHistoryDao;

    private final List<MusicInfo> musicList;

    private final AlertDialog dialog;

    private AlbumInfo albumInfo;

    public interface DeleteFinishListener {
        void onDeleteFinish();
    }

    private DeleteFinishListener listener;

    public MusicAlbumListDialogAdapter(Fragment fragment, AlbumInfo albumInfo) {
        this.fragment = fragment;
        context = fragment.getContext();
        this.albumInfo = albumInfo;
        View view = LayoutInflater.from(context).inflate(R.layout.music_album_list_menu, null);
        ButterKnife.bind(this, view);
        view.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor());
        dialog = new AlertDialog.Builder(context)
                .setView(view).show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.mipmap.music_menu_bg);
            // The dialog takes the full screen width and only the height its content needs, and is
            // then pinned to the bottom with the animation style set below.
            window.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clearing these flags keeps the window touchable and keeps its normal focus behaviour
            // with the input method.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottomActAnim);
        }


        App app = (App) fragment.getActivity().getApplication();
        DaoSession daoSession = app.getDaoSession();
        albumInfoDao = daoSession.getAlbumInfoDao();
        artistInfoDao = daoSession.getArtistInfoDao();
        musicInfoDao = daoSession.getMusicInfoDao();
        playListMusicDao = daoSession.getPlayListMusicDao();
        playHistoryDao = daoSession.getPlayHistoryDao();
        // This list is read only once, so later actions use the songs as they were when the menu
        // opened.
        musicList = musicInfoDao.queryBuilder()
                .where(MusicInfoDao.Properties.AlbumId.eq(albumInfo.getId()))
                .orderAsc(MusicInfoDao.Properties.Title).list();

    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 修改专辑图片
     */
    private void openPhotoPicker() {
        // Only a type string and the album name are passed, not the album id; the picker is
        // created for its side effects and no reference to it is kept.
        new PickPhotoDialogAdapter(fragment, "type_edit_album", albumInfo.getName());
    }

    /**
     * 打开编辑框
     */
    private void openEditDialog() {
        EditAlbumDialogAdapter dialog = new EditAlbumDialogAdapter(fragment, albumInfo);
        // With this object as the listener, a finished rename fires this menu's delete-finish
        // listener, so the caller refreshes.
        dialog.setListener(this);
    }

    /**
     * 随机播放
     */
    private void shufflePlay() {
        // Shuffle mode is saved to preferences before the event is posted, so the play mode is
        // already shuffle when the event is handled.
        App.preferences.put("play_mode", PlayModeEnum.SHUFFLE.value());
        EventBus.getDefault().post(new ShufflePlayAllMusicAction(musicList));
    }

    /**
     * 添加到歌单
     */
    private void addToPlaylist() {
        Intent intent = new Intent(context, PlayListAddMusicActivity.class);
        ArrayList<MusicInfo> musics = new ArrayList<>();
        // The songs are copied into an ArrayList because putParcelableArrayListExtra only accepts
        // that type.
        musics.addAll(musicList);
        intent.putParcelableArrayListExtra("music_list", musics);
        // Request code 10000 is how the fragment's onActivityResult identifies this result.
        fragment.startActivityForResult(intent, 10000);
    }

    /**
     * 删除专辑及其歌曲
     */
    private void deleteAlbum() {
        // The album row goes first; each of its songs is then cleaned out of every table, the
        // queue and the disk.
        albumInfoDao.delete(albumInfo);

        for (int i = 0; i < musicList.size(); i++) {
            MusicInfo music = musicList.get(i);
            musicInfoDao.delete(music);
            // The bulk deletes skip detaching cached entities, so copies held in the DAO session's
            // identity scope are not cleared.
            playListMusicDao.queryBuilder()
                    .where(PlayListMusicDao.Properties.MusicId.eq(music.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
            playHistoryDao.queryBuilder()
                    .where(PlayHistoryDao.Properties.MusicId.eq(music.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
            PlayQueueManager.getInstance().removeFromQueue(music);
            // The result of deleting the file is only logged, so a missing or undeletable file
            // does not stop the loop.
            File file = new File(music.getPath());
            Logger.d("file exist = " + file.exists() + " delete result = " + file.delete());
        }

        // The artist rows of this album's artist name go only once no song of that artist is left.
        if (musicInfoDao.queryBuilder().where(MusicInfoDao.Properties.Artist.eq(albumInfo.getArtist())).count() == 0) {
            // This count runs after the loop, so the album's own deleted songs no longer count
            // toward keeping the artist.
            artistInfoDao.queryBuilder().where(ArtistInfoDao.Properties.Name.eq(albumInfo.getArtist()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }

        // The listener runs after all rows are gone, so a refresh it triggers no longer shows the
        // album.
        if (listener != null) {
            listener.onDeleteFinish();
        }
        MessageToast.getInstance().showMessage(context.getString(R.string.song_deleted_toast)).show();
    }

    /**
     * 添加到播放队列
     */
    private void addToQueue() {
        // Without a mode argument the songs are added in the event's default way, unlike playNext
        // below.
        EventBus.getDefault().post(new AddToPlayQueueAction(musicList));
        MessageToast.getInstance().showMessage(fragment.getString(R.string.song_added_queue_toast)).show();
    }

    /**
     * 下一首播放
     */
    private void playNext() {
        // This is the same event as addToQueue, but with the ADD_CURRENT_NEXT mode, and it shows
        // the same toast.
        EventBus.getDefault().post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_CURRENT_NEXT, musicList));
        MessageToast.getInstance().showMessage(fragment.getString(R.string.song_added_queue_toast)).show();
    }

    @Override
    public void onEditFinish() {
        // An edit reuses the delete callback, so the caller reloads after a rename as well as
        // after a delete.
        if (listener != null) {
            listener.onDeleteFinish();
        }
    }

    public void setDeleteFinishListener(DeleteFinishListener listener) {
        this.listener = listener;
    }


    @OnClick({R.id.menu_edit_pic, R.id.menu_shuffle, R.id.menu_edit, R.id.menu_delete,
            R.id.menu_add, R.id.menu_queue, R.id.menu_play_next, R.id.menu_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_edit_pic:
                openPhotoPicker();
                break;
            case R.id.menu_shuffle:
                shufflePlay();
                break;
            case R.id.menu_edit:
                openEditDialog();
                break;
            case R.id.menu_delete:
                deleteAlbum();
                break;
            case R.id.menu_add:
                addToPlaylist();
                break;
            case R.id.menu_queue:
                addToQueue();
                break;
            case R.id.menu_play_next:
                playNext();
                break;
            case R.id.menu_cancel:
                // Cancel has no action of its own; the dismiss after the switch closes the menu.
                break;
        }
        // This closes the menu for every button, including edit, whose rename dialog is a separate
        // dialog and stays open.
        dismissDialog();
    }
}
