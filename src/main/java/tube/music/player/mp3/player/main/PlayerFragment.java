/*
 * Drives the now-playing screen. It shows the current song's title, artist, cover, elapsed and
 * remaining time, play state, play mode, favorite mark and lyrics, and it turns taps and seek-bar
 * drags into EventBus actions for the player. Results come back as PlayPauseEvent,
 * PlayingProgressEvent and ClearPlayQueueEvent, which are handled on the main thread and redraw
 * the views. Views are bound in onCreateView; onActivityCreated then takes the DAOs from the App's
 * session, registers on the bus and fills the screen; onDestroyView unregisters. A favorite is a
 * PlayListMusic row that links a song to the playlist whose Type is 1, and a lyric is a file path
 * stored on MusicInfo, fetched and saved when it is missing.
 */
package tube.music.player.mp3.player.main;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ConvertUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.orhanobut.logger.Logger;

import io.codetail.widget.RevealFrameLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.base.BaseFragment;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.util.MusicFormatter;
import tube.music.player.mp3.player.util.StorageUtils;
import tube.music.player.mp3.player.dialog.MusicPlayMenuDialogAdapter;
import tube.music.player.mp3.player.dialog.PlayingListDialogAdapter;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.ClearPlayQueueEvent;
import tube.music.player.mp3.player.event.PauseAction;
import tube.music.player.mp3.player.event.PlayNextAction;
import tube.music.player.mp3.player.event.PlayPauseAction;
import tube.music.player.mp3.player.event.PlayPauseEvent;
import tube.music.player.mp3.player.event.PlayPrevAction;
import tube.music.player.mp3.player.event.PlayingProgressEvent;
import tube.music.player.mp3.player.event.SeekToAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.greendao.PlayListMusic;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.lrc.LrcView;
import tube.music.player.mp3.player.lrc.LyricLine;
import tube.music.player.mp3.player.lrc.LyricParser;
import tube.music.player.mp3.player.theme.ThemeManager;

/**
 * Also acts as the player menu dialog's delete listener, so the song info can be redrawn after
 * that dialog removes something.
 */
public class PlayerFragment extends BaseFragment implements MusicPlayMenuDialogAdapter.DeleteFinishListener {

    @BindView(R.id.music_play_song_info_wrapper)
    ViewGroup musicPlaySongInfoWrapper;
    @BindView(R.id.music_visualizer_btn)
    View musicVisualizerBtn;
    @BindView(R.id.music_play_album_bg_reveal_layout)
    RevealFrameLayout revealFrameLayout;
    @BindView(R.id.music_play_view)
    View musicPlayView;
    @BindView(R.id.music_play_time)
    TextView tvPlayTime;
    @BindView(R.id.music_play_time_rest)
    TextView tvPlayTimeRest;
    @BindView(R.id.music_play_progressbar)
    SeekBar seekBar;
    @BindView(R.id.music_play_ctrl_layout)
    View musicPlayCtrlLayout;
    @BindView(R.id.music_play_song_name)
    TextView tvPlaySongName;
    @BindView(R.id.music_play_artist)
    TextView tvPlayArtist;
    @BindView(R.id.music_play_album_bg)
    ImageView ivAlbumBg;
    @BindView(R.id.music_btn_play)
    ImageView ivPlayBtn;
    @BindView(R.id.music_like_btn)
    ImageView musicLikeBtn;
    @BindView(R.id.music_btn_shuffle)
    ImageView ivMode;
    @BindView(R.id.music_lrc_view)
    LrcView lrcView;

    /**
     * Set in onActivityCreated and used for the side menu (resideMenu) and for hiding this screen,
     * so it is null before that callback.
     */
    private MainActivity mActivity;

    /**
     * All three DAOs come from the App's DaoSession in onActivityCreated; favorites use the
     * playlist and link tables, and lyric results are saved through musicInfoDao.
     */
    private MusicInfoDao musicInfoDao;
    private PlayListDao playListDao;
    private PlayListMusicDao playListMusicDao;

