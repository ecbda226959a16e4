/*
 * Lists artists from the ArtistInfo table that have at least one song, with a letter side bar for
 * jumping, a per-artist menu and a stored cover picture for each artist. initData starts
 * LoadArtistsTask. That task queries, filters and sorts off the main thread, then on the main
 * thread refills artistList, rebuilds the side bar index and builds the adapter again in
 * initViews. The side bar shows while the list is dragged and hides after a delay, through handler
 * and hideSideBarRunnable. Cover images arrive through onActivityResult and are stored on the
 * artist whose menu was opened last with openMoreDialog.
 */
package tube.music.player.mp3.player.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.soundcloud.android.crop.Crop;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseFragment;
import tube.music.player.mp3.player.dialog.MusicArtistListDialogAdapter;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.ArtistInfoDao;
import tube.music.player.mp3.player.util.SortUtils;
import tube.music.player.mp3.player.util.StorageUtils;
import tube.music.player.mp3.player.util.UriPathResolver;
import tube.music.player.mp3.player.view.SideBar;

public class ArtistListFragment extends BaseFragment implements MusicArtistListDialogAdapter.OnDeleteFinishListener {

    /**
     * These five fields are filled by ArtistListFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, so they are null before that.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.letter_tip_container)
    ViewGroup letterTipContainer;

    @BindView(R.id.letter_tip_text)
    TextView letterTipText;

    @BindView(R.id.side_bar)
    SideBar sideBar;

    private MainActivity mActivity;
    private App app;

    private EmptyWrapper<ArtistInfo> mAdapter;

    /**
     * Rows shown by the list; loads refill it in place with clear and addAll, and initViews hands
     * this same list object to each new adapter.
     */
    private List<ArtistInfo> artistList = new ArrayList<>();

    /**
     * Artist whose menu was opened last; saveArtistPhoto writes the cover path to it, and it stays
     * null until a menu is opened.
     */
    private ArtistInfo artistInfo;

    private ArtistInfoDao artistInfoDao;
    /**
     * The pending, running or last finished load; initData checks its status so only one load runs
     * at a time.
     */
    private LoadArtistsTask loadArtistDataTask;
    /**
     * Set in initViews; side bar letter touches scroll the list through it.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onCreateView has already run by now, so artistInfoDao is set when the first load queries
        // it.
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This result only reloads the list, whatever its result code.
            case 20000:
                initData();
                break;
            case 10040:
                // Needs RESULT_OK, an intent and a non-empty "image_path" extra; that path is
                // stored as the cover without cropping.
                if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("image_path"))) {
                    saveArtistPhoto(data.getStringExtra("image_path"));
                }
                break;
            case 10020:
                if (data != null) {
                    // The returned image URI goes to the square crop, whose result comes back to
                    // this method under Crop.REQUEST_CROP.
                    Uri uri = data.getData();
                    startCutPhoto(uri);
                }
                break;

            case Crop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Crop.getOutput gives the output URI chosen in startCutPhoto, which
                    // UriPathResolver turns into a file path before it is saved.
                    Uri resultUri = Crop.getOutput(data);
                    String resultPath = UriPathResolver.resolvePath(getContext(), resultUri);
                    saveArtistPhoto(resultPath);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        ButterKnife.bind(this, view);
        // The host must be a MainActivity, since openMusicListPage calls its
        // showMusicDetailListFragment; any other host fails this cast.
        mActivity = (MainActivity) getActivity();
        app = (App) mActivity.getApplication();
        artistInfoDao = app.getDaoSession().getArtistInfoDao();
        return view;
    }

    @Override
    public void onDeleteFinish() {
        // Called by the artist menu after a delete; the reload also drops any artist left with no
        // songs.
        initData();
    }

    /**
     * Bound to the Looper of the thread that builds the fragment; this class uses it only to post
     * and cancel hideSideBarRunnable, so handleMessage adds nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Scheduled 2000 ms after scrolling stops and 3000 ms after a side bar touch ends; dragging or
     * a new touch cancels it.
     */
    Runnable hideSideBarRunnable = new Runnable() {
        @Override
        public void run() {
            sideBar.setVisibility(View.GONE);
        }
    };

    /**
     * Hides only the letter tip overlay; the side bar's own visibility is left unchanged.
     */
    public void hideSideBar() {
        letterTipContainer.setVisibility(View.GONE);
    }

