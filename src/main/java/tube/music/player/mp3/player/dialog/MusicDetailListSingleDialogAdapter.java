/*
 * Shows a bottom-anchored menu for one song and runs the chosen action on it. The constructor only
 * inflates, binds and shows the dialog; the DAOs are fetched when delete runs. Queue and play next
 * wrap the song in a one-element list so they post the same AddToPlayQueueAction as the list
 * menus, add-to-playlist starts PlayListAddMusicActivity, share sends the file to another app and
 * the ringtone action uses the inherited setRingtone. Every click then dismisses the dialog, and a
 * finished delete or edit is reported through OnDeleteFinishListener.
 */
package tube.music.player.mp3.player.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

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
import tube.music.player.mp3.player.event.AddToPlayQueueAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.main.PlayListAddMusicActivity;
import tube.music.player.mp3.player.theme.ThemeManager;

/**
 * Extends RingtoneSetter to get setRingtone, and serves as the edit dialog's EditFinishListener.
 */
public class MusicDetailListSingleDialogAdapter extends RingtoneSetter implements EditMusicDialogAdapter.EditFinishListener {

    private final AlertDialog dialog;

    private Activity activity;

    private MusicInfo music;

    /**
     * activity is used for inflation, the DaoSession, string lookup and starting activities; its
     * application must be an App, since deleteMusic casts it.
     */
    public MusicDetailListSingleDialogAdapter(Activity activity, MusicInfo musicInfo) {
        this.activity = activity;
        this.music = musicInfo;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.music_list_single_menu, null);
        ButterKnife.bind(this, contentView);

        contentView.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());

        // The dialog is shown here, before its window gets screen width, bottom gravity and its
        // animation.
        dialog = new AlertDialog.Builder(activity)
                .setView(contentView)
                .show();
        dialog.getWindow().setBackgroundDrawableResource(R.mipmap.music_menu_bg);
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottomActAnim);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.menu_ringtone, R.id.menu_play_next, R.id.menu_queue, R.id.menu_add,
            R.id.menu_share, R.id.menu_edit, R.id.menu_delete, R.id.menu_cancel})
    public void onClick(View view) {
        // Each bound id, cancel included, ends in dismissDialog after its action has run.
        switch (view.getId()) {
            case R.id.menu_ringtone:
                setRingtone(activity,music);
                break;
            case R.id.menu_add:
                addToPlaylist();
                break;
            case R.id.menu_share:
                shareMusic();
                break;
            case R.id.menu_edit:
                editMusic();
                break;
            case R.id.menu_delete:
                deleteMusic();
                break;
            case R.id.menu_play_next:
                playNext();
                break;
            case R.id.menu_queue:
                addToQueue();
                break;
            case R.id.menu_cancel:
            default:
                break;
        }
        dismissDialog();
    }

    private void editMusic() {
        EditMusicDialogAdapter adapter = new EditMusicDialogAdapter(activity, music);
        adapter.setListener(this);
    }

    private void deleteMusic() {
        DaoSession daoSession = ((App) activity.getApplication()).getDaoSession();
        MusicInfoDao musicInfoDao = daoSession.getMusicInfoDao();
        PlayListMusicDao playListMusicDao = daoSession.getPlayListMusicDao();
        PlayHistoryDao playHistoryDao = daoSession.getPlayHistoryDao();

        File file = new File(music.getPath());
        // The file is deleted first and everything else depends on it: if File.delete returns
        // false, no row, queue entry or listener is touched and no toast appears.
        if (file.delete()) {
            musicInfoDao.delete(music);

            playListMusicDao.queryBuilder()
                    .where(PlayListMusicDao.Properties.MusicId.eq(music.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            playHistoryDao.queryBuilder()
                    .where(PlayHistoryDao.Properties.MusicId.eq(music.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            // detachAll clears the identity caches of these two DAOs, since the bulk deletes above
            // left their cached entities in place.
            musicInfoDao.detachAll();
            playListMusicDao.detachAll();
            // remove(Object) matches by equals and removes only the first queue entry equal to
            // this song.
            PlayQueueManager.getInstance().getQueue().remove(music);
            // Later songs move up one place in the queue; the position follows the current song.
            PlayQueueManager.getInstance().setPosition(PlayQueueManager.getInstance().getQueue()
                    .lastIndexOf(PlayQueueManager.getInstance().getCurrentMusic()));
            // Optional; without setListener nothing is told about the delete.
            if(listener != null){
                listener.onDeleteFinish();
            }
            MessageToast.getInstance().showMessage(activity.getString(R.string.song_deleted_toast)).show();
        }
    }

    private void playNext() {
        // 加入到接下来要播放的音乐
        ArrayList<MusicInfo> musicList = new ArrayList<>();
        musicList.add(music);
        EventBus.getDefault().post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_CURRENT_NEXT, musicList));
        MessageToast.getInstance().showMessage(activity.getString(R.string.song_added_queue_toast)).show();
    }

    private void addToQueue() {
        // 加入到播放队列中
        ArrayList<MusicInfo> musicList = new ArrayList<>();
        musicList.add(music);
        EventBus.getDefault().post(new AddToPlayQueueAction(musicList));
        MessageToast.getInstance().showMessage(activity.getString(R.string.song_added_queue_toast)).show();
    }

    private void addToPlaylist() {
        // 启动添加到歌单的页面
        Intent playListAddMusicIntent = new Intent(activity, PlayListAddMusicActivity.class);
        ArrayList<MusicInfo> list = new ArrayList<>();
        list.add(music);
        // putParcelableArrayListExtra needs an ArrayList; request code 10000 returns the result to
        // the activity's onActivityResult.
        playListAddMusicIntent.putParcelableArrayListExtra("music_list", list);
        activity.startActivityForResult(playListAddMusicIntent, 10000);
    }

    private void shareMusic() {
        // Sends a file URI with a generic audio type; startActivity throws
        // ActivityNotFoundException if no installed app accepts ACTION_SEND for it.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(music.getPath())));
        activity.startActivity(shareIntent);
    }

    private OnDeleteFinishListener listener;

    public interface OnDeleteFinishListener{
        void onDeleteFinish();
    }

    /**
     * An edit is passed on as onDeleteFinish, so the owner needs only one callback.
     */
    @Override
    public void onEditFinish() {
        if(listener != null){
            listener.onDeleteFinish();
        }
    }

    public void setListener(OnDeleteFinishListener listener) {
        this.listener = listener;
    }

}