    private App app;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.music_play_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be MainActivity; any other activity throws
        // ClassCastException here.
        mActivity = (MainActivity) getActivity();
        app = (App) mActivity.getApplication();
        final DaoSession daoSession = app.getDaoSession();
        musicInfoDao = daoSession.getMusicInfoDao();
        playListDao = daoSession.getPlayListDao();
        playListMusicDao = daoSession.getPlayListMusicDao();
        // Registration comes after the DAOs are set, so an event handler that reaches
        // updateMusicInfoLyric already has musicInfoDao.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public void onDeleteFinish() {
        // After a delete, the queue's current song may differ or be gone; null takes
        // updatePlayInfo's reset branch.
        updatePlayInfo(PlayQueueManager.getInstance().getCurrentMusic());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated; without it the bus keeps this
        // fragment and would deliver events to views that no longer exist.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearPlayQueueEvent event) {
        // Null clears the title, artist, times, seek bar, cover and lyric, and shows the play
        // icon.
        updatePlayInfo(null);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPauseEvent event) {
        Logger.d("PlayPauseEvent = " + PlayQueueManager.getInstance().isPlaying());
        MusicInfo musicInfo = event.getMusicInfo();
        // An event with no song changes nothing, not even the play button.
        if (musicInfo != null) {
            updatePlayBtn();
            updatePlayInfo(musicInfo);
            initFavoriteBtn();
            initLyric();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayingProgressEvent event) {
        // The max is set before the progress because SeekBar clamps progress to its current max; a
        // new, longer song would otherwise show a cut-off position for one update.
        seekBar.setMax(event.getDuration());
        seekBar.setProgress(event.getProgress());
        updatePlayTime(event.getDuration(), event.getProgress());
        // The same progress value scrolls the lyric view to the matching line.
        lrcView.updateTime(event.getProgress());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible are favorite state, mode, lyric and theme refreshed, since the
        // queue may have changed while hidden. Showing again runs no onResume, so the side menu is
        // told here too to leave swipes on the player alone (hidePlayingFragment undoes it).
        if (!hidden) {
            mActivity.resideMenu.addIgnoredView(getView());
            initFavoriteBtn();
            initPlayMode();
            playVisualizerAnim();
            Logger.d("onHiddenChanged visibility = " + hidden);
            initLyric();
            setTheme();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to RecordAudioPermission together with this fragment, which made
        // the request from the visualizer button.
        RecordAudioPermission.handleRecordAudioResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("onResume ...");
        // A resume repeats the refresh done in onHiddenChanged, including marking the view so the
        // side menu ignores swipes on it.
        mActivity.resideMenu.addIgnoredView(getView());
        initFavoriteBtn();
        playVisualizerAnim();
        initLyric();
        setTheme();
    }

    /**
     * The heart is marked before the database write, even when no song is current. A link row is
     * inserted only when none exists for this song and playlist pair, so repeated taps add no
     * duplicates.
     */
    private void addToFavorite() {
        musicLikeBtn.setSelected(true);
        PlayList favPlayList = getFavPlayList();
        MusicInfo musicInfo = PlayQueueManager.getInstance().getCurrentMusic();
        if (musicInfo != null) {
            if (playListMusicDao.queryBuilder()
                    .where(PlayListMusicDao.Properties.MusicId.eq(musicInfo.getId()),
                            PlayListMusicDao.Properties.PlayListId.eq(favPlayList.getId()))
                    .count() <= 0) {
                PlayListMusic playListMusic = new PlayListMusic();
                playListMusic.setPlayListId(favPlayList.getId());
                playListMusic.setMusicId(musicInfo.getId());
                playListMusicDao.insertOrReplace(playListMusic);
            }
        }
    }

    /**
     * greenDAO's unique() returns null when no row matches and throws when more than one does, so
     * exactly one playlist with Type 1 is expected.
     */
    private PlayList getFavPlayList() {
        return playListDao.queryBuilder()
                .where(PlayListDao.Properties.Type.eq(1))
                .unique();
    }

    @OnClick({R.id.music_tab_left_icon, R.id.music_btn_previous, R.id.music_btn_next, R.id.music_btn_play,
            R.id.music_visualizer_btn, R.id.music_tab_right_second_icon, R.id.music_tab_right_icon,
            R.id.music_like_btn, R.id.music_btn_shuffle, R.id.music_playing_list_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_tab_left_icon:
                mActivity.hidePlayingFragment();
                break;
            case R.id.music_btn_previous:
                // initFavoriteBtn runs again when the resulting PlayPauseEvent arrives, so the
                // heart ends up matching the new song even if the queue has not moved yet.
                EventBus.getDefault().post(new PlayPrevAction());
                initFavoriteBtn();
                break;
            case R.id.music_btn_next:
                EventBus.getDefault().post(new PlayNextAction());
                initFavoriteBtn();
                break;
            case R.id.music_btn_play:
                EventBus.getDefault().post(new PlayPauseAction());
                break;
            case R.id.music_tab_right_second_icon:
                openEqActivity();
                break;
            case R.id.music_visualizer_btn:
                // The visualizer is gated behind the record-audio permission; the outcome arrives
                // in onRequestPermissionsResult.
                RecordAudioPermission.requestRecordAudio(this);
                break;
            case R.id.music_like_btn:
                // The button's selected state is the only record this toggle reads, so it must
                // match the database; initFavoriteBtn keeps it in line.
                if (musicLikeBtn.isSelected()) {
                    removeFromFavorite();
                } else {
                    addToFavorite();
                }
                break;
            case R.id.music_tab_right_icon:
                openPlayerMenu();
                break;
            case R.id.music_btn_shuffle:
                switchPlayMode();
                break;
            case R.id.music_playing_list_btn:
                new PlayingListDialogAdapter(getContext());
                break;
        }
    }

    /**
     * Reads the whole lyric file line by line, rejoins the lines with "\n" and hands the text to
     * LyricParser in one piece. A missing file or a read error returns null, which setLrc takes as
     * no lyric. The stream is closed in finally on every path, and the reader uses the platform's
     * default charset.
     */
    private List<LyricLine> getLrcRows(MusicInfo songInfo) {
        List<LyricLine> lyricLineList = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(songInfo.getLyricPath());
            if (in == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            lyricLineList = LyricParser.getInstance().parse(sb.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return lyricLineList;
    }

    private void initFavoriteBtn() {
        MusicInfo musicInfo = PlayQueueManager.getInstance().getCurrentMusic();
        // Membership is tested with List.indexOf, so it relies on MusicInfo.equals matching the
        // stored entry. The cached playlist keeps its first song list, so it is read again.
        PlayList favPlayList = getFavPlayList();
        favPlayList.resetMusicList();
        // With no current song the heart is cleared.
        if (musicInfo != null && favPlayList.getMusicList().indexOf(musicInfo) != -1) {
            musicLikeBtn.setSelected(true);
        } else {
            musicLikeBtn.setSelected(false);
        }
    }

    /**
     * Tapping a lyric line only logs; dragging a line to seek goes through onSeekToListener.
     */
    private void initLrcView() {
        lrcView.setOnLrcClickListener(onLrcClickListener);
        lrcView.setOnSeekToListener(onSeekToListener);
    }

    LrcView.OnLrcClickListener onLrcClickListener = new LrcView.OnLrcClickListener() {
        @Override
        public void onLrcClick() {
            Logger.d("lrcViewOnClicked");
        }
    };

    LrcView.OnSeekToListener onSeekToListener = new LrcView.OnSeekToListener() {
        @Override
        public void onSeekTo(int progress) {
            Logger.d("onSeekToProgress = " + progress);
            // A line dragged to the centre and let go moves playback to that line's time.
            if (PlayQueueManager.getInstance().getCurrentMusic() != null) {
                EventBus.getDefault().post(new SeekToAction(progress));
            }
        }
    };

    /**
     * An empty lyric path means the song has no lyric yet, so one is searched for; with no current
     * song the view keeps whatever it shows.
     */
    private void initLyric() {
        MusicInfo musicInfo = PlayQueueManager.getInstance().getCurrentMusic();
        if (musicInfo != null) {
            if (TextUtils.isEmpty(musicInfo.getLyricPath())) {
                // The previous song's lines are cleared while this one's lyric is searched.
                lrcView.setLrc(null);
                searchLyric();
            } else {
                showLyric(musicInfo);
            }
        }
    }

    private void initPlayMode() {
        // play_mode defaults to 0 and is the same int that switchPlayMode stores with
        // mode.value(); the icon is a level drawable whose level selects the picture for that
        // mode.
        int mode = App.preferences.getInt("play_mode", 0);
        ivMode.setImageLevel(mode);
    }

    private void initViews() {
        PlayQueueManager.getInstance().getCurrentMusic();
        updatePlayBtn();
        updatePlayInfo(PlayQueueManager.getInstance().getCurrentMusic());
        initFavoriteBtn();
        initPlayMode();
        // A drag posts PauseAction on touch, a SeekToAction for each user-made change, and
        // PlayPauseAction on release.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only changes made by the user seek. Changes made in code, such as those from
                    // PlayingProgressEvent, have fromUser false, so progress updates are never
                    // sent back as seeks. Seeking also needs a non-empty queue and a current song.
                    if (!PlayQueueManager.getInstance().getQueue().isEmpty()
                            && PlayQueueManager.getInstance().getCurrentMusic() != null) {
                        EventBus.getDefault().post(new SeekToAction(progress));
                        // The time labels follow the thumb at once instead of waiting for the next
                        // progress event; the duration is cast to int to match the seek bar.
                        updatePlayTime((int) PlayQueueManager.getInstance().getCurrentMusic().getDuration(), progress);
                    }
                }
                if (PlayQueueManager.getInstance().getCurrentMusic() != null) {
                    int currentTime = progress / 1000;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                EventBus.getDefault().post(new PauseAction());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventBus.getDefault().post(new PlayPauseAction());
            }
        });
        musicPlayCtrlLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the controls stops the side menu's parent from taking over the
                // gesture; returning false lets the touch go on to the buttons and seek bar.
                mActivity.resideMenu.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        initLrcView();
    }

    /**
     * With no current song no menu is opened.
     */
    private void openPlayerMenu() {
        MusicInfo musicInfo = PlayQueueManager.getInstance().getCurrentMusic();
        if (musicInfo != null) {
            MusicPlayMenuDialogAdapter dialogAdapter = new MusicPlayMenuDialogAdapter(this, musicInfo);
            dialogAdapter.setDeleteFinishListener(this);
        }
    }

    /**
     * Until the visualizer has been opened once, the button shakes 8 dp to the side as a hint.
     * CycleInterpolator(8) over 3000 ms gives eight back-and-forth swings of about 375 ms each.
     */
    private void playVisualizerAnim() {
        if (!App.preferences.getBoolean("has_show_visualization")) {
            final TranslateAnimation animation = new TranslateAnimation(0, ConvertUtils.dp2px(8), 0, 0);
            animation.setDuration(3000);
            animation.setInterpolator(new CycleInterpolator(8));
            musicVisualizerBtn.startAnimation(animation);
        }
    }

    /**
     * One delete query removes every link row for this song and playlist pair. Entities already
     * loaded in the session are not detached, which is why initFavoriteBtn reloads the playlist's
     * song list.
     */
    private void removeFromFavorite() {
        musicLikeBtn.setSelected(false);
        PlayList favPlayList = getFavPlayList();
        MusicInfo musicInfo = PlayQueueManager.getInstance().getCurrentMusic();
        if (musicInfo != null) {
            playListMusicDao.queryBuilder()
                    .where(PlayListMusicDao.Properties.PlayListId.eq(favPlayList.getId()),
                            PlayListMusicDao.Properties.MusicId.eq(musicInfo.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Needs a current song for which isValid() is true. If a file with this song's built lyric
     * name is already in the lyric directory, it is used without a download, and the same key URL
     * that a download would have used is passed so the check in updateMusicInfoLyric still
     * matches.
     */
    private void searchLyric() {
        MusicInfo musicInfo = PlayQueueManager.getInstance().getCurrentMusic();
        if (musicInfo != null && musicInfo.isValid()) {
            Logger.d("开始搜索歌词...");
            String localLyricPath = StorageUtils.getLyricDir() + MusicFormatter.buildLyricFileName(musicInfo);
            Logger.d("localLyricPath = " + localLyricPath + " exist = " + new File(localLyricPath).exists());
            if (new File(localLyricPath).exists()) {
                String searchKey = "http://lyrics.example/lyric.php?key=" + MusicFormatter.buildCoverKey(musicInfo);
                updateMusicInfoLyric(searchKey, musicInfo, localLyricPath);
            } else {
                String url = "http://lyrics.example/lyric.php?key=" + MusicFormatter.buildCoverKey(musicInfo);
                Logger.d("lyricUrl = " + url);
                // FileCallback writes the response body into the lyric directory under the song's
                // lyric file name.
                OkGo.get(url).execute(new FileCallback(StorageUtils.getLyricDir(), MusicFormatter.buildLyricFileName(musicInfo)) {
                    @Override
                    public void onSuccess(File lyricPath, Call call, Response response) {
                        // A zero-length file means no lyric was found; it is deleted so a later
                        // search tries the download again.
                        if (lyricPath.length() > 0) {
                            Logger.d("lyricPath = " + lyricPath.getPath());
                            // The song current when the download ends is passed, not the one that
                            // started it. updateMusicInfoLyric compares the request URL with that
                            // song's key, so a lyric for a song that was skipped meanwhile is not
                            // saved on the new one.
                            updateMusicInfoLyric(call.request().url().toString(), PlayQueueManager.getInstance().getCurrentMusic(), lyricPath.getPath());
                        } else {
                            Logger.d("歌词文件不存在, 删除 = " + lyricPath.delete());
                        }
                    }
                });
            }
        }
    }

    private void setTheme() {
        ThemeManager.getInstance().getCurrentTheme();
    }

    /**
     * The lyric is shown only when the path is set and the file exists; a stored path whose file
     * was removed gives an empty lyric view.
     */
    private void showLyric(MusicInfo musicInfo) {
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.getLyricPath()) && new File(musicInfo.getLyricPath()).exists()) {
            Logger.d("开始展示歌词...");
            Logger.d("lyricPath = " + musicInfo.getLyricPath() + " exist = " + new File(musicInfo.getLyricPath()).exists());
            lrcView.setLrc(getLrcRows(musicInfo));
        } else {
            lrcView.setLrc(null);
        }
    }

    private void switchPlayMode() {
        // Each tap moves to the next mode in the cycle NO_LOOP, SHUFFLE, LOOP_ONE, LOOP, then back
        // to NO_LOOP, and picks that mode's toast. For example, a stored LOOP_ONE becomes LOOP and
        // shows the list-cycle message.
        PlayModeEnum mode = PlayModeEnum.valueOf(App.preferences.getInt("play_mode", 0));
        String message = "";
        switch (mode) {
            case SHUFFLE:
                mode = PlayModeEnum.LOOP_ONE;
                message = getString(R.string.single_model_toast);
                break;
            case NO_LOOP:
                mode = PlayModeEnum.SHUFFLE;
                message = getString(R.string.random_model_toast);
                break;
            case LOOP_ONE:
                mode = PlayModeEnum.LOOP;
                message = getString(R.string.list_cycle_model_toast);
                break;
            case LOOP:
                mode = PlayModeEnum.NO_LOOP;
                message = getString(R.string.list_cmodel_toast);
                break;
        }
        // The new mode is saved as its int value, which initPlayMode then reads back to set the
        // icon.
        App.preferences.put("play_mode", mode.value());

        // The message stays empty only when the stored mode matched none of the four cases.
        if (!TextUtils.isEmpty(message)) {
            MessageToast.getInstance().showMessage(message).show();
        }
        this.initPlayMode();
    }

    /**
     * The lyric URL and path are saved to the song's row and shown only when callUrl equals the
     * key URL built for this same song. A download that finishes after the song changed therefore
     * fails this check and is dropped.
     */
    private void updateMusicInfoLyric(String callUrl, MusicInfo musicInfo, String lyricPath) {
        Logger.d("call url = " + callUrl
                + "\n currentMusicKey = http://lyrics.example/lyric.php?key=" + MusicFormatter.buildCoverKey(musicInfo)
                + "\n lyricPath = " + lyricPath);
        if (TextUtils.equals(callUrl, "http://lyrics.example/lyric.php?key=" + MusicFormatter.buildCoverKey(musicInfo))) {
            musicInfo.setLyric(callUrl);
            musicInfo.setLyricPath(lyricPath);
            musicInfoDao.save(musicInfo);
            showLyric(musicInfo);
        }
    }

    /**
     * The icon follows the queue manager's playing flag: pause while playing, play otherwise.
     */
    private void updatePlayBtn() {
        if (PlayQueueManager.getInstance().isPlaying()) {
            ivPlayBtn.setImageResource(R.drawable.player_pause_selector);

        } else {
            ivPlayBtn.setImageResource(R.drawable.player_play_selector);
        }
    }

    private void updatePlayInfo(MusicInfo musicInfo) {
        // The theme's default cover is the placeholder while loading, the image when loading
        // fails, and the image after a reset.
        int defaultBgRes = ThemeManager.getInstance().getCurrentTheme().getDefaultCoverRes();
        if (musicInfo != null) {
            tvPlaySongName.setText(musicInfo.getTitle());
            tvPlayArtist.setText(musicInfo.getArtist());
            // The cover is loaded by Glide with center crop and no fade-in.
            Glide.with(getContext())
                    .load(musicInfo.getMusicImagePath())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(defaultBgRes)
                    .error(defaultBgRes)
                    .into(ivAlbumBg);
        } else {
            tvPlaySongName.setText(null);
            tvPlayArtist.setText(null);
            tvPlayTime.setText(getString(R.string.play_seek_bar_default_time));
            tvPlayTimeRest.setText(getString(R.string.play_seek_bar_default_time));
            ivPlayBtn.setImageResource(R.drawable.player_play_selector);
            seekBar.setProgress(0);
            ivAlbumBg.setImageResource(defaultBgRes);
            lrcView.setLrc(null);
        }
    }

    /**
     * The remaining time is total minus current with a leading minus sign; for example, a total of
     * 240000 and a current of 60000 format 180000 as the remaining time.
     */
    private void updatePlayTime(int totalTime, int currentTime) {
        tvPlayTime.setText(MusicFormatter.formatDuration(currentTime));
        tvPlayTimeRest.setText("-" + MusicFormatter.formatDuration(totalTime - currentTime));
    }

    /**
     * Stops the hint shake and stores has_show_visualization, so playVisualizerAnim never starts
     * it again.
     */
    void openVisualizationPage() {
        openVisualizationActivity();
        musicVisualizerBtn.clearAnimation();
        App.preferences.put("has_show_visualization", true);
    }

    /**
     * A denial shows a short toast and then opens the app's settings screen.
     */
    void showDeniedForPermission() {
        Toast.makeText(getActivity(), R.string.require_permission_denied_msg, Toast.LENGTH_SHORT).show();
        openApplicationSetting();
    }

    /**
     * The animator gets accelerate-decelerate easing, an 800 ms duration and starts at once. Its
     * end radius is the image's diagonal; for example, a 300 by 400 px image gives 500.
     */
    public void showOpenAlbumArtAnimation() {
        // get the center for the clipping circle
        int cx = (ivAlbumBg.getLeft() + ivAlbumBg.getRight()) / 2;
        int cy = (ivAlbumBg.getTop() + ivAlbumBg.getBottom()) / 2;
        // get the final radius for the clipping circle
        int dx = Math.max(cx, ivAlbumBg.getWidth() - cx);
        int dy = Math.max(cy, ivAlbumBg.getHeight() - cy);
        // create the animator for this view (the start radius is zero)
        float finalRadius = (float) Math.hypot(ivAlbumBg.getWidth(), ivAlbumBg.getHeight());
        Animator anim = io.codetail.a.b_2.a(ivAlbumBg, 0, ivAlbumBg.getBottom(), 0, finalRadius);
        // set interpolator
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // make the animation slow
        anim.setDuration(800);
        anim.start();
    }

}
