/*
 * Lists every song in the local music database and opens a ringtone editing activity for the song
 * a user taps. onCreate binds the views and builds the adapter over the shared musicList. It then
 * starts LoadMusicTask, which queries and sorts the songs off the main thread. Back on the main
 * thread, the task replaces the contents of musicList, refreshes the adapter and rebuilds the side
 * bar's letter index. The side bar appears while the list is dragged and is hidden by a delayed
 * runnable posted on handler; touching the bar cancels that runnable. The background is reapplied
 * from the current theme on every resume.
 */
package tube.music.player.mp3.player.main.menu;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.dialog.MusicDetailListSingleDialogAdapter;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.util.SortUtils;
import tube.music.player.mp3.player.view.SideBar;

/**
 * Implementing OnDeleteFinishListener lets a delete from the more menu call back into
 * onDeleteFinish, which reloads the list.
 */
public class SelectCutMusicActivity extends BaseActivity implements MusicDetailListSingleDialogAdapter.OnDeleteFinishListener{

    @BindView(R.id.folder_sub_listView)
    RecyclerView recyclerView;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.letter_tip_container)
    ViewGroup letterTipContainer;
    @BindView(R.id.letter_tip_text)
    TextView letterTipText;

    @BindView(R.id.activity_container)
    ViewGroup activityContainer;

    /**
     * The adapter is constructed over this same list instance, so loads change it in place with
     * clear and addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<MusicInfo> musicList = new ArrayList<>();

    private SongListAdapter cutMusicAdapter;

    private MusicInfoDao musicInfoDao;
    private App app;

    /**
     * Kept as a field so side bar letter touches can scroll straight to an adapter position.
     */
    private LinearLayoutManager linearLayoutManager;
    @OnClick({R.id.back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();
        // Must be set before initData, because the background query reads musicInfoDao.
        musicInfoDao = app.getDaoSession().getMusicInfoDao();
        setContentView(R.layout.music_folder_sub_list_view);
        // Binding must come before initViews, which dereferences recyclerView, sideBar and the
        // other bound views.
        ButterKnife.bind(this);
        // Views are set up before the load starts, so the adapter normally exists when
        // onPostExecute runs. The null check in showMusicList still guards it.
        initViews();
        initData();
    }

    private void initData() {
        // The thread pool executor runs loads in parallel rather than on AsyncTask's serial
        // executor. Each call starts a new task, so reloads triggered by deletes can overlap, and
        // whichever task finishes last sets the list.
        new LoadMusicTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class LoadMusicTask extends AsyncTask<Void, Integer, List<MusicInfo>> {

        @Override
        protected List<MusicInfo> doInBackground(Void... params) {
            return queryMusic(params);
        }

        private List<MusicInfo> queryMusic(Void[] params) {
            // The database orders rows by Title, and then SortUtils re-sorts them in memory. The
            // list order, and so the side bar positions, is whatever SortUtils leaves.
            List<MusicInfo> musicInfoList = musicInfoDao.queryBuilder().orderAsc(MusicInfoDao.Properties.Title).list();
            SortUtils.sortMusicByTitle(musicInfoList);
            return musicInfoList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before the query, so the progress bar shows for
            // the whole load.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(List<MusicInfo> musicInfos) {
            showMusicList(musicInfos);
        }

        private void showMusicList(List<MusicInfo> musicInfos) {
            super.onPostExecute(musicInfos);
            // Clearing before addAll replaces the contents rather than appending, so a reload
            // after a delete does not duplicate rows.
            musicList.clear();
            musicList.addAll(musicInfos);
            if (cutMusicAdapter != null) {
                cutMusicAdapter.notifyDataSetChanged();
            }
            progressBar.setVisibility(View.GONE);
            // Runs after the list is filled, because the index positions are read from musicList.
            setSideBarData();
        }
    }

    private void initViews() {
        cutMusicAdapter = new SongListAdapter(musicList);
        cutMusicAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty_layout, null);
        // The empty layout appears whenever musicList has no rows, both before the first load
        // finishes and when the database has no songs.
        cutMusicAdapter.setEmptyView(emptyView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(cutMusicAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MusicInfo info = cutMusicAdapter.getItem(position);
                // The stored file path is parsed as the data Uri. A plain path without a scheme
                // yields a Uri that carries only a path.
                Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(info.getPath()));
                Logger.d("fileName = " + info.getPath());
                intent.putExtra("was_get_content_intent", false);
                // The target is named by a fully qualified string, so renaming that class is not
                // caught at compile time. If it cannot be resolved, startActivity throws
                // ActivityNotFoundException.
                intent.setClassName(getPackageName(), "tube.music.player.mp3.player.ringtone.RingdroidEditActivity");
                startActivity(intent);
            }
        });

        // Child clicks fire only for views registered through addOnClickListener in bindSongItem,
        // which here is just song_item_more.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.song_item_more:
                        openMoreDialog(cutMusicAdapter.getItem(position));
                        break;
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (!sideBar.isTouching()) {
                            // When scrolling stops, the bar hides after 2000 ms unless it is being
                            // touched. In that case onTouchUp posts its own 3000 ms hide instead.
                            handler.postDelayed(hideSideBarRunnable, 2000);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Dragging shows the bar and cancels any pending hide, so it does not
                        // vanish in the middle of a scroll.
                        sideBar.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(hideSideBarRunnable);
                        break;
                }
            }
        });
    }

    private void openMoreDialog(MusicInfo musicInfo) {
        // Builds the adapter for the tapped song and registers this activity as its delete
        // listener.
        MusicDetailListSingleDialogAdapter dialogAdapter = new MusicDetailListSingleDialogAdapter(this, musicInfo);
        dialogAdapter.setListener(this);
    }

    /**
     * Only used to post and cancel hideSideBarRunnable; handleMessage adds nothing. It is created
     * with the activity, so it uses the looper of the thread that constructs the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * A single shared instance, so removeCallbacks can cancel exactly the hide that an earlier
     * postDelayed scheduled.
     */
    Runnable hideSideBarRunnable = new Runnable() {
        @Override
        public void run() {
            sideBar.setVisibility(View.GONE);
        }
    };

    /**
     * Every row uses music_list_songs_item and reads from the musicList passed in by initViews.
     */
    private class SongListAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {

        public SongListAdapter(List<MusicInfo> data) {
            super(R.layout.music_list_songs_item, data);
        }

        protected void bindSongItem(BaseViewHolder viewHolder,MusicInfo item){
            viewHolder.setVisible(R.id.tv_bps,false);
            viewHolder.setText(R.id.song_item_name, item.getTitle());
            viewHolder.setText(R.id.song_item_artist, item.getArtist());

            // Registers the more button so that taps on it reach the OnItemChildClickListener in
            // initViews.
            viewHolder.addOnClickListener(R.id.song_item_more);
            ImageView imageView = viewHolder.getView(R.id.song_item_image);
            // An empty image path falls back to the default album art resource. The same resource
            // is the placeholder and the error image, so a failed load also shows the default.
            Glide.with(SelectCutMusicActivity.this.getContext()).load(TextUtils.isEmpty(item.getMusicImagePath()) ? R.mipmap.music_common_default_ab_pic : item.getMusicImagePath())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.music_common_default_ab_pic)
                    .error(R.mipmap.music_common_default_ab_pic)
                    .into(imageView);


            // The animated indicator shows only on the row equal to the queue's current song while
            // isPlaying() is true. Every other row hides it, since a recycled row may still show it
            // from an earlier binding.
            ImageView musicPlayingIndicatorImageView = viewHolder.getView(R.id.viewWrapper);
            MusicInfo currentMusicInfo = PlayQueueManager.getInstance().getCurrentMusic();
            if (currentMusicInfo != null && currentMusicInfo.equals(item) && PlayQueueManager.getInstance().isPlaying()) {
                musicPlayingIndicatorImageView.setVisibility(View.VISIBLE);
                // The cast requires that viewWrapper's drawable is an AnimationDrawable; any other
                // drawable throws ClassCastException here.
                AnimationDrawable drawable = (AnimationDrawable) musicPlayingIndicatorImageView.getDrawable();
                drawable.start();
            } else {
                musicPlayingIndicatorImageView.clearAnimation();
                musicPlayingIndicatorImageView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicInfo item) {
            bindSongItem(helper,item);
        }
    }


    /**
     * Maps each initial letter to the position of its first song, keeping list order. For example,
     * the titles "apple", "Banana", "avocado", "9 Lives" give A→0, B→1 and #→3; "avocado" is
     * skipped because A is already set. An empty title throws at charAt.
     */
    private void setSideBarData() {
        LinkedHashMap<String, Integer> indexMaps = new LinkedHashMap<>();
        for (int position = 0; position < musicList.size(); position++) {
            MusicInfo musicInfo = musicList.get(position);
            char first = musicInfo.getTitle().charAt(0);
            String key = musicInfo.getTitle().substring(0, 1).toUpperCase();
            // The ranges are ASCII a–z and A–Z. Any other first character, including accented
            // letters and digits, is grouped under "#".
            if ((first >= 97 && first <= 122) || (first >= 65 && first <= 90)) {
                if (indexMaps.get(key) == null) {
                    indexMaps.put(key, position);
                }
            } else {
                if (indexMaps.get("#") == null) {
                    indexMaps.put("#", position);
                }
            }
        }
        sideBar.setData(indexMaps);
        sideBar.setOnTouchLetterListener(new SideBar.OnTouchLetterListener() {
            @Override
            public void onTouchDown() {
                // Touching the bar cancels any pending hide and shows the large letter tip.
                handler.removeCallbacks(hideSideBarRunnable);
                letterTipContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchLetter(String letter, int position) {

                Logger.d("on touch letter = " + letter + " index = " + position);
                if (!TextUtils.isEmpty(letter)) {
                    letterTipText.setText(letter);
                    // Scrolls so that the first song for the letter sits at the top of the list,
                    // using the position stored in indexMaps.
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    linearLayoutManager.setStackFromEnd(true);
                }
            }

            @Override
            public void onTouchUp() {
                // The tip hides at once, while the bar itself stays for 3000 ms after the finger
                // lifts.
                handler.postDelayed(hideSideBarRunnable, 3000);
                letterTipContainer.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onDeleteFinish() {
        // Runs a fresh query, so rows for deleted songs drop out of musicList.
        initData();
    }

    public void hideSideBar() {
        // Hides only the letter tip overlay; the side bar's own visibility is left to
        // hideSideBarRunnable.
        letterTipContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a theme chosen on another screen shows when the user
        // returns here.
        setTheme();
    }

    private void setTheme() {
        ThemeConfig themeConfig = ThemeManager.getInstance().getCurrentTheme();
        activityContainer.setBackgroundResource(themeConfig.getBackgroundResId());
    }
}
