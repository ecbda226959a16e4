/*
 * Lists every playlist with its cover, song count and a more-options button, under a header
 * showing the number of playlists and buttons to create or manage them. onCreateView gets the DAOs
 * and onActivityCreated builds the adapter. initData then re-reads the playlists on resume, when
 * the fragment is shown again, when a request with code 0 returns, and when the options dialog
 * reports a rename or delete. Tapping a playlist passes its id to
 * MainActivity.showPlayListDetailFragment, which opens the detail screen.
 */
package tube.music.player.mp3.player.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseFragment;
import tube.music.player.mp3.player.util.SortUtils;
import tube.music.player.mp3.player.dialog.PlayListDialogAdapter;
import tube.music.player.mp3.player.dialog.SavePlayListDialogAdapter;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayHistoryDao;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;

/**
 * 播放列表界面
 *
 */
public class PlayListFragment extends BaseFragment implements View.OnClickListener, PlayListDialogAdapter.PlayListCallback {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    private MainActivity mActivity;
    private App app;
    private LoadPlayListDataTask loadPlayListDataTask;
    private PlayListDao playListDao;
    private PlayListMusicDao playListMusicDao;
    private PlayHistoryDao playHistoryDao;
    private MusicInfoDao musicInfoDao;
    /**
     * Shared with the row adapter, so initData refills this list in place and then notifies the
     * wrapper.
     */
    private List<PlayList> playLists = new ArrayList<>();
    private HeaderAndFooterWrapper<PlayList> mAdapter;
    /**
     * Stays null until init inflates the header, which is why updatePlayListHeader checks it.
     */
    TextView tvNewPlayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_song_list, container, false);
        ButterKnife.bind(this, rootView);
        mActivity = (MainActivity) getActivity();
        app = (App) mActivity.getApplication();
        playListDao = app.getDaoSession().getPlayListDao();
        playListMusicDao = app.getDaoSession().getPlayListMusicDao();
        playHistoryDao = app.getDaoSession().getPlayHistoryDao();
        musicInfoDao = app.getDaoSession().getMusicInfoDao();
        return rootView;
    }

    private void init() {
        CommonAdapter adapter = new CommonAdapter<PlayList>(mActivity, R.layout.music_list_playlist_item, playLists) {
            @Override
            protected void convert(ViewHolder holder, final PlayList playList, final int position) {
                holder.setText(R.id.playlist_item_name, playList.getName());
                int musicSize = 0;
                // Types 0 and 1 count the playlist's own songs, type 2 counts all stored music and
                // type 3 counts play history; any other type shows 0.
                switch (playList.getType()) {
                    case 0:
                    case 1:
                        musicSize = playList.getMusicList().size();
                        break;
                    case 2:
                        musicSize = (int) musicInfoDao.count();
                        break;
                    case 3:
                        musicSize = (int) playHistoryDao.count();
                        break;
                }
                holder.setText(R.id.playlist_item_size, getString(R.string.music_common_list_songs, musicSize));
                holder.setOnClickListener(R.id.playlist_item_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMoreDialog(playList);
                    }
                });
                ImageView iv_1 = holder.getView(R.id.playlist_item_image1);
                //封面
                Glide.with(getActivity()).load(TextUtils.isEmpty(playList.getImagePath()) ? R.mipmap.music_common_default_ab_pic : playList.getImagePath()).centerCrop().dontAnimate().placeholder(R.mipmap.music_common_default_ab_pic)
                        .error(R.mipmap.music_common_default_ab_pic)
                        .into(iv_1);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openPlayListDetailPage(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mAdapter = new HeaderAndFooterWrapper<PlayList>(adapter);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.music_list_playlist_header, null);
        ButterKnife.bind(headerView);
        tvNewPlayList = (TextView) headerView.findViewById(R.id.new_playList_tv);
        headerView.findViewById(R.id.add_btn).setOnClickListener(this);
        headerView.findViewById(R.id.manger_btn).setOnClickListener(this);
        // Sets the count from whatever playLists holds at this point; initData calls this again
        // after every reload.
        updatePlayListHeader();
        mAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 打开更多操作，弹出对话框
     */
    private void openMoreDialog(final PlayList playList) {
        // Passing this fragment as the callback lets onRenamed and onDeleteFinish reload the list
        // after the dialog changes a playlist.
        PlayListDialogAdapter playListDialogAdapter = new PlayListDialogAdapter(PlayListFragment.this, playList);
        playListDialogAdapter.setCallback(this);
    }

    /**
     * 歌单列表重命名返回接口，用于更新UI
     */
    @Override
    public void onRenamed() {
        initData();
    }

    @Override
    public void onDeleteFinish() {
        initData();
    }

    /**
     * 打开歌单详情界面
     */
    private void openPlayListDetailPage(int position) {
        // Removes the header offset: with one header, adapter position 1 is playLists.get(0), and
        // a tap on the header gives -1 and is ignored.
        position -= mAdapter.getHeadersCount();
        if (position >= 0 && position < playLists.size()) {
            PlayList playList = playLists.get(position);
            Bundle args = new Bundle();
            args.putLong("playlist_id", playList.getId());
            mActivity.showPlayListDetailFragment(args);
        }
    }

    /**
     * 打开歌单管理界面
     */
    private void openMangerPage() {
        startActivity(new Intent(getContext(), PlayListManagerActivity.class));
    }

    private class LoadPlayListDataTask extends AsyncTask<Void, Void, List<PlayList>> {

        PlayListFragment fragment;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.d("初始化PlayList数据...");
            fragment.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<PlayList> doInBackground(Void... voids) {
            return fragment.playListDao.queryBuilder().orderAsc(PlayListDao.Properties.Sort).list();
        }

        @Override
        protected void onPostExecute(List<PlayList> playLists) {
            super.onPostExecute(playLists);
            fragment.playLists.clear();
            fragment.playLists.addAll(playLists);
            if (fragment.mAdapter != null) {
                fragment.mAdapter.notifyDataSetChanged();
            }
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    public void initData() {
        // Clearing greenDAO's cached entities means the query builds fresh PlayList objects, so
        // their song lists, and the counts shown, reflect the latest changes.
        playListDao.detachAll();
        playListMusicDao.detachAll();
        playLists.clear();
        // The local list shadows the field; rows come back ordered by Sort, are reordered by
        // SortUtils.sortPlayLists, and only then copied into the field the adapter reads.
        List<PlayList> playLists = playListDao.queryBuilder().orderAsc(PlayListDao.Properties.Sort).list();
        SortUtils.sortPlayLists(playLists);
        this.playLists.addAll(playLists);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updatePlayListHeader();
    }

    /**
     * 更新歌单列表头部
     */
    private void updatePlayListHeader() {
        if (tvNewPlayList != null) {
            String newTitle = getString(R.string.music_list_playlist_unit);
            // When the string resource has a %d, the count is put in its place; otherwise it is
            // appended, so 4 playlists give the text followed by "(4)".
            if (newTitle.contains("%d")) {
                tvNewPlayList.setText(String.format(newTitle, playLists.size()));
            } else {
                tvNewPlayList.setText(newTitle + "(" + playLists.size() + ")");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the views once; onResume follows and loads the data through initData.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("onResume...");
        // Reloading on every resume also refreshes the list when the manage page, which is started
        // without a request code, closes.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when any request with code 0 returns, whatever its result code.
        if (requestCode == 0) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn:
                // The save dialog gets no callback, so a new playlist appears on the next reload
                // rather than right away.
                SavePlayListDialogAdapter dg = new SavePlayListDialogAdapter(getActivity(), null);
                break;
            case R.id.manger_btn:
                openMangerPage();
                break;
        }
    }
}
