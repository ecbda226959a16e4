/*
 * Shows the songs of one playlist, picked by the id that resetData stores, under a header with
 * cover images, a shuffle-all control and add and manage buttons. onActivityCreated builds the
 * adapter first and then calls initData, and initData runs again whenever the fragment is shown
 * after being hidden, an activity started with request code 0 returns, or the song dialog reports
 * a delete. The lists named "recent_play" and "recent_add" are filled from play history or from
 * the whole music table instead of playlist rows, and they hide the add and manage buttons.
 * Tapping a row makes musicList the shared play queue and posts a PlayAction through EventBus.
 */
package tube.music.player.mp3.player.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.base.BaseFragment;
import tube.music.player.mp3.player.dialog.DeleteFinishListener;
import tube.music.player.mp3.player.dialog.PlayListDetailDialogAdapter;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.event.ShufflePlayAllMusicAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistory;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.greendao.PlayListMusic;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;

/**
 * 播放列表详情界面
 *
 */
public class PlayListDetailFragment extends BaseFragment implements DeleteFinishListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_container)
    View fragmentContainer;
    @BindView(R.id.music_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.music_common_container_tab_layout)
    RelativeLayout tabLayout;
    /**
     * Loaded by initData; when no row matches playListId it is null, both loaders skip their work
     * and musicList keeps whatever it held before.
     */
    private PlayList playList;
    private MainActivity mActivity;
    private App app;
    private PlayListDao playListDao;
    private PlayListMusicDao playListMusicDao;
    private MusicInfoDao musicInfoDao;
    private PlayHistoryDao playHistoryDao;
    /**
     * The same list object is handed to the row adapter, the play queue and the shuffle event, so
     * the loaders clear and refill it in place instead of assigning a new list.
     */
    private List<MusicInfo> musicList = new ArrayList<>();

    /**
     * Wraps the row adapter and puts headerView in front of the rows, so every adapter position is
     * one header count ahead of the musicList index.
     */
    private HeaderAndFooterWrapper<MusicInfo> mAdapter;
    private View headerView;
    private ImageView ivBigImage;
    private ImageView ivSmallImage;
    private ImageView ivMask;
    private View managerBtn;
    private View addBtn;
    /**
     * Set only through resetData; it is -1 when the bundle carries no "playlist_id".
     */
    private long playListId;

    /**
     * Only stores the id and loads nothing; the new list appears on the next initData, which runs
     * when the fragment is shown again.
     */
    public void resetData(Bundle bundle) {
        this.playListId = bundle.getLong("playlist_id", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.music_common_list_container_layout, container, false);
        ButterKnife.bind(this, rootView);
        // The cast means this fragment can only be hosted by MainActivity, whose
        // hidePlayListDetailFragment the back icon calls.
        mActivity = (MainActivity) getActivity();
        app = (App) mActivity.getApplication();
        DaoSession daoSession = app.getDaoSession();
        playListDao = daoSession.getPlayListDao();
        musicInfoDao = daoSession.getMusicInfoDao();
        playListMusicDao = daoSession.getPlayListMusicDao();
        playHistoryDao = daoSession.getPlayHistoryDao();
        // The header is inflated with no parent because initViews later hands it to the wrapper
        // adapter as a header row.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.music_common_list_header_layout, null);
        headerView.findViewById(R.id.music_common_shuffle_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shufflePlayAllMusic();
            }
        });
        ivMask = (ImageView) headerView.findViewById(R.id.music_main_operator_mask);
        ivBigImage = (ImageView) headerView.findViewById(R.id.music_common_big_image);
        ivSmallImage = (ImageView) headerView.findViewById(R.id.music_common_small_image);
        managerBtn = headerView.findViewById(R.id.manger_btn);
        managerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayListManagerMusicPage();
            }
        });
        addBtn = headerView.findViewById(R.id.add_btn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayListAddMusicPage();
            }
        });
        return rootView;
    }

    private void openPlayListAddMusicPage() {
        Intent intent = new Intent(getContext(), InitPlayListMusicActivity.class);
        intent.putExtra("playlist_id", playListId);
        // Request code 0 makes onActivityResult reload the list when the add page closes, whatever
        // result it returns.
        startActivityForResult(intent, 0);
    }

    /**
     * Needs the bound views and headerView from onCreateView, and must run before initData so that
     * mAdapter exists to be notified.
     */
    private void initViews() {
        CommonAdapter adapter = new CommonAdapter<MusicInfo>(getContext(), R.layout.music_common_list_item_layout, musicList) {
            @Override
            protected void convert(ViewHolder holder, MusicInfo music, final int position) {
                // A null entry in musicList is bound with no title, no artist and no click
                // handler.
                if (music != null) {
                    holder.setText(R.id.music_common_play_list_music_name, music.getTitle());
                    holder.setText(R.id.music_common_play_list_author_name, music.getArtist());
                    holder.setOnClickListener(R.id.music_common_list_item_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMoreDialog(music);
                        }
                    });
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // List.equals compares element by element, so if the queue already holds the same
                // songs in the same order it is left as it is and only the play event is posted.
                if (!PlayQueueManager.getInstance().getQueue().equals(musicList)) {
                    PlayQueueManager.getInstance().replaceQueue(musicList);
                }
                // With one header, a click at adapter position 3 plays musicList.get(2); a click
                // on the header gives -1 and does nothing.
                int pos = position - mAdapter.getHeadersCount();
                if (pos >= 0 && pos < musicList.size()) {
                    EventBus.getDefault().post(new PlayAction(musicList.get(pos)));
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mAdapter = new HeaderAndFooterWrapper<MusicInfo>(adapter);
        mAdapter.addHeaderView(headerView);

        Logger.d("headerView height = " + headerView.getHeight() + "headerView y = " + headerView.getY());

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        //滚动事件设置, 实现标题滚动消失
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.d("headerViewY = " + headerView.getY() + " bigImageHeight = " + ivBigImage.getHeight() +
                        " tabLayoutHeight = " + tabLayout.getHeight() +
                        "\n dy = " + (ivBigImage.getHeight() + headerView.getY()));
                //调整TabLayout的显示
                if (ivBigImage.getHeight() + headerView.getY() > tabLayout.getHeight()) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }

            }
        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading here picks up any id that resetData set while the fragment was hidden.
        if (!hidden) {
            initData();
        }
    }

    private void initData() {
        Logger.d("initData...");
        // Ids are unique, so unique() gives this playlist's row or null when none matches.
        playList = playListDao.queryBuilder().where(PlayListDao.Properties.Id.eq(playListId)).unique();
        if (isRecentlyPlayList(playList)) {
            initRecentlyData();
        } else {
            initPlayListData();
        }
        // Built-in lists have no playlist rows behind them, so adding and managing songs are not
        // offered.
        if (isRecentlyPlayList(playList)) {
            addBtn.setVisibility(View.GONE);
            managerBtn.setVisibility(View.GONE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
            managerBtn.setVisibility(View.VISIBLE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isRecentlyPlayList(PlayList playList) {
        // Built-in lists are recognised by the names App gives them (recent_play, type 3; recent_add,
        // type 2), so any list with one of those names counts as built-in. A null name throws here.
        return playList != null && (playList.getName().equals("recent_play") || playList.getName().equals("recent_add"));
    }

    /**
     * Reads the songs of an ordinary playlist through its join rows, ordered by their Sort value.
     */
    private void initPlayListData() {
        if (playList != null) {
            tvTabTitle.setText(playList.getName());
            if (!TextUtils.isEmpty(playList.getImagePath())) {
                Glide.with(getActivity()).load(playList.getImagePath()).dontAnimate().centerCrop().into(ivBigImage);
                Glide.with(getActivity()).load(playList.getImagePath()).dontAnimate().centerCrop().into(ivSmallImage);
            } else {
                Glide.with(getActivity()).load(R.mipmap.music_common_default).dontAnimate().centerCrop().into(ivBigImage);
                Glide.with(getActivity()).load(R.mipmap.music_common_default).dontAnimate().centerCrop().into(ivSmallImage);
            }
            musicList.clear();
            // Clearing greenDAO's cached join entities forces the query below to build fresh
            // objects, so changes saved by the add or manage pages show up.
            playListMusicDao.detachAll();
            List<PlayListMusic> playListMusics = playListMusicDao.queryBuilder()
                    .where(PlayListMusicDao.Properties.PlayListId.eq(playListId))
                    .orderAsc(PlayListMusicDao.Properties.Sort).list();
            for (int i = 0; i < playListMusics.size(); i++) {
                // Each join row resolves to its MusicInfo, so the order of musicList follows the
                // join rows' Sort values.
                musicList.add(playListMusics.get(i).getMusicInfo());
            }
            if (!TextUtils.isEmpty(playList.getImagePath()) && ivBigImage != null && ivSmallImage != null) {
                Glide.with(getActivity()).load(playList.getImagePath()).centerCrop().dontAnimate().into(ivSmallImage);
                Glide.with(getActivity()).load(playList.getImagePath()).centerCrop().dontAnimate().into(ivBigImage);
            }
        }
    }

    /**
     * The same cover and title handling as for ordinary playlists, but the songs come from a
     * different source.
     */
    private void initRecentlyData() {
        if (playList != null) {
            tvTabTitle.setText(playList.getName());
            if (!TextUtils.isEmpty(playList.getImagePath())) {
                Glide.with(getActivity()).load(playList.getImagePath()).dontAnimate().centerCrop().into(ivBigImage);
                Glide.with(getActivity()).load(playList.getImagePath()).dontAnimate().centerCrop().into(ivSmallImage);
            } else {
                Glide.with(getActivity()).load(R.mipmap.music_common_default).dontAnimate().centerCrop().into(ivBigImage);
                Glide.with(getActivity()).load(R.mipmap.music_common_default).dontAnimate().centerCrop().into(ivSmallImage);
            }
            musicList.clear();
            if (playList.getName().equals("recent_play")) {
                // "recent_play" lists play history with the most recently updated entry first.
                List<PlayHistory> playHistories = playHistoryDao.queryBuilder()
                        .orderDesc(PlayHistoryDao.Properties.UpdateDate).list();
                for (int i = 0; i < playHistories.size(); i++) {
                    musicList.add(playHistories.get(i).getMusicInfo());
                }
            } else {
                // Any other built-in list, meaning "recent_add", shows every stored song with the
                // newest AddDate first.
                List<MusicInfo> infos = musicInfoDao.queryBuilder()
                        .orderDesc(MusicInfoDao.Properties.AddDate).list();
                musicList.addAll(infos);
            }
        }
    }

    /**
     * 打开更多选项的对话框
     */
    private void openMoreDialog(MusicInfo music) {
        //弹出功能菜单
        PlayListDetailDialogAdapter mainMenuDialogAdapter = new PlayListDetailDialogAdapter(this, playList, music);
        // Registers this fragment as the DeleteFinishListener, so a delete made from the dialog
        // reloads the list through onDeleteFinish.
        mainMenuDialogAdapter.setCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applying the theme on every resume brings in a theme chosen while another screen was in
        // front.
        setTheme();
    }

    @OnClick({R.id.music_tab_left_icon})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_tab_left_icon:
                mActivity.hidePlayListDetailFragment();
                break;
        }
    }

    /**
     * Uses ivMask, which onCreateView sets, so it relies on onResume coming after view creation.
     */
    private void setTheme() {
        ThemeConfig config = ThemeManager.getInstance().getCurrentTheme();
        fragmentContainer.setBackgroundResource(config.getBackgroundRes());
        ivMask.setBackgroundColor(config.getMaskColor());
    }

    private void shufflePlayAllMusic() {
        // Shuffle is stored as the play mode before the event is posted, and the whole of
        // musicList goes out with the event.
        App.preferences.put("play_mode", PlayModeEnum.SHUFFLE.value());
        EventBus.getDefault().post(new ShufflePlayAllMusicAction(musicList));
    }

    /**
     * 打开播放列表歌曲管理
     */
    private void openPlayListManagerMusicPage() {
        Intent intent = new Intent(getContext(), PlayListMusicManagerActivity.class);
        intent.putExtra("playlist_id", playListId);
        // Uses the same request code 0 as the add page, so either page closing triggers a reload.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; a cancelled result reloads the list too.
        if (requestCode == 0) {
            initData();
        }
    }

    @Override
    public void onDeleteFinish() {
        // Called back from PlayListDetailDialogAdapter after a song is removed, so the list
        // reloads from the database.
        initData();
    }
}
