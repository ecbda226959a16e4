/*
 * Shows a bottom-anchored menu for one song with timer, add-to-playlist, delete, edit and share
 * actions, and closes it after each click. The constructor builds, themes and shows the dialog and
 * binds its buttons to onClick. Edit and delete run inside try blocks that print and swallow any
 * exception, so the dialog still closes. Deleting leaves the queue change to a
 * RemoveFromCurrentQueueAction posted on the EventBus and then removes the song's database rows. A
 * finished edit and a finished delete both reach the optional DeleteFinishListener.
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
import tube.music.player.mp3.player.event.RemoveFromCurrentQueueAction;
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

public class MusicPlayMenuDialogAdapter implements EditMusicDialogAdapter.EditFinishListener {

    private final AlertDialog dialog;

    private Context context;
    private Fragment fragment;
    /**
     * The one song all actions use, set in the constructor.
     */
    private MusicInfo musicInfo;

    private DeleteFinishListener deleteFinishListener;

    public MusicPlayMenuDialogAdapter(Fragment fragment, MusicInfo musicInfo) {
        this.fragment = fragment;
        context = fragment.getContext();
        this.musicInfo = musicInfo;
        View view = LayoutInflater.from(context).inflate(R.layout.music_play_menu, null);
        ButterKnife.bind(this, view);
        view.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());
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
        try {
            // A failure while building the edit dialog is caught, so the click still ends in
            // dismissDialog; on success this object is registered as the edit listener.
            EditMusicDialogAdapter adapter = new EditMusicDialogAdapter(fragment.getActivity(), musicInfo);
            adapter.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEditFinish() {
        if (deleteFinishListener != null) {
            deleteFinishListener.onDeleteFinish();
        }
    }

    /**
     * Passes the activity and keeps no reference to the timing dialog object.
     */
    private void showTimer() {
        //计时器
        new MusicTimingDialogAdapter(fragment.getActivity());
    }

    /**
     * Every step is inside the try, so a failure skips the steps after it, the toast too. A file
     * that stays on disk keeps the song, and nothing else changes.
     */
    private void deleteMusic() {
        try {
            // 删除
            File file = new File(musicInfo.getPath());
            Logger.d("file exist = " + file.exists());
            // The method stops only if delete() failed and the file is still there; a file already
            // missing lets the queue and rows be cleaned up.
            if (!file.delete() && file.exists()) {
                return;
            }
            // The service takes the song out of the queue (playing the next first when it is the
            // one playing, and keeping the position on the same song) before the rows are
            // removed.
            int index = PlayQueueManager.getInstance().getQueue().indexOf(musicInfo);
            if (index != -1) {
                EventBus.getDefault().post(new RemoveFromCurrentQueueAction(index));
            }
            // The DAOs are fetched on each delete from the application's DaoSession.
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
            // Clears greenDAO's cached song and playlist entities after the bulk deletes so later
            // loads read the database.
            musicInfoDao.detachAll();
            playListMusicDao.detachAll();

            if (deleteFinishListener != null) {
                deleteFinishListener.onDeleteFinish();
            }
            MessageToast.getInstance().showMessage(context.getString(R.string.song_deleted_toast)).show();
        } catch (Exception e) {
            // Any failure is printed and swallowed, and onClick still dismisses the dialog.
            e.printStackTrace();
        }
    }

    private void addToPlayList() {
        // 添加到播放列表
        Intent intent = new Intent(context, PlayListAddMusicActivity.class);
        ArrayList<MusicInfo> list = new ArrayList<>();
        list.add(musicInfo);
        intent.putParcelableArrayListExtra("music_list", list);
        // Request code 10000 returns the result to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 10000);
    }

    private void shareMusic() {
        // 分享给朋友
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(musicInfo.getPath())));
        context.startActivity(intent);
    }

    public void setDeleteFinishListener(DeleteFinishListener deleteFinishListener) {
        this.deleteFinishListener = deleteFinishListener;
    }

    public interface DeleteFinishListener {
        void onDeleteFinish();
    }

    @OnClick({R.id.menu_edit, R.id.menu_delete, R.id.menu_timer, R.id.menu_share, R.id.menu_add, R.id.menu_cancel})
    public void onClick(View view) {
        // menu_cancel has no case and only closes the dialog; every action is followed by
        // dismissDialog, even one whose editMusic or deleteMusic caught an exception.
        switch (view.getId()) {
            case R.id.menu_timer:
                showTimer();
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
            case R.id.menu_share:
                shareMusic();
                break;
        }
        dismissDialog();
    }


}
