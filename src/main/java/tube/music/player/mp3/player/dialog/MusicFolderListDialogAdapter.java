/*
 * Shows a bottom-anchored menu for a whole folder of songs and carries out the chosen action on
 * the folder's song list. The constructor inflates and themes the layout, binds its buttons so
 * every click lands in onClick, shows the dialog at once, then sizes and places its window, and
 * finally takes the DAOs from the application's DaoSession. onClick runs the chosen action and
 * then closes the dialog. Queue, play-next and shuffle actions are posted on the default EventBus
 * for other code to handle. The playlist action starts an activity for a result on the fragment,
 * and delete works directly on disk, database and queue before calling the optional
 * DeleteFinishListener.
 */
package tube.music.player.mp3.player.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.AddToPlayQueueAction;
import tube.music.player.mp3.player.event.ShufflePlayAllMusicAction;
import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.AlbumInfoDao;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.ArtistInfoDao;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.main.PlayListAddMusicActivity;
import tube.music.player.mp3.player.model.FolderInfo;
import tube.music.player.mp3.player.theme.ThemeManager;

import static android.view.Gravity.BOTTOM;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

public class MusicFolderListDialogAdapter {

    /**
     * Set once from show(), so the dialog is already on screen when the constructor returns;
     * dismissDialog closes it after each click.
     */
    private final AlertDialog dialog;

    private Context context;
    private Fragment fragment;

    /**
     * Only its song list is used, and each action reads it when the click arrives, not when the
     * dialog opens.
     */
    private FolderInfo folderInfo;

    private final App app;
    /**
     * All five DAOs come from one DaoSession in the constructor and are used only by
     * deleteAllMusic.
     */
    private final MusicInfoDao musicInfoDao;
    private final PlayHistoryDao playHistoryDao;
    private final PlayListMusicDao playListMusicDao;
    private final ArtistInfoDao artistInfoDao;
    private final AlbumInfoDao albumInfoDao;

    /**
     * Optional; while it is null, deleteAllMusic ends with just the toast.
     */
    private DeleteFinishListener deleteFinishListener;

