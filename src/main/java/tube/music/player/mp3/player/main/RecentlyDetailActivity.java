/*
 * Lists songs chosen by the "recent_type" intent extra: for "recent_played", the music of each
 * play-history row, latest update first, plus a footer that wipes the history; for any other
 * value, every library song, newest added first. Data moves from the greenDAO DAOs into musicList,
 * which a CommonAdapter renders and a HeaderAndFooterWrapper wraps to add the footer. initData
 * refills musicList in place and notifies the wrapper, so the first load, a history wipe and a
 * finished delete all use one path. A PlayPauseEvent from EventBus redraws the rows so the playing
 * indicator follows playback. Tapping a row makes musicList the play queue and posts a PlayAction.
 */
package tube.music.player.mp3.player.main;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.dialog.MusicDetailListSingleDialogAdapter;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.event.PlayPauseEvent;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistory;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;

/**
 * Serves as the delete listener for the per-song options adapter, so the list reloads after a song
 * is removed.
 */
public class RecentlyDetailActivity extends BaseActivity implements MusicDetailListSingleDialogAdapter.OnDeleteFinishListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.folder_sub_listView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_container)
    ViewGroup activityContainer;

    private App app;
    private MusicInfoDao musicInfoDao;
    /**
     * This single list instance is shared with mAdapter, which is why it is only cleared and
     * refilled and never replaced.
     */
    private List<MusicInfo> musicList = new ArrayList();
    /**
     * Set once in onCreate from the intent; any value other than "recent_played" selects the
     * recently-added view.
     */
    private String recentType;
    private CommonAdapter<MusicInfo> mAdapter;
    private PlayHistoryDao playHistoryDao;
    /**
     * Stays null until initRecyclerView runs; initData checks for null because onCreate loads the
     * data before the wrapper exists.
     */
    private HeaderAndFooterWrapper<MusicInfo> headerAndFooterWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_folder_sub_list_view);
        ButterKnife.bind(this);
        app = (App) getApplication();
        DaoSession daoSession = app.getDaoSession();
        musicInfoDao = daoSession.getMusicInfoDao();
        playHistoryDao = daoSession.getPlayHistoryDao();

        // Registration here pairs with unregister in onDestroy, so events arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);
        // The intent must carry recent_type, because the equals call below dereferences it.
        recentType = getIntent().getStringExtra("recent_type");
        if (recentType.equals("recent_played")) {
            tvTitle.setText(R.string.music_recently_played);
        } else {
            tvTitle.setText(R.string.music_recently_added);
        }
        // initData runs before initRecyclerView so that musicList is already filled when the
        // adapter is built; on this first call the wrapper is still null, so no notify happens.
        initData();

        initRecyclerView();
    }

    /**
     * 初始化播放记录
     */
    private void clearRecentHistory() {
        playHistoryDao.detachAll();//解除所有缓存的实体对象与持久层连接
        playHistoryDao.deleteAll();
        // Re-querying the now empty history table leaves musicList empty and notifies the wrapper,
        // so the rows disappear.
        initData();
    }

    private void initData() {
        musicList.clear();
        if (recentType.equals("recent_played")) {
            // Rows come newest UpdateDate first, and each adds its MusicInfo in that order; a null
            // MusicInfo still becomes an entry, and convertMusic returns early for it without
            // filling that row.
            List<PlayHistory> playHistoryList = playHistoryDao.queryBuilder().orderDesc(PlayHistoryDao.Properties.UpdateDate).list();
            for (int i = 0; i < playHistoryList.size(); i++) {
                musicList.add(playHistoryList.get(i).getMusicInfo());
            }
        } else {
            // The recently-added view shows the whole MusicInfo table, newest AddDate first, with
            // no limit.
            List<MusicInfo> list = musicInfoDao.queryBuilder().orderDesc(MusicInfoDao.Properties.AddDate).list();
            musicList.addAll(list);
        }
        // The wrapper is notified rather than mAdapter because the wrapper is the adapter attached
        // to the RecyclerView.
        if (headerAndFooterWrapper != null) {
            headerAndFooterWrapper.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        mAdapter = new CommonAdapter<MusicInfo>(RecentlyDetailActivity.this, R.layout.music_list_songs_item, musicList) {
            // Fills one row: it hides tv_bps, sets the title and artist, wires the more button to
            // the options adapter, loads the artwork and toggles the playing indicator.
            protected void convertMusic(ViewHolder holder, final MusicInfo music, final int position) {
                if (music == null) return;

                holder.setVisible(R.id.tv_bps, false);
                holder.setText(R.id.song_item_name, music.getTitle());
                holder.setText(R.id.song_item_artist, music.getArtist());
                holder.setOnClickListener(R.id.song_item_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMoreDialog(music);
                    }
                });
                ImageView ivSongImage = holder.getView(R.id.song_item_image);
                // A null or empty image path loads the default artwork resource instead; the same
                // image also serves as the placeholder and the error fallback, and dontAnimate
                // turns off Glide's transition.
                Glide.with(RecentlyDetailActivity.this.getContext()).load(
                        TextUtils.isEmpty(music.getMusicImagePath())
                                ? R.mipmap.music_common_default_ab_pic
                                : music.getMusicImagePath()).centerCrop().dontAnimate()
                        .placeholder(R.mipmap.music_common_default_ab_pic)
                        .error(R.mipmap.music_common_default_ab_pic)
                        .into(ivSongImage);

                ImageView ivViewWrapper = holder.getView(R.id.viewWrapper);
                // The indicator shows only when this row's song equals the queue's current song
                // and playback is active; it is hidden otherwise, so recycled rows drop a stale
                // indicator. The viewWrapper image must hold an AnimationDrawable, or the cast
                // throws.
                MusicInfo info = PlayQueueManager.getInstance().getCurrentMusic();
                if (info != null && info.equals(music) &&
                        PlayQueueManager.getInstance().isPlaying()) {
                    ivViewWrapper.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) ivViewWrapper.getDrawable()).start();
                } else {
                    ivViewWrapper.clearAnimation();
                    ivViewWrapper.setVisibility(View.GONE);
                }
            }

            @Override
            protected void convert(ViewHolder holder, MusicInfo o, int position) {
                convertMusic(holder, o, position);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The queue is replaced only when it differs from this list, so a tap inside the
                // list that is already queued keeps the existing queue.
                if (!PlayQueueManager.getInstance().getQueue().equals(musicList)) {
                    PlayQueueManager.getInstance().replaceQueue(musicList);
                }
                if (position < 0 || position >= musicList.size()) {
                    return;
                }
                // Posts a PlayAction for the tapped song to whichever subscriber handles playback,
                // then redraws the rows so the indicator moves to the new song.
                EventBus.getDefault().post(new PlayAction(musicList.get(position)));
                headerAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The RecyclerView shows the wrapper, not mAdapter; the footer exists only in the
        // recent-played view, and tapping it clears all history.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        if (recentType.equals("recent_played")) {
            // activityContainer is passed as the parent for layout params, but with attach set to
            // false, because the wrapper places the footer itself.
            View foot = LayoutInflater.from(this).inflate(R.layout.music_recently_history_list_foot, activityContainer, false);
            foot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearRecentHistory();
                }
            });
            headerAndFooterWrapper.addFootView(foot);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(headerAndFooterWrapper);
    }

    /**
     * Creates the options adapter for one song and registers this activity as its delete listener;
     * no other call is made on the adapter here.
     */
    private void openMoreDialog(MusicInfo music) {
        MusicDetailListSingleDialogAdapter adapter = new MusicDetailListSingleDialogAdapter(this, music);
        adapter.setListener(this);
    }

    @OnClick({R.id.back_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Re-queries after a delete so that the removed song leaves the list.
     */
    @Override
    public void onDeleteFinish() {
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The theme background is reapplied on every resume, so a theme changed while the activity
        // was hidden shows on return.
        setTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter can be notified directly; the redraw makes each
     * row's indicator match the new play or pause state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPauseEvent status) {
        mAdapter.notifyDataSetChanged();
    }

    private void setTheme() {
        ThemeConfig themeConfig = ThemeManager.getInstance().getCurrentTheme();
        activityContainer.setBackgroundResource(themeConfig.getBackgroundRes());
    }
}
