/*
 * Shows every stored song in a scrolling list with a shuffle-all header, an empty view that opens
 * the scan page, and a letter side bar for jumping through titles. Each reload runs LoadMusicTask,
 * which queries songs off the main thread and then, back on the main thread, refills the shared
 * musicList in place, refreshes the adapter chain and rebuilds the side-bar letter index.
 * onResume, a finished delete and a result for request code 20000 all start that reload. Tapping a
 * row makes musicList the play queue if it is not already and posts a PlayAction; play/pause and
 * queue-clear events redraw the rows so the playing indicator follows the queue.
 */
package tube.music.player.mp3.player.main;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.base.BaseFragment;
import tube.music.player.mp3.player.util.MusicFormatter;
import tube.music.player.mp3.player.util.SortUtils;
import tube.music.player.mp3.player.dialog.MusicListSingleDialogAdapter;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.ClearPlayQueueEvent;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.event.PlayPauseEvent;
import tube.music.player.mp3.player.event.ShufflePlayAllMusicAction;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.view.SideBar;

public class MusicListFragment extends BaseFragment implements MusicListSingleDialogAdapter.DeleteFinishListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.letter_tip_container)
    ViewGroup letterTipContainer;

    @BindView(R.id.letter_tip_text)
    TextView letterTipText;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    private MainActivity mActivity;
    private App app;
    private MusicInfoDao musicInfoDao;
    /**
     * The one list instance handed to the adapter; reloads clear and refill it rather than
     * replacing it, so the adapter keeps seeing the current songs.
     */
    private List<MusicInfo> musicList = new ArrayList<>();
    private CommonAdapter<MusicInfo> mAdapter;
    private HeaderAndFooterWrapper<MusicInfo> headerAndFooterWrapper;
    private EmptyWrapper<MusicInfo> emptyWrapper;
    private LinearLayoutManager linearLayoutManager;

    private View view;
    /**
     * Kept so initData can tell whether a load is still running.
     */
    private LoadMusicTask loadMusicDataTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_song_list, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the event handlers below only run
        // while the fragment has a view.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (MainActivity) getActivity();
        app = (App) mActivity.getApplication();
        musicInfoDao = app.getDaoSession().getMusicInfoDao();
        init();
    }

    private void init() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CommonAdapter<MusicInfo>(mActivity, R.layout.music_list_songs_item, musicList) {
            @Override
            protected void convert(ViewHolder holder, MusicInfo o, int position) {
                bindItem(holder, o, position);
            }

            protected void bindItem(ViewHolder holder, final MusicInfo music, int position) {
                holder.setText(R.id.song_item_name, music.getTitle());
                holder.setText(R.id.song_item_artist, music.getArtist());

                // The row shows the "320k" tag only when the bitrate divided by 320000 is exactly
                // 1, for example "320000" gives 1 and shows it, "256000" gives 0 and "640000"
                // gives 2, and both hide it.
                if (!TextUtils.isEmpty(music.getBitrate()) &&
                        (Long.parseLong(music.getBitrate()) / 320000) == 1) {
                    holder.setVisible(R.id.tv_bps, true);
                    holder.setText(R.id.tv_bps, "320k");
                } else {
                    holder.setVisible(R.id.tv_bps, false);
                }

                holder.setOnClickListener(R.id.song_item_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMoreDialog(music);
                    }
                });
                // The duration is narrowed to int before formatting.
                holder.setText(R.id.tv_song_duration, MusicFormatter.formatDuration((int) music.getDuration()));
                ImageView musicImage = holder.getView(R.id.song_item_image);
                // A song without an image path loads the default artwork resource, and the same
                // artwork serves as placeholder and as fallback when loading fails.
                Glide.with(getContext()).load(TextUtils.isEmpty(music.getMusicImagePath()) ? R.mipmap.music_common_default_ab_pic : music.getMusicImagePath())
                        .centerCrop().dontAnimate().placeholder(R.mipmap.music_common_default_ab_pic).error(R.mipmap.music_common_default_ab_pic)
                        .into(musicImage);

                ImageView playingImage = holder.getView(R.id.viewWrapper);
                MusicInfo playingMusic = PlayQueueManager.getInstance().getCurrentMusic();
                // The indicator shows only for the current song while the queue reports
                // isPlaying(). Every other row hides and clears it, which also resets recycled rows
                // that showed it before.
                if (playingMusic != null && playingMusic.equals(music) && PlayQueueManager.getInstance().isPlaying()) {
                    playingImage.setVisibility(View.VISIBLE);
                    // The image's drawable must be an AnimationDrawable, or this cast fails.
                    AnimationDrawable anim = (AnimationDrawable) playingImage.getDrawable();
                    anim.start();
                } else {
                    playingImage.clearAnimation();
                    playingImage.setVisibility(View.INVISIBLE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // List.equals compares the songs element by element, so the queue is replaced only
                // when its contents or order differ from this list.
                if (!PlayQueueManager.getInstance().getQueue().equals(musicList)) {
                    PlayQueueManager.getInstance().replaceQueue(musicList);
                }
                // The header view occupies the first adapter positions
                position = holder.getAdapterPosition() - headerAndFooterWrapper.getHeadersCount();
                // With the single header, adapter position 3 becomes song index 2; the header
                // itself gives -1 and the bounds check skips it.
                if (position >= 0 && position < musicList.size()) {
                    MusicInfo musicInfo = musicList.get(position);
                    EventBus.getDefault().post(new PlayAction(musicInfo));
                    // Redraws all rows so the playing indicator moves to the tapped song.
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The order is songs, then the empty wrapper, then the header wrapper, so the empty view
        // shows under the header while there are no songs. Changes notified on emptyWrapper are
        // passed on to the header wrapper, the RecyclerView's adapter.
        emptyWrapper = new EmptyWrapper<>(mAdapter);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(emptyWrapper);

        // The header row starts a shuffled play of the whole list.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.music_list_songs_head, (ViewGroup) view, false);
        headerAndFooterWrapper.addHeaderView(header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shufflePlayAllMusic();
            }
        });

        // Shown while musicList is empty; its button opens the scan page.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.music_list_empty, recyclerView, false);
        View resultButton = emptyView.findViewById(R.id.result_button);
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanPage();
            }
        });

        emptyWrapper.setEmptyView(emptyView);
        recyclerView.setAdapter(headerAndFooterWrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging shows the side bar and cancels any pending hide; becoming idle
                // schedules a hide after 2000 ms unless a finger is still on the side bar.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        sideBar.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(hideSideBarRunnable);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (!sideBar.isTouching()) {
                            handler.postDelayed(hideSideBarRunnable, 2000);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Hides only the letter tip overlay; the side bar itself is hidden by hideSideBarRunnable.
     */
    public void hideSideBar() {
        letterTipContainer.setVisibility(View.GONE);
    }

    private void shufflePlayAllMusic() {
        // Stores shuffle as the play mode before posting the action with the whole list.
        App.preferences.put("play_mode", PlayModeEnum.SHUFFLE.value());
        EventBus.getDefault().post(new ShufflePlayAllMusicAction(musicList));
    }

    private void setSideBarData() {
        // Maps each first letter to the index of its first song; other titles go under "#"
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        // LinkedHashMap keeps letters in list order; for titles "apple", "Avocado", "42" the map
        // is A→0 and #→2, because a later title with a letter already present is skipped.
        for (int i = 0; i < musicList.size(); i++) {
            MusicInfo musicInfo = musicList.get(i);
            if (!TextUtils.isEmpty(musicInfo.getTitle())) {
                char firstChar = musicInfo.getTitle().charAt(0);
                String letter = musicInfo.getTitle().substring(0, 1).toUpperCase();
                // Only ASCII letters get their own key, and lowercase is folded to uppercase;
                // digits, symbols and other scripts all share "#", and empty titles get no entry.
                if (firstChar >= 'a' && firstChar <= 'z' || firstChar >= 'A' && firstChar <= 'Z') {
                    if (map.get(letter) == null) {
                        map.put(letter, i);
                    }
                } else {
                    if (map.get("#") == null) {
                        map.put("#", i);
                    }
                }
            }
        }
        sideBar.setData(map);
        sideBar.setOnTouchLetterListener(new SideBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter, int position) {
                Logger.d("on touch letter = " + letter + " index = " + position);
                if (!TextUtils.isEmpty(letter)) {
                    letterTipText.setText(letter);
                    // Adds 1 because the header sits at adapter position 0, so song index i is at
                    // adapter position i + 1.
                    linearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                    linearLayoutManager.setStackFromEnd(true);
                }
            }

            @Override
            public void onTouchDown() {
                // Cancels a pending hide so the bar stays visible while it is being touched.
                handler.removeCallbacks(hideSideBarRunnable);
                letterTipContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchUp() {
                // After the finger lifts, the side bar hides 3000 ms later unless a new drag or
                // touch cancels it first.
                handler.postDelayed(hideSideBarRunnable, 3000);
                letterTipContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only used to post and cancel hideSideBarRunnable; it handles no messages of its own.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    Runnable hideSideBarRunnable = new Runnable() {
        @Override
        public void run() {
            sideBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 20000 reloads the list; other codes are ignored.
            case 20000:
                initData();
                break;
        }
    }

    /**
     * Loads the songs on a worker thread; onPreExecute and onPostExecute run on the main thread,
     * so the list and views are only touched there.
     */
    private class LoadMusicTask extends AsyncTask<Void, Void, List<MusicInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.d("initData...");
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(List<MusicInfo> musicInfos) {
            super.onPostExecute(musicInfos);
            // Refills the list the adapter holds instead of assigning a new one, then notifies
            // through emptyWrapper so the empty view and the header wrapper update as well.
            musicList.clear();
            musicList.addAll(musicInfos);
            if (emptyWrapper != null) {
                emptyWrapper.notifyDataSetChanged();
            }
            setSideBarData();
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected List<MusicInfo> doInBackground(Void... voids) {
            // The database orders by title, and SortUtils then sorts the result by title again
            // before it is returned.
            List<MusicInfo> musicList = musicInfoDao.queryBuilder().orderAsc(MusicInfoDao.Properties.Title).list();
            SortUtils.sortMusicByTitle(musicList);
            return musicList;
        }
    }

    public void initData() {
        // Starts a load only when none has run yet or the last one has finished; a call during a
        // running load is dropped, not queued.
        if (loadMusicDataTask == null || loadMusicDataTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadMusicDataTask = new LoadMusicTask();
            loadMusicDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Does the same query, sort and refresh as LoadMusicTask, but synchronously on the calling
     * thread and without the progress bar.
     */
    private void loadDataOnMainThrean() {
        List<MusicInfo> musicList = musicInfoDao.queryBuilder().orderAsc(MusicInfoDao.Properties.Title).list();
        SortUtils.sortMusicByTitle(musicList);
        this.musicList.clear();
        this.musicList.addAll(musicList);
        if (emptyWrapper != null) {
            emptyWrapper.notifyDataSetChanged();
        }
        setSideBarData();
    }


    /**
     * Play/pause changes which row should show the playing animation, so every row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPauseEvent playPauseEvent) {
        emptyWrapper.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearPlayQueueEvent clearPlayQueueEvent) {
        emptyWrapper.notifyDataSetChanged();
    }

    /**
     * Builds the more-options adapter for the song and registers this fragment so a finished
     * delete reloads the list.
     */
    private void openMoreDialog(MusicInfo musicInfo) {
        MusicListSingleDialogAdapter singleDialogAdapter = new MusicListSingleDialogAdapter(this, musicInfo);
        singleDialogAdapter.setDeleteFinishListener(this);
    }

    @Override
    public void onDeleteFinish() {
        initData();
    }

    /**
     * Reloads on every resume, so changes made on other screens show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
