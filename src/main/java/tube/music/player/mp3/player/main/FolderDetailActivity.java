/*
 * Shows the songs whose parent folder is the one named by the launching intent, and starts
 * playback from a tapped row. onCreate loads musicList from the MusicInfo table before building
 * the adapter over that same list. A tap makes musicList the play queue when it differs and posts
 * a PlayAction. PlayPauseEvent events from EventBus redraw the rows, so the playing indicator
 * follows the player. A finished delete from the per-song dialog reloads the list and closes the
 * screen once the folder is empty.
 */
package tube.music.player.mp3.player.main;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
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
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;

public class FolderDetailActivity extends BaseActivity implements MusicDetailListSingleDialogAdapter.OnDeleteFinishListener {
    @BindView(R.id.folder_sub_listView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.activity_container)
    View activityContainer;

    private App app;
    private MusicInfoDao musicInfoDao;
    private CommonAdapter<MusicInfo> mAdapter;

    /**
     * Refilled in place by initData and shared with the adapter; a tap can also hand it to
     * PlayQueueManager as the play queue.
     */
    private List<MusicInfo> musicList = new ArrayList<>();

    /**
     * Must equal File.getParent of the folder's song paths exactly, so with a trailing slash no
     * song would be kept.
     */
    private String folderPath;
    private String folderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_folder_sub_list_view);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; PlayPauseEvent events reach onEvent only while
        // registered.
        EventBus.getDefault().register(this);
        app = (App) getApplication();
        musicInfoDao = app.getDaoSession().getMusicInfoDao();
        Intent intent = getIntent();
        // A missing extra leaves folderPath null, and the filter in initData then throws on
        // folderPath.equals.
        folderPath = intent.getStringExtra("folder_path");
        folderName = intent.getStringExtra("folder_name");
        // initData runs before the adapter exists, so the adapter built next starts with the
        // loaded songs.
        initData();
        initFolderListView();
    }

    private void initData() {
        // The "%" suffix makes this a prefix match on the path, which also takes in subfolders and
        // sibling folders whose names begin with this one's ("Rock Live" for "Rock").
        List<MusicInfo> musicInfoList = musicInfoDao.queryBuilder()
                .where(MusicInfoDao.Properties.Path.like(folderPath + "%"))
                .orderAsc(MusicInfoDao.Properties.Title)
                .list();
        // Keeps this folder's own songs, the ones the Folders tab groups and counts under it.
        for (Iterator<MusicInfo> it = musicInfoList.iterator(); it.hasNext(); ) {
            // Example: with folderPath /music/Rock, /music/Rock/a.mp3 stays, while
            // /music/Rock/Live/b.mp3 and /music/Rock Live/c.mp3 have other parents and are
            // removed.
            if (!folderPath.equals(new File(it.next().getPath()).getParent())) {
                it.remove();
            }
        }
        tvTitle.setText(folderName);
        // Shows the count after filtering, for example "(3)" for three kept songs.
        tvCount.setText("(" + musicInfoList.size() + ")");
        musicList.clear();
        musicList.addAll(musicInfoList);
        // Null on the first call from onCreate; later calls redraw the existing adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initFolderListView() {
        mAdapter = new CommonAdapter(this, R.layout.music_list_songs_item, musicList) {
            protected void bindSongItem(ViewHolder holder, final MusicInfo musicInfo, int position) {
                // The tv_bps view is hidden on every row of this screen.
                holder.setVisible(R.id.tv_bps, false);
                holder.setText(R.id.song_item_name, musicInfo.getTitle());
                holder.setText(R.id.song_item_artist, musicInfo.getArtist());
                holder.setOnClickListener(R.id.song_item_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMoreDialog(musicInfo);
                    }
                });

                final ImageView ivCover = holder.getView(R.id.song_item_image);
                Glide.with(FolderDetailActivity.this)
                        .load(TextUtils.isEmpty(musicInfo.getMusicImagePath()) ? R.mipmap.music_common_default_ab_pic : musicInfo.getMusicImagePath())
                        .placeholder(R.mipmap.music_common_default_ab_pic)
                        .error(R.mipmap.music_common_default_ab_pic)
                        .centerCrop().dontAnimate()
                        .into(ivCover);

                ImageView viewWrapper = holder.getView(R.id.viewWrapper);
                MusicInfo currentMusic = PlayQueueManager.getInstance().getCurrentMusic();
                // The animation runs only on the current song's row while isPlaying() is true.
                // Other rows stop and hide it, since recycled rows would otherwise keep a stale
                // indicator.
                if (currentMusic != null && currentMusic.equals(musicInfo) && PlayQueueManager.getInstance().isPlaying()) {
                    viewWrapper.setVisibility(View.VISIBLE);
                    // The viewWrapper drawable must be an AnimationDrawable, or this cast throws.
                    AnimationDrawable frameAnimation = (AnimationDrawable) viewWrapper.getDrawable();
                    frameAnimation.start();
                } else {
                    viewWrapper.clearAnimation();
                    viewWrapper.setVisibility(View.GONE);
                }
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                // The adapter is raw-typed, so each item arrives as Object and is cast here.
                MusicInfo musicInfo = (MusicInfo) o;
                bindSongItem(holder, musicInfo, position);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 设置指定位置的音乐为正在播放的音乐
                if (position >= 0 && position < musicList.size()) {
                    // 如果播放队列不是展示歌曲列表，那么用现在的列表替换播放队列
                    if (!PlayQueueManager.getInstance().getQueue().equals(musicList)) {
                        PlayQueueManager.getInstance().replaceQueue(musicList);
                    }
                    // PlayAction carries the tapped song; the rows redraw at once so the indicator
                    // moves to it.
                    EventBus.getDefault().post(new PlayAction(musicList.get(position)));
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }


    private void openMoreDialog(MusicInfo musicInfo) {
        // The dialog gets this activity as host and listener, so a delete there calls
        // onDeleteFinish.
        MusicDetailListSingleDialogAdapter dialog = new MusicDetailListSingleDialogAdapter(this, musicInfo);
        dialog.setListener(this);
    }

    @Override
    public void onDeleteFinish() {
        // Reloads first, so the check sees the list without the deleted song; a folder left
        // empty closes this screen.
        initData();
        if (musicList.isEmpty()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPauseEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
    /**
     * Called from onResume, so a theme changed on another screen shows when the user returns.
     */
    private void setTheme() {
        ThemeConfig config = ThemeManager.getInstance().getCurrentTheme();
        activityContainer.setBackgroundResource(config.getBackgroundRes());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTheme();
    }


}
