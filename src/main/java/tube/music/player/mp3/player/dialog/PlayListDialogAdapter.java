/*
 * Shows a bottom-sheet menu for a whole playlist. The constructor shows the dialog, hides rename
 * and delete for playlists whose type is not 0, and loads the playlist's songs once into
 * musicList, which the queue and add actions reuse. Each click runs one action and then dismisses
 * the menu. Deletes and renames go back through PlayListCallback, queue changes go through
 * EventBus events, and adding songs goes through an activity started from the fragment. Renaming
 * opens SavePlayListDialogAdapter, which reports back to this object as its listener.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.AddToPlayQueueAction;
import tube.music.player.mp3.player.event.ShufflePlayAllMusicAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.greendao.PlayListMusic;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.main.PlayListAddMusicActivity;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.util.MessageToast;

public class PlayListDialogAdapter implements SavePlayListDialogAdapter.OnPlayListSavedListener {

    private final AlertDialog dialog;
    private Fragment fragment;
    private Context context;
    private PlayList playList;
    private final App app;
    private final PlayListDao playListDao;
    private final PlayListMusicDao playListMusicDao;

    /**
     * Filled in the constructor and never reloaded, so it reflects the playlist as it was when the
     * menu opened.
     */
    private ArrayList<MusicInfo> musicList = new ArrayList<>();
    @BindView(R.id.menu_rename)
    View menuRenameLayout;
    @BindView(R.id.menu_delete)
    View menuDeleteLayout;
    private PlayListCallback callback;


    public PlayListDialogAdapter(Fragment fragment, PlayList playList) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.playList = playList;
        View menuLayout = LayoutInflater.from(context).inflate(R.layout.music_playlist_menu, null);
        ButterKnife.bind(this, menuLayout);

        // Only playlists of type 0 can be renamed or deleted. The views are bound just above, so
        // the hiding must come after ButterKnife.bind.
        if (playList.getType() != 0) {
            menuDeleteLayout.setVisibility(View.GONE);
            menuRenameLayout.setVisibility(View.GONE);
        }

        menuLayout.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());
        dialog = new AlertDialog.Builder(context).setView(menuLayout).show();
        dialog.getWindow().setBackgroundDrawableResource(R.mipmap.music_menu_bg);
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottomActAnim);

        app = (App) fragment.getActivity().getApplication();
        DaoSession daoSession = app.getDaoSession();
        playListDao = daoSession.getPlayListDao();
        playListMusicDao = daoSession.getPlayListMusicDao();
        // This playlist's entries, in the playlist's order
        List<PlayListMusic> plml = playListMusicDao.queryBuilder().where(PlayListMusicDao.Properties.PlayListId.eq(playList.getId())).orderAsc(PlayListMusicDao.Properties.Sort).list();
        // Each entry's getMusicInfo supplies its song. For example, entries whose Sort values are
        // 2, 0 and 1 yield their songs in the order 0, 1, 2.
        for (int i = 0; i < plml.size(); i++) {
            musicList.add(plml.get(i).getMusicInfo());
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Left empty, so this menu forwards only renames.
     */
    @Override
    public void onCreateFinished() {

    }

    @Override
    public void onRenamed() {
        if (callback != null) {
            callback.onRenamed();
        }
    }


    private void showRenameDialog() {
        // The rename dialog gets the activity as its context and this object as its listener, and
        // this menu closes right after the rename dialog opens.
        new SavePlayListDialogAdapter(fragment.getActivity(), playList).setListener(this);
    }

    private void shuffleAll() {
        // The shuffle mode is stored in the preference before the event is posted.
        App.preferences.put("play_mode", PlayModeEnum.SHUFFLE.value());
        // Shuffles this playlist's own songs.
        EventBus.getDefault().post(new ShufflePlayAllMusicAction(playList.getMusicList()));
    }

    private void addMusic() {
        Intent intent = new Intent(context, PlayListAddMusicActivity.class);
        // Passing the current songs with request code 10000 lets the fragment's onActivityResult
        // handle the reply. PlayListDetailDialogAdapter uses the same key and code when adding a
        // single song.
        intent.putParcelableArrayListExtra("music_list", musicList);
        fragment.startActivityForResult(intent, 10000);
    }

    private void deletePlayList() {
        // The playlist row is deleted first and then its entries, by the same id; the song rows
        // themselves are kept.
        playListDao.delete(playList);
        // Delete the entries that belonged to the removed playlist
        playListMusicDao.queryBuilder().where(PlayListMusicDao.Properties.PlayListId.eq(playList.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
        if (callback != null) {
            callback.onDeleteFinish();
        }
        MessageToast.getInstance().showMessage(context.getString(R.string.playlist_deleted_toast)).show();
    }

    private void addAllToQueue() {
        // An empty playlist still posts the event and shows the toast.
        EventBus.getDefault().post(new AddToPlayQueueAction(musicList));
        MessageToast.getInstance().showMessage(fragment.getString(R.string.song_added_queue_toast)).show();
    }

    private void playAllNext() {
        EventBus.getDefault().post(new AddToPlayQueueAction(AddToPlayQueueAction.ADD_CURRENT_NEXT, musicList));
        MessageToast.getInstance().showMessage(fragment.getString(R.string.song_added_queue_toast)).show();
    }

    public void setCallback(PlayListCallback callback) {
        this.callback = callback;
    }

    @OnClick({R.id.menu_cancel, R.id.menu_rename, R.id.menu_play_next, R.id.menu_delete, R.id.menu_add, R.id.menu_shuffle, R.id.menu_queue})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel only reaches the dismiss below.
            case R.id.menu_cancel:
                break;
            case R.id.menu_rename:
                showRenameDialog();
                break;
            case R.id.menu_play_next:
                playAllNext();
                break;
            case R.id.menu_delete:
                deletePlayList();
                break;
            case R.id.menu_add:
                addMusic();
                break;
            case R.id.menu_shuffle:
                shuffleAll();
                break;
            case R.id.menu_queue:
                addAllToQueue();
                break;
        }
        dismissDialog();
    }

    /**
     * Reports the two changes this menu makes to the playlist list: onDeleteFinish follows
     * deletePlayList, and onRenamed follows the rename dialog's report.
     */
    public interface PlayListCallback {
        void onDeleteFinish();

        void onRenamed();
    }
}
