/*
 * Lists the albums stored in the greenDAO AlbumInfo table as a two-column grid, with an
 * alphabetical side bar for jumping to a letter. Loading runs in an AsyncTask: the worker thread
 * queries albums whose artist is not MediaStore's unknown string, drops albums with no songs and
 * sorts them, then the main thread replaces albumList in place, rebuilds the side bar index and
 * rebuilds the adapter and scroll listener. albumList is the one list shared by the adapter, the
 * side bar's letter-to-index map and the click handlers, so grid positions and side bar indices
 * are plain list indices. Loads start in onActivityCreated, after a delete callback and after
 * activity result 20000; image results update the album remembered by openMoreDialog.
 */
package tube.music.player.mp3.player.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import tube.music.player.mp3.player.util.SortUtils;
import tube.music.player.mp3.player.util.StorageUtils;
import tube.music.player.mp3.player.util.UriPathResolver;
import tube.music.player.mp3.player.dialog.MusicAlbumListDialogAdapter;
import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.AlbumInfoDao;
import tube.music.player.mp3.player.view.SideBar;

/**
 * 专辑列表页面
 */

public class AlbumListFragment extends BaseFragment implements MusicAlbumListDialogAdapter.DeleteFinishListener {

    /**
     * ButterKnife assigns these in onCreateView; they are null before then, so no code touching
     * views may run earlier.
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

    /**
     * Created once in the constructor and only ever cleared and refilled, so the adapter, which
     * holds this same reference, always sees the current albums.
     */
    private List<AlbumInfo> albumList;
    private AlbumInfoDao albumInfoDao;
    /**
     * Stays null until the first load finishes and initViews runs, which is why callers check it
     * before notifying.
     */
    private EmptyWrapper<AlbumInfo> mAdapter;
    private LoadAlbumsTask loadAlbumDataTask;
    private GridLayoutManager gridLayoutManager;
    private MainActivity mActivity;
    private App app;

    // 当前打开更多菜单的专辑
    private AlbumInfo albumInfo;


    public AlbumListFragment() {
        albumList = new ArrayList<>();
    }

