/*
 * Shows a three-column grid of the three most recently played tracks and the three most recently
 * added tracks, each group under a full-width section row. onActivityCreated gets the DAOs, then
 * initData fills musicList from the database, and init builds a MultiItemTypeAdapter wrapped in a
 * HeaderAndFooterWrapper around that same list. Null entries in musicList mark section rows. The
 * two delegates pick a layout by nullness, and the grid's span lookup gives null entries all three
 * columns. When the fragment is shown again, initData reloads the list in place and either
 * refreshes or rebuilds the adapters. Tapping a track posts a PlayAction and switches to the
 * playing screen, while tapping a section row opens RecentlyDetailActivity.
 */
package tube.music.player.mp3.player.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseFragment;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistory;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;

public class RecentlyFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_container)
    LinearLayout fragmentContainer;
    /**
     * Outer adapter set on the RecyclerView; its header count offsets every adapter position
     * relative to musicList.
     */
    private HeaderAndFooterWrapper<MusicInfo> headerAndFooterWrapper;
    private MultiItemTypeAdapter<MusicInfo> multiItemTypeAdapter;
    /**
     * Shared by both delegates, the span lookup and the click handler; initData clears and refills
     * this same instance so the adapters see new data without being recreated.
     */
    private List<MusicInfo> musicList = new ArrayList<>();
    /**
     * Null until initData first runs; init adds the no-history header only once this is non-null
     * and empty.
     */
    private List<PlayHistory> recentlyPlayList;
    private List<MusicInfo> recentAddList;
    private MusicInfoDao musicInfoDao;
    private PlayHistoryDao playHistoryDao;
    private App app;
    private MainActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recently, container, false);
        // Fills recyclerView and fragmentContainer, which init uses later.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to MainActivity, whose showPlayingFragment the click handler
        // calls.
        mActivity = (MainActivity) getActivity();
        app = (App) mActivity.getApplication();
        DaoSession daoSession = app.getDaoSession();
        musicInfoDao = daoSession.getMusicInfoDao();
        playHistoryDao = daoSession.getPlayHistoryDao();
        // Order matters: initData must run first so recentlyPlayList is set when init decides
        // whether to add the header.
        initData();
        init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("onHiddenChanged...");
        // Reloads only when becoming visible, so plays or additions made while hidden appear.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("onResume...");
    }

    private void initData() {

        Logger.d("initData...");
        // Cleared rather than replaced, because the adapter holds this list reference.
        musicList.clear();
        // The newest three play-history rows by UpdateDate; the MusicInfo linked to each row
        // becomes a grid cell.
        recentlyPlayList =
                playHistoryDao.queryBuilder().orderDesc(PlayHistoryDao.Properties.UpdateDate).limit(
                        3).list();
        // The played section row is added only when history exists. Example: 2 played and 3 added
        // tracks give [null, p1, p2, null, a1, a2, a3], which is 7 entries.
        if (!recentlyPlayList.isEmpty()) {
            musicList.add(null);
            for (int i = 0; i < recentlyPlayList.size(); i++) {
                musicList.add(recentlyPlayList.get(i).getMusicInfo());
            }
        }
        // The added section row is always present, even when no tracks have been added.
        musicList.add(null);
        recentAddList =
                musicInfoDao.queryBuilder().orderDesc(MusicInfoDao.Properties.AddDate).limit(
                        3).list();
        musicList.addAll(recentAddList);


        // Null on the first call from onActivityCreated, because the adapter is only created
        // afterwards in init. init alone adds the empty-history header, so once history appears
        // or goes, init builds the list again.
        if (multiItemTypeAdapter != null) {
            if ((headerAndFooterWrapper.getHeadersCount() > 0) != recentlyPlayList.isEmpty()) {
                init();
            } else {
                multiItemTypeAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Passes the section kind as the recent_type extra; the click handler uses recent_played or
     * recent_added.
     */
    private void showRecentlyPage(String type) {
        Intent intent = new Intent(getContext(), RecentlyDetailActivity.class);
        intent.putExtra("recent_type", type);
        startActivity(intent);
    }


    /**
     * Each call creates a fresh adapter pair and sets it on the RecyclerView, replacing the
     * earlier one; it runs once after the first initData and again whenever the need for the
     * header changes.
     */
    public void init() {
        multiItemTypeAdapter = new MultiItemTypeAdapter<>(mActivity, musicList);
        multiItemTypeAdapter.addItemViewDelegate(new SectionHeaderDelegate());
        multiItemTypeAdapter.addItemViewDelegate(new MusicItemDelegate());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        // Subtracts the wrapper's header count to map a grid position back into musicList. Null
        // section rows span all 3 columns and tracks take 1. Example: with no header, [null, p1,
        // p2, null, a1] lays out as a full row, two cells, a full row and one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int position = i - headerAndFooterWrapper.getHeadersCount();
                if (musicList.get(position)==null){
                    return 3;
                }
                return 1;
            }
        });
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(multiItemTypeAdapter);
        // The header is decided here; initData calls init again when history appears or goes.
        if (recentlyPlayList != null && recentlyPlayList.isEmpty()) {
            // Inflated against fragmentContainer only for its layout params; attachToRoot is
            // false.
            View viewHeader = LayoutInflater.from(getContext()).inflate(R.layout.music_recently_noplayed_list_head, fragmentContainer, false);
            headerAndFooterWrapper.addHeaderView(viewHeader);
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(headerAndFooterWrapper);
        multiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                // Positions include the header views of the wrapper
                if (headerAndFooterWrapper.getHeadersCount() > 0 && position >= headerAndFooterWrapper.getHeadersCount()) {
                    // With the header present there is no played section, so the first position
                    // after the header is the added section row; later positions map to tracks by
                    // subtracting the header count.
                    if (position == headerAndFooterWrapper.getHeadersCount()) {
                        showRecentlyPage("recent_added");
                    } else {
                        EventBus.getDefault().post(new PlayAction(musicList.get(position - headerAndFooterWrapper.getHeadersCount())));
                        mActivity.showPlayingFragment();
                    }
                } else {
                    // Without a header, positions index musicList directly.
                    if (musicList.get(position) == null) {
                        // A null at position 0 is the played section row only when history exists;
                        // any other null is the added section row.
                        if (position == 0 && !recentlyPlayList.isEmpty()) {
                            showRecentlyPage("recent_played");
                        } else {
                            showRecentlyPage("recent_added");
                        }
                    } else {
                        // The play request goes out on the default EventBus, then the host
                        // activity switches to the playing screen.
                        EventBus.getDefault().post(new PlayAction(musicList.get(position)));
                        mActivity.showPlayingFragment();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }


    /**
     * Titles the null entries: position 0 gets the recently played string and every other position
     * gets the recently added string.
     */
    public class SectionHeaderDelegate implements ItemViewDelegate<MusicInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.music_recently_tablist_item;
        }

        @Override
        public boolean isForViewType(MusicInfo item, int position) {
            return item == null;
        }

        @Override
        public void convert(ViewHolder holder, MusicInfo musicInfo, int position) {
            if (position == 0) {
                holder.setText(R.id.id_music_recently_tabitem_title, getString(R.string.music_recently_played));
            } else {
                holder.setText(R.id.id_music_recently_tabitem_title, getString(R.string.music_recently_added));
            }
        }
    }

    /**
     * Renders non-null entries as grid cells showing title, artist and cover art.
     */
    public class MusicItemDelegate implements ItemViewDelegate<MusicInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.music_recently_tabitem_music;
        }

        @Override
        public boolean isForViewType(MusicInfo item, int position) {
            return item != null;
        }

        @Override
        public void convert(ViewHolder holder, MusicInfo musicInfo, int position) {
            holder.setText(R.id.id_music_recently_tabitem_music_name, musicInfo.getTitle());
            holder.setText(R.id.id_music_recently_tabitem_music_artist, musicInfo.getArtist());
            ImageView pic = holder.getView(R.id.id_music_recently_tabitem_music_image);
            // An empty or null image path loads the default album art resource instead; the same
            // resource also serves as placeholder and error image, so a failed load shows it too.
            Glide.with(getActivity())
                    .load(
                            TextUtils.isEmpty(musicInfo.getMusicImagePath()) ? R.mipmap.music_common_default_ab_pic : musicInfo
                                    .getMusicImagePath())
                    .centerCrop().dontAnimate().placeholder(R.mipmap.music_common_default_ab_pic).error(R.mipmap.music_common_default_ab_pic).into(pic);
        }
    }
}
