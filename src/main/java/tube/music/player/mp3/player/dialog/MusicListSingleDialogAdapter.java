/*
 * Shows a bottom-anchored menu for a single song and carries out the chosen action on it. The
 * constructor builds, themes and shows the dialog and binds its eight buttons to onClick, and each
 * click runs an action on the stored MusicInfo before the dialog closes. Queue actions are posted
 * on the default EventBus, and the playlist and share actions start activities. The ringtone
 * action uses the inherited setRingtone, and editing opens EditMusicDialogAdapter with this object
 * as its listener. Deletes work directly on the file, the play queue and the database, and both a
 * finished delete and a finished edit end in the optional DeleteFinishListener.
 */
package tube.music.player.mp3.player.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.event.AddToPlayQueueAction;
import tube.music.player.mp3.player.event.PlayNextAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.main.PlayListAddMusicActivity;
import tube.music.player.mp3.player.theme.ThemeManager;

import static android.view.Gravity.BOTTOM;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

public class MusicListSingleDialogAdapter extends RingtoneSetter implements EditMusicDialogAdapter.EditFinishListener {

    private final AlertDialog dialog;

    private Context context;
    private Fragment fragment;
    /**
     * The one song every action works on, set once in the constructor.
     */
    private MusicInfo musicInfo;

    private DeleteFinishListener deleteFinishListener;

