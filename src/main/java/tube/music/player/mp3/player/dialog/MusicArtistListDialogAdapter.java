/*
 * Shows a bottom-anchored menu of actions for one artist and carries out the chosen one on that
 * artist's songs. The constructor inflates and binds the menu, shows the dialog, fetches the DAOs
 * from the application's DaoSession and loads the artist's songs ordered by title; every action
 * then works on that one list. Play next, queue and shuffle post EventBus events, adding to a
 * playlist starts another activity, and deleting removes database rows, queue entries and the
 * audio files. Each click dismisses the dialog, and both a finished edit and a finished delete are
 * reported through the single OnDeleteFinishListener.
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
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.AddToPlayQueueAction;
import tube.music.player.mp3.player.event.ShufflePlayAllMusicAction;
import tube.music.player.mp3.player.greendao.AlbumInfoDao;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.ArtistInfoDao;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.main.PlayListAddMusicActivity;
import tube.music.player.mp3.player.theme.ThemeManager;

/**
 * Receives the edit dialog's finish callback in onEditFinish, which passes it on to the owner's
 * OnDeleteFinishListener.
 */
public class MusicArtistListDialogAdapter implements EditArtistDialogAdapter.EditFinishListener {

    private final AlertDialog dialog;

    private Context context;

    private Fragment fragment;

    private ArtistInfo artist;

    /**
     * fragment must be attached: its context inflates the menu and its activity supplies the App
     * whose DaoSession gives the DAOs.
     */
    public MusicArtistListDialogAdapter(Fragment fragment, ArtistInfo artist) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.artist = artist;

        // Inflating with a null parent drops the root's layout params, so the width is set on the
        // dialog window below instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.music_artist_list_menu, null);
        ButterKnife.bind(this, contentView);