    private void initData() {
        // A call made while a load is pending or running is dropped, not queued; for example, a
        // delete that finishes mid-load starts no second query.
        if (loadArtistDataTask == null || loadArtistDataTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadArtistDataTask = new LoadArtistsTask();
            // The thread pool executor lets this load run alongside other AsyncTasks instead of
            // waiting behind them on the serial default executor.
            loadArtistDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Runs after every finished load: builds a new adapter over artistList inside an EmptyWrapper
     * and installs the scroll listener that shows and hides the side bar.
     */
    private void initViews() {
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        CommonAdapter NormalAdapter = new CommonAdapter(mActivity, R.layout.music_list_artists_item, artistList) {
            protected void bindArtistItem(ViewHolder holder, final ArtistInfo artistInfo, int position) {
                holder.setText(R.id.artist_item_name, artistInfo.getName());
                // The music list is non-null and non-empty here, because the load drops artists
                // without songs.
                holder.setText(R.id.artist_item_size, getString(R.string.music_common_list_song, artistInfo.getMusicList().size()));
                holder.setOnClickListener(R.id.artist_item_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMoreDialog(artistInfo);
                    }
                });
                Logger.d("artistInfo = " + artistInfo);
                final ImageView ivCover = holder.getView(R.id.artist_item_image);
               // An empty image path loads the default picture directly; a path that fails to load
               // falls back to the same picture through error().
               Glide.with(getContext())
                        .load(TextUtils.isEmpty(artistInfo.getImagePath()) ? R.mipmap.music_common_default_ab_pic : artistInfo.getImagePath())
                        .centerCrop().dontAnimate().placeholder(R.mipmap.music_common_default_ab_pic)
                        .error(R.mipmap.music_common_default_ab_pic)
                        .into(ivCover);

            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                // The adapter is raw-typed, so each item arrives as Object and must be cast.
                ArtistInfo artistInfo = (ArtistInfo) o;
                bindArtistItem(holder, artistInfo, position);
            }
        };

        NormalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openMusicListPage(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // While artistList is empty, the wrapper shows emptyView in place of rows; its button
        // opens the scan page.
        mAdapter = new EmptyWrapper<>(NormalAdapter);
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.music_list_empty, recyclerView, false);
        emptyView.findViewById(R.id.result_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanPage();
            }
        });
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        // The listener of an earlier build of the list goes first.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // No hide is scheduled while a finger is on the side bar; onTouchUp
                        // schedules it instead.
                        if (!sideBar.isTouching()) {
                            handler.postDelayed(hideSideBarRunnable, 2000);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Dragging shows the bar and cancels any pending hide, so the bar stays up
                        // for the whole drag.
                        sideBar.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(hideSideBarRunnable);
                }
            }
        });
    }


    /**
     * Repeats LoadArtistsTask's query, filter and sort on the calling thread, then refreshes
     * artistList, the adapter and the side bar in place, without the progress bar or initViews.
     */
    private void loadDataOnMainThrean() {
        List<ArtistInfo> artistInfoList = artistInfoDao.queryBuilder()
                .orderAsc(ArtistInfoDao.Properties.Name)
                .list();
        for (Iterator<ArtistInfo> iterator = artistInfoList.iterator(); iterator.hasNext(); ) {
            ArtistInfo artistInfo = iterator.next();
            if (artistInfo.getMusicList() == null || artistInfo.getMusicList().size() == 0) {
                iterator.remove();
            }
        }
        SortUtils.sortArtists(artistInfoList);
        artistList.clear();
        artistList.addAll(artistInfoList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        setSideBarData();
    }


    private void openMoreDialog(ArtistInfo artistInfo) {
        // Remembered for saveArtistPhoto; the dialog gets this fragment as host and listener, so a
        // delete there calls onDeleteFinish.
        this.artistInfo = artistInfo;
        MusicArtistListDialogAdapter dialog = new MusicArtistListDialogAdapter(this, artistInfo);
        dialog.setListener(this);
    }

    private void openMusicListPage(int position) {
        // Positions outside artistList are ignored, such as a stale one after a reload.
        if (position >= 0 && position < artistList.size()) {
            Bundle args = new Bundle();
            ArtistInfo artistInfo = artistList.get(position);
            // The detail screen receives the artist's database id and name under "artist_id" and
            // "name".
            args.putLong("artist_id", artistInfo.getId());
            args.putString("name", artistInfo.getName());
            mActivity.showMusicDetailListFragment(args);
        }
    }


    /**
     * 修改歌手封面
     */
    private void saveArtistPhoto(String path) {
        // With no artist chosen through openMoreDialog, the path is dropped.
        if (artistInfo != null) {
            artistInfo.setImagePath(path);
            // Writing the row keeps the new cover across later reloads.
            artistInfoDao.save(artistInfo);
            // indexOf compares with equals; when the list holds a matching entry, its path is set
            // as well and the rows redraw.
            int justIndex = artistList.indexOf(artistInfo);
            if (justIndex != -1) {
                artistList.get(justIndex).setImagePath(path);
                mAdapter.notifyDataSetChanged();
            }

        }
    }


    private class LoadArtistsTask extends AsyncTask<Void, Void, List<ArtistInfo>> {

        /**
         * Runs on the main thread before the query, so the progress bar shows until
         * onArtistsLoaded hides it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.d("initData...");
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<ArtistInfo> doInBackground(Void... voids) {
            return queryArtists(voids);
        }

        protected List<ArtistInfo> queryArtists(Void[] params) {
            // The name order from the query is replaced by SortUtils.sortArtists below, and that
            // order is what the rows and side bar index use.
            List<ArtistInfo> artistInfoList = artistInfoDao.queryBuilder()
                    .orderAsc(ArtistInfoDao.Properties.Name)
                    .list();
            for (Iterator<ArtistInfo> iterator = artistInfoList.iterator(); iterator.hasNext(); ) {
                ArtistInfo artistInfo = iterator.next();
                // Artists with a null or empty music list are removed through the iterator, so
                // every row shows at least one song.
                if (artistInfo.getMusicList() == null || artistInfo.getMusicList().size() == 0) {
                    iterator.remove();
                }
            }
            SortUtils.sortArtists(artistInfoList);
            return artistInfoList;
        }

        protected void onPostExecute(List<ArtistInfo> artistInfoList) {
            onArtistsLoaded(artistInfoList);
        }

        private void onArtistsLoaded(List<ArtistInfo> result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Refilling in place keeps artistList the same object that initViews, just below,
            // gives to the new adapter.
            artistList.clear();
            artistList.addAll(result);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            setSideBarData();
            initViews();
        }
    }


    /**
     * Maps each first letter to the index of the first artist with it, walking artistList in
     * order; LinkedHashMap keeps that order for the side bar. Example: Adele, alan, Beck, 3 Doors
     * gives A→0 (alan's A is taken), B→2, #→3.
     */
    private void setSideBarData() {
        LinkedHashMap<String, Integer> indexMap = new LinkedHashMap<>();
        for (int i = 0; i < artistList.size(); i++) {
            ArtistInfo artistInfo = artistList.get(i);
            // Artists with an empty name get no entry.
            if (!TextUtils.isEmpty(artistInfo.getName())) {
                char ch;
                String currentLetter = artistInfo.getName().substring(0, 1).toUpperCase();
                if (TextUtils.isEmpty(artistInfo.getName())) {
                    ch = '#';
                } else {
                    ch = artistInfo.getName().charAt(0);  //字符串第一个字符
                }
                // Only ASCII letters get their own upper-cased key; digits, symbols and other
                // scripts all share "#", which keeps the first index seen.
                if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) { //英文字母
                    if (indexMap.get(currentLetter) == null) {
                        indexMap.put(currentLetter, i);
                    }
                } else { //其他字符
                    if (indexMap.get("#") == null) {
                        indexMap.put("#", i);
                    }
                }
            }
        }
        sideBar.setData(indexMap);
        sideBar.setOnTouchLetterListener(new SideBar.OnTouchLetterListener() {
            @Override
            public void onTouchDown() {
                // A touch cancels any pending hide and shows the letter tip while the finger is
                // down.
                handler.removeCallbacks(hideSideBarRunnable);
                letterTipContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchLetter(String letter, int index) {
                Logger.d("on touch letter = " + letter + " index = " + index);
                if (!TextUtils.isEmpty(letter)) {
                    letterTipText.setText(letter);
                    // Scrolls so the first artist for that letter sits at the top of the list.
                    linearLayoutManager.scrollToPositionWithOffset(index, 0);
                    linearLayoutManager.setStackFromEnd(true);
                }
            }

            @Override
            public void onTouchUp() {
                // Lifting the finger hides the tip at once and the side bar after 3000 ms.
                handler.postDelayed(hideSideBarRunnable, 3000);
                letterTipContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Crops the picked image to a square file named "artist_" plus the current milliseconds plus
     * ".png", e.g. artist_12345.png. The directory string is joined without a separator, so it
     * must end with one. The result returns here under Crop.REQUEST_CROP.
     */
    private void startCutPhoto(Uri uri) {
        String splitName = System.currentTimeMillis() + ".png";
        String outimage_path = StorageUtils.getImageDir() + "artist_" + splitName;
        File outfile = new File(outimage_path);
        Uri out = Uri.fromFile(outfile);
        Crop.of(uri, out).asSquare().start(getContext(), this);
    }
}