    public MusicListSingleDialogAdapter(Fragment fragment, MusicInfo musicInfo) {
        this.fragment = fragment;
        context = fragment.getContext();
        this.musicInfo = musicInfo;
        View view = LayoutInflater.from(context).inflate(R.layout.music_list_single_menu, null);
        ButterKnife.bind(this, view);
        view.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());
         // The builder takes the activity, and the window settings below run after show(): full
         // width, wrapped height, bottom gravity, with both flags cleared.
         dialog = new AlertDialog.Builder(fragment.getActivity())
                .setView(view)
                .show();
        dialog.getWindow().setBackgroundDrawableResource(R.mipmap.music_menu_bg);
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), WRAP_CONTENT);
        dialog.getWindow().clearFlags(FLAG_NOT_TOUCHABLE | FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setGravity(BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottomActAnim);

    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void editMusic() {
        // 编辑音乐
        EditMusicDialogAdapter adapter = new EditMusicDialogAdapter(fragment.getActivity(), musicInfo);
        // Registers this object, whose onEditFinish relays to the delete listener.
        adapter.setListener(this);
    }

    @Override
    public void onEditFinish() {
        if (deleteFinishListener != null) {
            deleteFinishListener.onDeleteFinish();
        }
    }

    /**
     * The file goes first; a file that stays on disk keeps the song, and nothing else changes. Then,
     * if this song is the one playing, PlayNextAction goes out before its queue entry and rows are
     * removed. Removing it from the queue depends on MusicInfo.equals.
     */
    private void deleteMusic() {
        // 删除
        File file = new File(musicInfo.getPath());
        // Logged before delete() runs, so it shows whether the file was there at the start.
        Logger.d("file exist = " + file.exists());
        // delete() is tried first. A file already missing gives false from delete and false from
        // exists, so the queue and rows are still cleaned up.
        if (!file.delete() && file.exists()) {
            return;
        }
        // The current song is compared with equals before the queue changes, while it can still
        // match this song.
        MusicInfo playmusic = PlayQueueManager.getInstance().getCurrentMusic();
        if (playmusic != null && playmusic.equals(musicInfo)) {
            EventBus.getDefault().post(new PlayNextAction());
        }
        // Example: with queue A, B, C playing C at position 2, removing B leaves A, C, and
        // lastIndexOf(C) sets position 1. If the current song is not in the queue, lastIndexOf
        // gives -1 and that value is stored.
        PlayQueueManager.getInstance().getQueue().remove(musicInfo);
        // Later songs move up one place in the queue; the position follows the current song.
        PlayQueueManager.getInstance().setPosition(PlayQueueManager.getInstance().getQueue()
                .lastIndexOf(PlayQueueManager.getInstance().getCurrentMusic()));
        // The DAOs are fetched from the application's DaoSession on each delete, so the fragment
        // must still be attached.
        App app = (App) fragment.getActivity().getApplication();
        DaoSession daoSession = app.getDaoSession();
        MusicInfoDao musicInfoDao = daoSession.getMusicInfoDao();
        PlayListMusicDao playListMusicDao = daoSession.getPlayListMusicDao();
        PlayHistoryDao playHistoryDao = daoSession.getPlayHistoryDao();

        musicInfoDao.delete(musicInfo);

        playListMusicDao.queryBuilder()
                .where(PlayListMusicDao.Properties.MusicId.eq(musicInfo.getId()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        playHistoryDao.queryBuilder()
                .where(PlayHistoryDao.Properties.MusicId.eq(musicInfo.getId()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // The bulk deletes leave cached entities in greenDAO's identity scope; detachAll clears
        // those of the song and playlist DAOs so later loads read the database.
        musicInfoDao.detachAll();
        playListMusicDao.detachAll();

        // Reached only after the file, queue entry and rows are gone.
        if (deleteFinishListener != null) {
            deleteFinishListener.onDeleteFinish();
        }

        MessageToast.getInstance().showMessage(context.getString(R.string.song_deleted_toast)).show();
    }

    private void addToPlayList() {
        // 添加到播放列表
        Intent intent = new Intent(context, PlayListAddMusicActivity.class);
        ArrayList<MusicInfo> list = new ArrayList<>();
        list.add(musicInfo);
        intent.putParcelableArrayListExtra("music_list", list);
        // The one-song list goes in the same music_list extra, with request code 10000 returning
        // the result to the fragment.
        fragment.startActivityForResult(intent, 10000);
    }

    private void shareMusic() {
        // 分享给朋友
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(musicInfo.getPath())));
        context.startActivity(intent);
    }

    private void addToQueue() {
        // 添加到队列
        ArrayList<MusicInfo> list = new ArrayList<>();
        list.add(musicInfo);
        EventBus.getDefault().post(new AddToPlayQueueAction(list));
        MessageToast.getInstance().showMessage(context.getString(R.string.song_added_queue_toast)).show();
    }

    private void playNext() {
        // 下一首播放
        ArrayList<MusicInfo> list = new ArrayList<>();
        list.add(musicInfo);
        // ADD_CURRENT_NEXT matches the folder menu's play next, while plain add-to-queue leaves it
        // out.
        EventBus.getDefault().post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_CURRENT_NEXT, list));
        MessageToast.getInstance().showMessage(context.getString(R.string.song_added_queue_toast)).show();
    }


    public void setDeleteFinishListener(DeleteFinishListener deleteFinishListener) {
        this.deleteFinishListener = deleteFinishListener;
    }

    public interface DeleteFinishListener {
        void onDeleteFinish();
    }

    @OnClick({R.id.menu_cancel, R.id.menu_play_next, R.id.menu_queue, R.id.menu_share, R.id.menu_delete, R.id.menu_add, R.id.menu_ringtone, R.id.menu_edit})
    public void onClick(View view) {
        // menu_cancel has no case and only closes the dialog; menu_ringtone passes the context and
        // song to the inherited setRingtone.
        switch (view.getId()) {
            case R.id.menu_queue:
                addToQueue();
                break;
            case R.id.menu_play_next:
                playNext();
                break;
            case R.id.menu_add:
                addToPlayList();
                break;
            case R.id.menu_delete:
                deleteMusic();
                break;
            case R.id.menu_edit:
                editMusic();
                break;
            case R.id.menu_ringtone:
                setRingtone(context, musicInfo);
                break;
            case R.id.menu_share:
                shareMusic();
                break;
        }
        dismissDialog();
    }


}
