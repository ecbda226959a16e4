/*
 * Shows a bottom-sheet menu for one song inside one playlist, acting on that song on behalf of the
 * fragment that opened it. The constructor shows the dialog at once and then takes the DAO it
 * needs from the App's DaoSession. Each click runs one action and then dismisses the menu.
 * Database changes report through the callback's onDeleteFinish so the caller can reload. Queue
 * changes go out as EventBus events, and launches that expect a result go through the fragment so
 * the replies reach its onActivityResult.
 */
package tube.music.player.mp3.player.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.event.AddToPlayQueueAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.main.PlayListAddMusicActivity;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.util.MessageToast;

/**
 * setRingtone and the callback field used below are inherited from RingtoneSetter.
 */
public class PlayListDetailDialogAdapter extends RingtoneSetter implements EditMusicDialogAdapter.EditFinishListener {

    private final AlertDialog dialog;
    private Fragment fragment;
    private Context context;
    private PlayList playList;
    private MusicInfo musicInfo;
    private final App app;
    /**
     * This DAO is cached for removeFromPlayList; deleteMusic fetches its own DAOs.
     */
    private final PlayListMusicDao playListMusicDao;


    public PlayListDetailDialogAdapter(Fragment fragment, PlayList playList, MusicInfo musicInfo) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.playList = playList;
        this.musicInfo = musicInfo;
        View menuLayout = LayoutInflater.from(context).inflate(R.layout.playlist_detail_menu, null);
        ButterKnife.bind(this, menuLayout);

        menuLayout.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());
        dialog = new AlertDialog.Builder(fragment.getActivity()).setView(menuLayout).show();
        dialog.getWindow().setBackgroundDrawableResource(R.mipmap.music_menu_bg);
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottomActAnim);

        // These are assigned after show(), so nothing earlier in the constructor may use the DAO.
        app = (App) fragment.getActivity().getApplication();
        playListMusicDao = app.getDaoSession().getPlayListMusicDao();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void removeFromPlayList() {
        // Delete the rows linking this song to this playlist
        playListMusicDao.queryBuilder().where(PlayListMusicDao.Properties.PlayListId.eq(playList.getId()), PlayListMusicDao.Properties.MusicId.eq(musicInfo.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
        if (callback != null) {
            callback.onDeleteFinish();
        }
        MessageToast.getInstance().showMessage(context.getString(R.string.song_removed_toast)).show();
    }

    private void editMusic() {

        // The edit dialog reports back to onEditFinish on this object. This menu is dismissed
        // right after the edit dialog opens, by onClick.
        new EditMusicDialogAdapter(fragment.getActivity(), musicInfo).setListener(this);
    }


    private void deleteMusic() {
        DaoSession daoSession = ((App) fragment.getActivity().getApplication()).getDaoSession();
        MusicInfoDao musicInfoDao = daoSession.getMusicInfoDao();
        PlayListMusicDao playListMusicDao = daoSession.getPlayListMusicDao();
        PlayHistoryDao playHistoryDao = daoSession.getPlayHistoryDao();

        // The file is deleted first. The database rows are removed when it is gone or was missing;
        // a file that stays on disk keeps the song, and nothing else changes.
        File file = new File(musicInfo.getPath());
        // exists() is read before the delete, so the log shows whether the file was there to begin
        // with.
        Logger.d("file exist = " + file.exists());
        if (!file.delete() && file.exists()) {
            // Returning here skips the callback and the toast, so the caller sees no change.
            return;
        }

        musicInfoDao.delete(musicInfo);
        // Drop the song from every playlist and from the play history
        playListMusicDao.queryBuilder().where(PlayListMusicDao.Properties.MusicId.eq(musicInfo.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
        playHistoryDao.queryBuilder().where(PlayHistoryDao.Properties.MusicId.eq(musicInfo.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk deletes above do not clear the DAO caches, so detachAll drops cached entities
        // that could still describe the removed rows.
        musicInfoDao.detachAll();
        playListMusicDao.detachAll();
        // Removing the song from the in-memory queue as well keeps the queue in step with the
        // database.
        PlayQueueManager.getInstance().getQueue().remove(musicInfo);
        if (callback != null) {
            callback.onDeleteFinish();
        }
        MessageToast.getInstance().showMessage(context.getString(R.string.song_deleted_toast)).show();
    }

    private void addToPlayList() {
        Intent intent = new Intent(context, PlayListAddMusicActivity.class);
        ArrayList<MusicInfo> musicList = new ArrayList<>();
        musicList.add(musicInfo);
        // Passes a one-item list under "music_list" with request code 10000.
        // PlayListDialogAdapter.addMusic uses the same key and code with a whole playlist.
        intent.putParcelableArrayListExtra("music_list", musicList);
        fragment.startActivityForResult(intent, 10000);
    }

    private void shareMusic() {
        // ACTION_SEND with an audio type and the file's Uri as EXTRA_STREAM lets the user pick any
        // app that accepts shared audio. It is started from context rather than the fragment
        // because no result is expected.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(musicInfo.getPath())));
        context.startActivity(intent);
    }

    private void addToQueue() {
        ArrayList<MusicInfo> musicList = new ArrayList<>();
        musicList.add(musicInfo);
        // The event carries only the list; the subscribers decide where in the queue the song
        // goes.
        EventBus.getDefault().post(new AddToPlayQueueAction(musicList));
        MessageToast.getInstance().showMessage(context.getString(R.string.song_added_queue_toast)).show();
    }

    private void playNext() {
        ArrayList<MusicInfo> musicList = new ArrayList<>();
        musicList.add(musicInfo);
        // Same event as addToQueue plus the leading ADD_CURRENT_NEXT argument. Both show the same
        // toast.
        EventBus.getDefault().post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_CURRENT_NEXT, musicList));
        MessageToast.getInstance().showMessage(context.getString(R.string.song_added_queue_toast)).show();
    }

    /**
     * Edits report as onDeleteFinish, the one callback method used here, so the caller also
     * refreshes after an edit.
     */
    @Override
    public void onEditFinish() {
        if (callback != null) {
            callback.onDeleteFinish();
        }
    }

    @OnClick({R.id.menu_cancel, R.id.menu_play_next, R.id.menu_queue, R.id.menu_share, R.id.menu_delete, R.id.menu_add, R.id.menu_ringtone, R.id.menu_edit, R.id.menu_remove})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel does nothing except fall through to the dismiss below.
            case R.id.menu_cancel:
                break;
            case R.id.menu_play_next:
                playNext();
                break;
            case R.id.menu_queue:
                addToQueue();
                break;
            case R.id.menu_share:
                shareMusic();
                break;
            case R.id.menu_delete:
                deleteMusic();
                break;
            case R.id.menu_add:
                addToPlayList();
                break;
            case R.id.menu_ringtone:
                setRingtone(context, musicInfo);
                break;
            case R.id.menu_edit:
                editMusic();
                break;
            case R.id.menu_remove:
                removeFromPlayList();
                break;
        }
        // Every choice closes the menu, including a delete that stopped early because the file
        // could not be removed.
        dismissDialog();
    }
}