        contentView.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());

        // show() is called while building, so the dialog is already on screen before its window is
        // resized, moved to the bottom and given its animation.
        dialog = new AlertDialog.Builder(context)
                .setView(contentView)
                .show();
        dialog.getWindow().setBackgroundDrawableResource(R.mipmap.music_menu_bg);
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing these flags leaves the window touchable and lets it take input-method focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottomActAnim);

        app = (App) fragment.getActivity().getApplication();
        DaoSession daoSession = app.getDaoSession();
        artistInfoDao = daoSession.getArtistInfoDao();
        albumInfoDao = daoSession.getAlbumInfoDao();
        musicInfoDao = daoSession.getMusicInfoDao();
        playHistoryDao = daoSession.getPlayHistoryDao();
        playListMusicDao = daoSession.getPlayListMusicDao();

        // The song list is read once here and later actions use this snapshot, so songs added
        // afterwards are not seen; an artist without songs yields an empty list, which every
        // action then passes on.
        musicList = musicInfoDao.queryBuilder()
                .where(MusicInfoDao.Properties.ArtistId.eq(this.artist.getId()))
                .orderAsc(MusicInfoDao.Properties.Title)
                .list();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Every bound id, cancel included, reaches dismissDialog after its action, so an action that
     * opens another dialog or activity does so while this one is still showing.
     */
    @OnClick({R.id.menu_shuffle, R.id.menu_play_next, R.id.menu_queue, R.id.menu_add,
            R.id.menu_edit_pic,R.id.menu_edit, R.id.menu_delete, R.id.menu_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_edit:
                editArtist();
                break;
            case R.id.menu_shuffle:
                shufflePlayAll();
                break;
            case R.id.menu_play_next:
                playNext();
                break;
            case R.id.menu_queue:
                addToQueue();
                break;
            case R.id.menu_add:
                addToPlaylist();
                break;
            case R.id.menu_delete:
                deleteArtist();
                break;
            case R.id.menu_edit_pic:
                editArtistPic();
                break;
            case R.id.menu_cancel:
            default:
                break;
        }
        dismissDialog();
    }

    /**
     * The new edit adapter gets this object as its listener, which is how onEditFinish gets
     * called.
     */
    private void editArtist() {
        EditArtistDialogAdapter adapter = new EditArtistDialogAdapter(fragment, artist);
        adapter.setListener(this);
    }

    /**
     * An edit is reported as a delete finish, so the owner needs only one callback for both.
     */
    @Override
    public void onEditFinish() {
        if (listener != null) {
            listener.onDeleteFinish();
        }
    }

    /**
     * The mode is written before the event is posted, so the stored play mode is already SHUFFLE
     * when the event goes out.
     */
    private void shufflePlayAll() {
        App.preferences.put("play_mode", PlayModeEnum.SHUFFLE.value());
        EventBus.getDefault().post(new ShufflePlayAllMusicAction(musicList));
    }

    /**
     * Unlike addToQueue, this passes ADD_CURRENT_NEXT; the toast text is the same for both.
     */
    private void playNext() {
        // 加入到接下来要播放的音乐
        EventBus.getDefault().post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_CURRENT_NEXT, musicList));
        MessageToast.getInstance().showMessage(fragment.getString(R.string.song_added_queue_toast)).show();
    }

    private void addToQueue() {
        // 加入到播放队列中
        EventBus.getDefault().post(new AddToPlayQueueAction(musicList));
        MessageToast.getInstance().showMessage(fragment.getString(R.string.song_added_queue_toast)).show();
    }

    private void addToPlaylist() {
        // 启动添加到歌单的页面
        Intent playListAddMusicIntent = new Intent(context, PlayListAddMusicActivity.class);
        // putParcelableArrayListExtra takes an ArrayList, so the query result is copied into one;
        // request code 10000 returns the result to the fragment's onActivityResult.
        ArrayList<MusicInfo> list = new ArrayList<>();
        list.addAll(musicList);
        playListAddMusicIntent.putParcelableArrayListExtra("music_list", list);
        fragment.startActivityForResult(playListAddMusicIntent, 10000);
    }

    /**
     * Deletes in this order: the artist row, the albums whose artist name equals this artist's
     * name, then for each loaded song its row, playlist links, play history, queue entry and file.
     * The bulk deletes run without detaching entities, so objects already cached in the session
     * stay in memory.
     */
    private void deleteArtist() {
        artistInfoDao.delete(artist);

        // 删除艺术家底下的专辑
        albumInfoDao.queryBuilder()
                .where(AlbumInfoDao.Properties.Artist.eq(artist.getName()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        for (int i = 0; i < musicList.size(); i++) {
            MusicInfo musicInfo = musicList.get(i);
            musicInfoDao.delete(musicInfo);
            playListMusicDao.queryBuilder()
                    .where(PlayListMusicDao.Properties.MusicId.eq(musicInfo.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            playHistoryDao.queryBuilder()
                    .where(PlayHistoryDao.Properties.MusicId.eq(musicInfo.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            // 从播放队列中移除
            PlayQueueManager.getInstance().removeFromQueue(musicInfo);
            // 真实删除音频文件
            File deleteFile = new File(musicInfo.getPath());
            // The file result is only logged; the song's rows and queue entry are removed whether
            // or not the file existed or could be deleted.
            boolean exists = deleteFile.exists();
            boolean delete = deleteFile.delete();
            Logger.d("file exist = " + exists + " delete result = " + delete);
        }

        // Runs once after all songs are handled, and only if setListener was called.
        if (listener != null) {
            listener.onDeleteFinish();
        }

        MessageToast.getInstance().showMessage(context.getString(R.string.song_deleted_toast)).show();
    }

    private void editArtistPic() {
        // Only the artist's name, not its id, is handed over with the type string.
        new PickPhotoDialogAdapter(fragment, "type_edit_artist", artist.getName());
    }

    /**
     * Set in the constructor together with the DAOs below and not changed afterwards.
     */
    private List<MusicInfo> musicList;

    private App app;

    private ArtistInfoDao artistInfoDao;

    private AlbumInfoDao albumInfoDao;

    private MusicInfoDao musicInfoDao;

    private PlayHistoryDao playHistoryDao;

    private PlayListMusicDao playListMusicDao;

    private OnDeleteFinishListener listener;

    public void setListener(OnDeleteFinishListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteFinishListener {
        void onDeleteFinish();
    }

}