    public MusicFolderListDialogAdapter(Fragment fragment, FolderInfo folderInfo) {
        this.fragment = fragment;
        context = fragment.getContext();

        this.folderInfo = folderInfo;

        // Inflated with no parent because the dialog takes the view through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.music_list_folder_menu, null);
        // Wires the menu buttons in this view to onClick through the generated
        // MusicFolderListDialogAdapter_ViewBinding.
        ButterKnife.bind(this, view);
        view.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .show();
        // The window is adjusted after show(): full screen width, height wrapping the menu,
        // anchored to the bottom with the bottomActAnim animation, and with both flags cleared so
        // neither changes how the window takes touches or works with the input method.
        dialog.getWindow().setBackgroundDrawableResource(R.mipmap.music_menu_bg);
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), WRAP_CONTENT);
        dialog.getWindow().clearFlags(FLAG_NOT_TOUCHABLE | FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setGravity(BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottomActAnim);

        // The fragment must be attached here, since getActivity() is dereferenced, and the
        // application object must be App for the cast.
        app = (App) fragment.getActivity().getApplication();
        DaoSession daoSession = app.getDaoSession();
        musicInfoDao = daoSession.getMusicInfoDao();
        playHistoryDao = daoSession.getPlayHistoryDao();
        playListMusicDao = daoSession.getPlayListMusicDao();
        artistInfoDao = daoSession.getArtistInfoDao();
        albumInfoDao = daoSession.getAlbumInfoDao();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void shufflePlay() {
        // 随机播放
        App.preferences.put("play_mode", PlayModeEnum.SHUFFLE.value());
        // The shuffle mode is stored in preferences before the event is posted, so it is already
        // saved when the event goes out.
        EventBus.getDefault().post(new ShufflePlayAllMusicAction(folderInfo.getMusicInfoList()));
    }

    private void addToPlayList() {
        // 添加到播放列表
        Intent intent = new Intent(context, PlayListAddMusicActivity.class);
        // A fresh ArrayList is built because putParcelableArrayListExtra takes an ArrayList, so
        // the intent carries this copy.
        ArrayList<MusicInfo> list = new ArrayList<>();
        if (folderInfo.getMusicInfoList() != null) {// 安全性考虑，防止MusicList是null
            list.addAll(folderInfo.getMusicInfoList());
        }
        intent.putParcelableArrayListExtra("music_list", list);
        // Request code 10000 on the fragment sends the result to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 10000);
    }

    /**
     * For each song, this removes the file, the row, the history and playlist entries, any album
     * or artist left with no songs, and the queue entry; a song whose file stays keeps them all.
     * An empty list only runs the listener and the toast.
     */
    private void deleteAllMusic() {
        // 删除
        for (int i = 0; i < folderInfo.getMusicInfoList().size(); i++) {
            MusicInfo musicInfo = folderInfo.getMusicInfoList().get(i);
            // A file that stays on disk keeps the song and its rows; a missing file is passed.
            File file = new File(musicInfo.getPath());
            if (file.exists() && !file.delete()) {
                continue;
            }
            // The song row goes first, so the album and artist counts below no longer include this
            // song.
            musicInfoDao.delete(musicInfo);
            // 删除播放历史中的记录
            playHistoryDao.queryBuilder()
                    .where(PlayHistoryDao.Properties.MusicId.eq(musicInfo.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            // 删除播放列表中的记录
            playListMusicDao.queryBuilder()
                    .where(PlayListMusicDao.Properties.MusicId.eq(musicInfo.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            // 如果对应专辑已经没有歌曲 则删除
            if (musicInfoDao.queryBuilder()
                    .where(MusicInfoDao.Properties.AlbumId.eq(musicInfo.getAlbumId()))
                    .list()
                    .size() == 0) {
                // Example: for an album with two songs in this folder, the first pass counts 1 and
                // keeps the album row, and the second counts 0 and deletes it. greenDAO deletes by
                // key, so an entity holding only the id is enough.
                AlbumInfo albumInfo = new AlbumInfo();
                albumInfo.setId(musicInfo.getAlbumId());
                albumInfoDao.delete(albumInfo);
            }

            // 如果对应艺术家已经没有歌曲 则删除
            if (musicInfoDao.queryBuilder()
                    .where(MusicInfoDao.Properties.ArtistId.eq(musicInfo.getArtistId()))
                    .list()
                    .size() == 0) {
                // Same count-then-delete rule as the album, keyed on the artist id.
                ArtistInfo artistInfo = new ArtistInfo();
                artistInfo.setId(musicInfo.getArtistId());
                artistInfoDao.delete(artistInfo);
            }
            // The queue entry is removed last, once every row for the song is gone.
            PlayQueueManager.getInstance().removeFromQueue(musicInfo);
        }

        // Runs once after the whole loop, even when some or all files stayed on disk.
        if (deleteFinishListener != null) {
            deleteFinishListener.onDeleteFinish();
        }
        // 删除成功
        MessageToast.getInstance().showMessage(context.getString(R.string.song_deleted_toast)).show();
    }

    /**
     * Posts the whole folder list without a position flag, while playNext passes ADD_CURRENT_NEXT;
     * both show the same toast.
     */
    private void addToQueue() {
        // 添加到队列
        EventBus.getDefault().post(new AddToPlayQueueAction(folderInfo.getMusicInfoList()));
        MessageToast.getInstance().showMessage(fragment.getString(R.string.song_added_queue_toast)).show();
    }

    private void playNext() {
        // 下一首播放
        EventBus.getDefault().post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_CURRENT_NEXT, folderInfo.getMusicInfoList()));
        MessageToast.getInstance().showMessage(fragment.getString(R.string.song_added_queue_toast)).show();

    }

    public void setDeleteFinishListener(DeleteFinishListener deleteFinishListener) {
        this.deleteFinishListener = deleteFinishListener;
    }

    /**
     * Implemented by the menu's owner; in this class onDeleteFinish is called only from
     * deleteAllMusic.
     */
    public interface DeleteFinishListener {
        void onDeleteFinish();
    }


    @OnClick({R.id.menu_cancel, R.id.menu_add, R.id.menu_shuffle, R.id.menu_queue, R.id.menu_play_next, R.id.menu_delete})
    public void onClick(View view) {
        // menu_cancel has no case, so it only reaches dismissDialog; every other action also
        // closes the dialog after it runs.
        switch (view.getId()) {
            case R.id.menu_delete:
                deleteAllMusic();
                break;
            case R.id.menu_queue:
                addToQueue();
                break;
            case R.id.menu_play_next:
                playNext();
                break;
            case R.id.menu_add:
                addToPlayList();
                break;
            case R.id.menu_shuffle:
                shufflePlay();
                break;
        }
        dismissDialog();
    }


}