    /**
     * doInBackground runs the database query off the main thread; onPostExecute runs on the main
     * thread, so only that side touches views and albumList.
     */
    private class LoadAlbumsTask extends AsyncTask<Void, Void, List<AlbumInfo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.d("initData...");
            progressBar.setVisibility(View.VISIBLE);
        }

        protected List<AlbumInfo> queryAlbums(Void... none) {
            List<AlbumInfo> albumInfos = albumInfoDao.queryBuilder()
                    .where(AlbumInfoDao.Properties.Artist.notEq(MediaStore.UNKNOWN_STRING)).orderAsc(AlbumInfoDao.Properties.Name).list();

            // 去除没有歌曲的专辑
            Iterator<AlbumInfo> it = albumInfos.iterator();
            // Removal goes through the iterator because calling remove on the list during a
            // for-each would throw ConcurrentModificationException.
            while (it.hasNext()) {
                AlbumInfo info = it.next();
                if (info.getMusicList() == null || info.getMusicList().size() == 0)
                    it.remove();
            }

            // This order replaces the name order from the query and is the order that side bar
            // indices and click positions depend on.
            SortUtils.sortAlbums(albumInfos);
            return albumInfos;
        }

        protected void showAlbums(List<AlbumInfo> albums) {
            super.onPostExecute(albums);
            progressBar.setVisibility(View.GONE);
            // The list is refilled in place rather than reassigned, keeping the adapter's
            // reference valid.
            albumList.clear();
            albumList.addAll(albums);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            // Must come after the list is refilled, because each side bar entry stores an index
            // into albumList.
            setSideBarData();
            // Each load builds a new layout manager, adapter and empty view and attaches them to
            // the same RecyclerView.
            initViews();
        }

        @Override
        protected List<AlbumInfo> doInBackground(Void... none) {
            return queryAlbums(none);
        }

        @Override
        protected void onPostExecute(List<AlbumInfo> o) {
            showAlbums(o);
        }
    }

    private void initData() {
        // A new task starts only when none exists or the last one has finished; a call made while
        // a load is pending or running is dropped, not queued.
        if (loadAlbumDataTask == null || loadAlbumDataTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadAlbumDataTask = new LoadAlbumsTask();
            // Uses the thread pool executor so this load does not wait behind other AsyncTasks on
            // the default serial executor.
            loadAlbumDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void initViews() {
        // Kept in a field so the side bar's touch listener can scroll it to a letter's first
        // position.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter reads albumList directly, so refilling that list and notifying is enough to
        // refresh the rows.
        CommonAdapter albumsAdapter = new CommonAdapter<AlbumInfo>(mActivity, R.layout.music_list_albums_item, albumList) {
            @Override
            protected void convert(ViewHolder holder, AlbumInfo albumInfo, int position) {
                bindAlbumItem(holder, albumInfo, position);
            }

            protected void bindAlbumItem(ViewHolder holder, final AlbumInfo albumInfo, int position) {
                holder.setText(R.id.album_item_name, albumInfo.getName());
                holder.setText(R.id.album_item_artist, albumInfo.getArtist());
                // Each row's more button captures its own album, so the menu acts on the tapped
                // row and not on a shared position.
                holder.setOnClickListener(R.id.album_item_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMoreDialog(albumInfo);
                    }
                });
                ImageView imageView = holder.getView(R.id.album_item_image);
                // An empty image path loads the default cover resource; the same image is the
                // placeholder and the error fallback, so every row always shows a cover.
                Glide.with(getContext())
                        .load(TextUtils.isEmpty(albumInfo.getImagePath()) ? R.mipmap.music_common_default_ab_pic : albumInfo.getImagePath())
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.music_common_default_ab_pic)
                        .error(R.mipmap.music_common_default_ab_pic)
                        .into(imageView);
            }
        };
        albumsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openMusicListPage(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // EmptyWrapper shows the inflated empty view in place of the grid when albumList has no
        // items.
        mAdapter = new EmptyWrapper<>(albumsAdapter);
        // Inflated with the RecyclerView as parent, without attaching it, so its layout parameters
        // come from the list.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.music_list_empty, recyclerView, false);
        emptyView.findViewById(R.id.result_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanPage();
            }
        });
        mAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(mAdapter);
        // The side bar appears when dragging starts and hides 2 seconds after scrolling stops,
        // unless a finger is still on it. Removing the pending hide on drag keeps an earlier idle
        // from hiding it mid-scroll. The listener of an earlier build of the list goes first.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (!sideBar.isTouching())
                            handler.postDelayed(hideSideBarRunnable, 2000);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        sideBar.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(hideSideBarRunnable);
                        break;
                }
            }
        });
    }

    /**
     * 直接在主线程加载数据
     */
    private void loadDataOnMainThread() {
        // Repeats the background task's query, filter, sort, list refill and side bar rebuild
        // synchronously on the calling thread, without the progress bar and without rebuilding the
        // adapter.
        List<AlbumInfo> albums = albumInfoDao.queryBuilder()
                .where(AlbumInfoDao.Properties.Artist.notEq(MediaStore.UNKNOWN_STRING)).orderAsc(AlbumInfoDao.Properties.Name).list();

        // 去除没有歌曲的专辑
        Iterator<AlbumInfo> it = albums.iterator();
        while (it.hasNext()) {
            AlbumInfo info = it.next();
            if (info.getMusicList() == null || info.getMusicList().size() == 0)
                it.remove();
        }

        SortUtils.sortAlbums(albums);
        albumList.clear();
        albumList.addAll(albums);
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        setSideBarData();
    }

    /**
     * Remembers the album so a later image result in saveAlbumPhoto applies to it.
     */
    private void openMoreDialog(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
        MusicAlbumListDialogAdapter fragment = new MusicAlbumListDialogAdapter(this, albumInfo);
        // Registering this fragment means a finished delete calls onDeleteFinish, which reloads
        // the list.
        fragment.setDeleteFinishListener(AlbumListFragment.this);
    }

    private void openMusicListPage(int position) {
        // Positions outside albumList, such as -1 for a row no longer in the adapter, are ignored.
        if (position < 0 || position >= albumList.size()) return;

        AlbumInfo albumInfo = albumList.get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("album_id", albumInfo.getId());
        bundle.putString("name", albumInfo.getName());
        mActivity.showMusicDetailListFragment(bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load: views are bound and the DAO is set by onCreateView, which runs before this
        // callback.
        initData();
    }

    /**
     * 修改专辑显示封面图
     */
    private void saveAlbumPhoto(String imagePath) {
        // With no album remembered from the more menu, the path is discarded and nothing is saved.
        if (albumInfo != null) {
            albumInfo.setImagePath(imagePath);
            albumInfoDao.save(albumInfo);
            // The database row is already saved above; the grid row is refreshed only if the album
            // is still found in albumList.
            int position = albumList.indexOf(albumInfo);
            if (position != -1) {
                albumList.get(position).setImagePath(imagePath);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setSideBarData() {
        // Insertion order follows albumList, so letters appear in list order and each keeps the
        // index of its first album. Example: names Abbey, apple, Beta, 1999 give A→0, B→2, #→3,
        // because a lowercase first letter is upper-cased and anything outside ASCII letters maps
        // to "#".
        LinkedHashMap<String, Integer> letters = new LinkedHashMap<>();
        for (int i = 0; i < albumList.size(); i++) {
            AlbumInfo info = albumList.get(i);

            // Albums with an empty name get no side bar entry, though they stay in the grid.
            if (TextUtils.isEmpty(info.getName())) continue;

            char firstChar = TextUtils.isEmpty(info.getName()) ? '#' : info.getName().charAt(0);
            String letter = info.getName().substring(0, 1).toUpperCase();
            if ((firstChar >= 'a' && firstChar <= 'z') || (firstChar >= 'A' && firstChar <= 'Z')) {
                if (letters.get(letter) == null)
                    letters.put(letter, i);
            } else {
                if (letters.get("#") == null)
                    letters.put("#", i);
            }
        }
        sideBar.setData(letters);
        sideBar.setOnTouchLetterListener(new SideBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter, int index) {
                Logger.d("on touch letter = " + letter + " index = " + index);
                if (!TextUtils.isEmpty(letter)) {
                    letterTipText.setText(letter);
                    // The stored index is used directly as a grid position, which holds only while
                    // albumList is unchanged since this map was built.
                    gridLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            }

            @Override
            public void onTouchDown() {
                // A finger on the side bar cancels any pending hide, so the bar stays visible
                // while touched.
                handler.removeCallbacks(hideSideBarRunnable);
                letterTipContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchUp() {
                // After the finger lifts, the bar hides 3000 ms later unless a new drag or touch
                // cancels it.
                handler.postDelayed(hideSideBarRunnable, 3000);
                letterTipContainer.setVisibility(View.GONE);
            }
        });
    }

    private void startCutPhoto(Uri uri) {
        // The crop output is a square PNG in the app's image folder, named with the current time
        // so crops never overwrite each other; starting it with this fragment delivers the result
        // to onActivityResult as Crop.REQUEST_CROP.
        Crop.of(uri, Uri.fromFile(new File(StorageUtils.getImageDir() + "artist_" + System.currentTimeMillis() + ".png"))).asSquare().start(getContext(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10040 saves an "image_path" extra as the cover, 20000 reloads the list, a crop result
        // saves the cropped file's path, and 10020 sends the returned image URI to cropping; 10020
        // checks only that data is present, not resultCode.
        switch (requestCode) {
            case 10040:
                if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("image_path"))) {
                    saveAlbumPhoto(data.getStringExtra("image_path"));
                }
                break;
            case 20000:
                initData();
                break;
            case Crop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = Crop.getOutput(data);
                    saveAlbumPhoto(UriPathResolver.getPath(getContext(), uri));
                }
                break;
            case 10020:
                if (data != null) {
                    startCutPhoto(data.getData());
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        ButterKnife.bind(this, view);
        // The host must be MainActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (MainActivity) getActivity();
        app = (App) mActivity.getApplication();
        // The DAO must be set here before initData runs, because the background query uses it.
        albumInfoDao = app.getDaoSession().getAlbumInfoDao();

        return view;
    }

    @Override
    public void onDeleteFinish() {
        initData();
    }

    /**
     * Created while the fragment is constructed, so it runs posts on that thread's looper; it is
     * used only to post and cancel hideSideBarRunnable.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The scroll and touch paths share this one instance, so removeCallbacks from either path
     * cancels a hide posted by the other.
     */
    Runnable hideSideBarRunnable = new Runnable() {
        @Override
        public void run() {
            sideBar.setVisibility(View.GONE);
        }
    };
}
