/*
 * Shows the songs of one artist or album in a list, under a header with cover art, a shuffle
 * button and buttons that open the playlist add and manage pages. resetData stores the ids from a
 * Bundle, and initData queries the DAOs and refills the shared musicList each time the fragment
 * resumes, is unhidden or a delete finishes. Tapping a row loads the list into the play queue if
 * it is not already there, then posts a PlayAction over EventBus. Scrolling shows or hides the tab
 * bar depending on how far the header has moved.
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
import tube.music.player.mp3.player.dialog.MusicListSingleDialogAdapter;
import tube.music.player.mp3.player.enums.PlayModeEnum;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.event.ShufflePlayAllMusicAction;
import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.AlbumInfoDao;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.ArtistInfoDao;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;

public class MusicDetailListFragment extends BaseFragment implements MusicListSingleDialogAdapter.DeleteFinishListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_container)
    View fragmentContainer;
    /**
     * The adapter keeps this same instance, so reloads clear it and add to it rather than assign a
     * new list; a new list would leave the adapter showing stale rows.
     */
    private List<MusicInfo> musicList = new ArrayList<>();
    private HeaderAndFooterWrapper<MusicInfo> mAdapter;
    private View headerView;
    private ImageView ivBigImage;
    private ImageView ivSmallImage;
    private ImageView ivMask;
    @BindView(R.id.music_common_container_tab_layout)
    RelativeLayout tabLayout;
    @BindView(R.id.music_tab_title)
    TextView tabTitle;
    /**
     * Each id is -1 when absent from the Bundle; initData acts on artistId and albumId, while
     * playListId is only passed on to the add and manage pages.
     */
    private long playListId;
    private long albumId;
    private long artistId;
    private String name;
    private MusicInfoDao musicInfoDao;
    private AlbumInfoDao albumInfoDao;
    private ArtistInfoDao artistInfoDao;
    private AlbumInfo albumInfo;
    private ArtistInfo artistInfo;
    private App app;
    private MainActivity mActivity;

    /**
     * Must run before the fragment resumes or is unhidden, because those callbacks call initData,
     * which reads these fields; a missing "name" key leaves name null and the tab title empty.
     */
    public void resetData(Bundle bundle) {
        playListId = bundle.getLong("playlist_id", -1);
        albumId = bundle.getLong("album_id", -1);
        artistId = bundle.getLong("artist_id", -1);
        name = bundle.getString("name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_common_list_container_layout, container, false);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        mActivity = (MainActivity) getActivity();
        app = (App) mActivity.getApplication();
        DaoSession daoSession = app.getDaoSession();
        musicInfoDao = daoSession.getMusicInfoDao();
        albumInfoDao = daoSession.getAlbumInfoDao();
        artistInfoDao = daoSession.getArtistInfoDao();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the ButterKnife fields and DAOs are already set; init builds
        // mAdapter and the header views that initData and setTheme use.
        init();
    }

    private void init() {
        CommonAdapter<MusicInfo> adapter = new CommonAdapter<MusicInfo>(getContext(), R.layout.music_common_list_item_layout, musicList) {

            @Override
            protected void convert(ViewHolder viewHolder, final MusicInfo musicInfo, int position) {
                viewHolder.setText(R.id.music_common_play_list_music_name, musicInfo.getTitle());
                viewHolder.setText(R.id.music_common_play_list_author_name, musicInfo.getArtist());
                viewHolder.setOnClickListener(R.id.music_common_list_item_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMoreDialog(musicInfo);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // List.equals compares element by element, so the queue is replaced only when its
                // contents or their order differ from this list.
                if (!PlayQueueManager.getInstance().getQueue().equals(musicList)) {
                    PlayQueueManager.getInstance().replaceQueue(musicList);
                }
                // Adapter positions count the header, so with one header position 1 maps to index
                // 0; tapping the header gives -1 and is ignored by the range check.
                int index = position - mAdapter.getHeadersCount();
                if (index >= 0 && index < musicList.size()) {
                    MusicInfo musicInfo = musicList.get(index);
                    EventBus.getDefault().post(new PlayAction(musicInfo));
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper adds the header as an extra row before the inner adapter's rows, which is
        // why click positions are shifted above.
        mAdapter = new HeaderAndFooterWrapper<>(adapter);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.music_common_list_header_layout, null);
        headerView.findViewById(R.id.music_common_shuffle_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shufflePlayAllMusic();
            }
        });
        ivBigImage = (ImageView) headerView.findViewById(R.id.music_common_big_image);
        ivSmallImage = (ImageView) headerView.findViewById(R.id.music_common_small_image);
        ivMask = (ImageView) headerView.findViewById(R.id.music_main_operator_mask);
        headerView.findViewById(R.id.manger_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayListManagerMusicPage();
            }
        });
        headerView.findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayListAddMusicPage();
            }
        });
        mAdapter.addHeaderView(headerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // headerView.getY() goes negative as the header scrolls up. With a 600 px big
                // image and a 150 px tab bar, Y = -400 gives 200 > 150 and the bar stays visible,
                // while Y = -500 gives 100 and the bar is hidden.
                if (ivBigImage.getHeight() + headerView.getY() > tabLayout.getHeight()) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        Logger.d("initData...");
        // When both ids are set, the album block runs second and clears the list, so album songs
        // and album art win over the artist's.
        if (artistId != -1) {
            albumInfo = null;
            // If neither id is set, musicList, artistInfo and albumInfo keep what the last load
            // left.
            musicList.clear();
            // unique() returns null when no row matches, which makes setHeadViewImage fall back to
            // the default image.
            artistInfo = artistInfoDao.queryBuilder().where(ArtistInfoDao.Properties.Id.eq(artistId)).unique();
            Logger.d("artistInfo = " + artistInfo);
            List<MusicInfo> musicInfoList = musicInfoDao.queryBuilder().where(MusicInfoDao.Properties.ArtistId.eq(artistId)).list();
            musicList.addAll(musicInfoList);
        }
        if (albumId != -1) {
            artistInfo = null;
            musicList.clear();
            albumInfo = albumInfoDao.queryBuilder().where(AlbumInfoDao.Properties.Id.eq(albumId)).unique();
            Logger.d("albumInfo = " + albumInfo);
            List<MusicInfo> musicInfoList = musicInfoDao.queryBuilder().where(MusicInfoDao.Properties.AlbumId.eq(albumId)).list();
            musicList.addAll(musicInfoList);
        }

        setHeadViewImage();
        tabTitle.setText(name);
        // mAdapter is null until init has run, for example if onHiddenChanged fires before
        // onActivityCreated.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void openMoreDialog(MusicInfo musicInfo) {
        // The fragment registers itself so that a delete triggers onDeleteFinish and the list is
        // reloaded from the database.
        MusicListSingleDialogAdapter musicListSingleDialogAdapter = new MusicListSingleDialogAdapter(this, musicInfo);
        musicListSingleDialogAdapter.setDeleteFinishListener(this);
    }

    private void openPlayListAddMusicPage() {
        Intent intent = new Intent(getContext(), InitPlayListMusicActivity.class);
        // The playlist id is passed as an extra; it is -1 when resetData found no "playlist_id"
        // key.
        intent.putExtra("playlist_id", playListId);
        startActivity(intent);
    }

    private void openPlayListManagerMusicPage() {
        Intent intent = new Intent(getContext(), PlayListMusicManagerActivity.class);
        intent.putExtra("playlist_id", playListId);
        startActivity(intent);
    }

    /**
     * Artist art comes first, then album art, then the bundled default, and each case loads the
     * same image into both the big and the small header views.
     */
    private void setHeadViewImage() {
        if (artistInfo != null && !TextUtils.isEmpty(artistInfo.getImagePath())) {
            Glide.with(getContext()).load(artistInfo.getImagePath()).dontAnimate().centerCrop().into(ivBigImage);
            Glide.with(getContext()).load(artistInfo.getImagePath()).dontAnimate().centerCrop().into(ivSmallImage);
        } else if (albumInfo != null && !TextUtils.isEmpty(albumInfo.getImagePath())) {
            Glide.with(getContext()).load(albumInfo.getImagePath()).dontAnimate().centerCrop().into(ivBigImage);
            Glide.with(getContext()).load(albumInfo.getImagePath()).dontAnimate().centerCrop().into(ivSmallImage);
        } else {
            Glide.with(getContext()).load(R.mipmap.music_common_default).dontAnimate().centerCrop().into(ivBigImage);
            Glide.with(getContext()).load(R.mipmap.music_common_default).dontAnimate().centerCrop().into(ivSmallImage);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, so a new resetData bundle shows
        // without re-creating the view.
        if (!hidden) {
            initData();
        }
    }

    private void setTheme() {
        ThemeConfig config = ThemeManager.getInstance().getCurrentTheme();
        // ivMask is set in init, which runs in onActivityCreated before the first onResume, so it
        // is not null here.
        fragmentContainer.setBackgroundResource(config.getBackgroundRes());
        ivMask.setBackgroundColor(config.getMaskColor());
    }

    @Override
    public void onResume() {
        super.onResume();
        setTheme();
        // Reloading on every resume picks up songs added or removed on the playlist pages started
        // from the header.
        initData();
    }

    /**
     * 随机播放当前歌单所有数据
     */
    private void shufflePlayAllMusic() {
        // The shuffle mode is saved to preferences before the event is posted, so any handler that
        // reads the play mode sees SHUFFLE.
        App.preferences.put("play_mode", PlayModeEnum.SHUFFLE.value());
        EventBus.getDefault().post(new ShufflePlayAllMusicAction(musicList));
    }

    @OnClick({R.id.music_tab_left_icon})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_tab_left_icon:
                // Hiding is left to MainActivity rather than done by the fragment itself.
                mActivity.hideMusicDetailListFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteFinish() {
        initData();
    }
}
