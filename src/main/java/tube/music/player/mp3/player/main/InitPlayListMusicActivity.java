/*
 * Lets the user pick songs to add to one playlist, chosen by the playlist_id extra. onCreate loads
 * the DAOs and the playlist, initData fills musicList, and init builds the adapter over that same
 * list. The selection lives in each MusicInfo's select flag. Row clicks and the select-all control
 * flip those flags, and updateTabTitle recounts them for the title and checkbox. The right tab
 * icon saves the selection through savePlayListMusic and closes the screen, and each resume
 * reapplies the theme background.
 */
package tube.music.player.mp3.player.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.greendao.PlayListMusic;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;

/**
 * Loads the songs not yet linked to a playlist through PlayListMusic rows so the user can select
 * some of them. Saving inserts one new PlayListMusic row for each selected song.
 */
public class InitPlayListMusicActivity extends BaseActivity {

    @BindView(R.id.playlist_add_song_recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.music_playlist_add_icon_ch)
    CheckBox selectAllCheckBox;
    @BindView(R.id.music_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.music_tab_right_icon)
    ImageView rightTabIcon;
    @BindView(R.id.palaylist_add_song_layout)
    View activityContainer;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    private App app;
    private MusicInfoDao musicInfoDao;
    private PlayListMusicDao playListMusicDao;
    private PlayListDao playListDao;
    /**
     * Holds the candidate songs; the adapter reads this list directly, so it is refilled in place.
     */
    private List<MusicInfo> musicList = new ArrayList<>();
    private CommonAdapter<MusicInfo> mAdapter;

    /**
     * -1 when the intent carries no playlist_id.
     */
    private long playListId;
    private PlayList playList;
    private SavePlayListMusicTask savePlayListMusicTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist_add_song_main_layout);
        ButterKnife.bind(this);

        app = (App) getApplication();
        DaoSession daoSession = app.getDaoSession();
        playListDao = daoSession.getPlayListDao();
        musicInfoDao = daoSession.getMusicInfoDao();
        playListMusicDao = daoSession.getPlayListMusicDao();

        // -1 marks a missing extra, so the query then finds no row; either condition closes the
        // activity.
        playListId = getIntent().getLongExtra("playlist_id", -1);
        playList = playListDao.queryBuilder()
                .where(PlayListDao.Properties.Id.eq(playListId)).unique();

        if (playListId == -1 || playList == null) {
            finish();
        }

        init();
        // Shows the starting count and checkbox state before any click.
        updateTabTitle();
        rightTabIcon.setVisibility(View.VISIBLE);
        rightTabIcon.setImageResource(R.drawable.music_btn_feedback_selector);
    }

    private void init() {
        // musicList must be filled before the adapter is created over it, so the first layout
        // already has the rows.
        initData();
        mAdapter = new CommonAdapter<MusicInfo>(this,
                R.layout.playlist_add_item_layout, musicList) {
            @Override
            protected void convert(ViewHolder holder, MusicInfo item, int position) {
                holder.setText(R.id.music_playlist_add_music_name, item.getTitle());
                holder.setText(R.id.music_playlist_add_author_name, item.getArtist());
                // Rows are recycled, so the checkbox is set in both branches from the item's flag;
                // otherwise a reused row would keep the previous song's state.
                if (item.isSelect()) {
                    holder.setChecked(R.id.music_playlist_add_icon_ch, true);
                } else {
                    holder.setChecked(R.id.music_playlist_add_icon_ch, false);
                }

                ImageView mv = holder.getView(R.id.playlist_manager_iv_cover);
                // Songs without an image path load the default album picture, which is also shown
                // while loading and on error.
                Glide.with(InitPlayListMusicActivity.this)
                        .load(TextUtils.isEmpty(item.getMusicImagePath())
                                ? R.mipmap.music_common_default_ab_pic : item.getMusicImagePath())
                        .centerCrop().dontAnimate()
                        .placeholder(R.mipmap.music_common_default_ab_pic)
                        .error(R.mipmap.music_common_default_ab_pic)
                        .into(mv);

            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Sets the visible checkbox directly and flips the model flag, so the row changes
                // without a notify; later rebinds read the flag in convert.
                ViewHolder holder = (ViewHolder) viewHolder;
                MusicInfo item = musicList.get(position);
                if (item.isSelect()) {
                    holder.setChecked(R.id.music_playlist_add_icon_ch, false);
                    item.setSelect(false);
                } else {
                    holder.setChecked(R.id.music_playlist_add_icon_ch, true);
                    item.setSelect(true);
                }
                // Recounts so the title and the select-all checkbox follow each toggle.
                updateTabTitle();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        musicList.clear();
        // Clears greenDAO's identity scope so the query builds new MusicInfo objects rather than
        // returning cached instances.
        musicInfoDao.detachAll();
        // Collects the ids of songs already linked to this playlist. For example, links to songs 4
        // and 9 give [4, 9], and both are left out by the query below.
        List<PlayListMusic> playListMusicList = playListMusicDao.queryBuilder()
                .where(PlayListMusicDao.Properties.PlayListId.eq(playListId)).list();
        List<Long> musicIdList = new ArrayList<>();
        for (int i = 0; i < playListMusicList.size(); i++) {
            musicIdList.add(playListMusicList.get(i).getMusicId());
        }

        // The remaining songs are listed with the newest AddDate first.
        List<MusicInfo> musicInfoList = musicInfoDao.queryBuilder()
                .where(MusicInfoDao.Properties.Id.notIn(musicIdList))
                .orderDesc(MusicInfoDao.Properties.AddDate)
                .list();

        musicList.addAll(musicInfoList);
    }

    @OnClick({R.id.music_tab_left_icon, R.id.music_playlist_add_all_layout,
            R.id.music_tab_right_icon})
    void onClick(View v) {
        switch (v.getId()) {

            case R.id.music_tab_left_icon:
                finish();
                break;

            case R.id.music_tab_right_icon:
                savePlayListMusic();
                break;

            case R.id.music_playlist_add_all_layout:
                selectAll();
                break;

            default:
                break;
        }
    }

    private void savePlayListMusic() {
        // Makes sure only the first selected song with an image sets the playlist cover. Example:
        // with A (no image), B (b.jpg) and C (c.jpg) selected, rows for all three are inserted and
        // the cover becomes b.jpg; C does not replace it.
        boolean mAlreadyCopyImage = false;
        for (int i = 0; i < musicList.size(); i++) {
            MusicInfo musicInfo = musicList.get(i);
            if (musicInfo.isSelect()) {
                PlayListMusic playListMusic = new PlayListMusic();
                playListMusic.setMusicId(musicInfo.getId());
                playListMusic.setPlayListId(playListId);
                // Each selected song gets its own row, inserted on the main thread one at a time.
                playListMusicDao.insert(playListMusic);

                if (!mAlreadyCopyImage && !TextUtils.isEmpty(musicInfo.getMusicImagePath())) {
                    //play list normal image set to select music contained image
                    mAlreadyCopyImage = true;
                    playList.setImagePath(musicInfo.getMusicImagePath());
                    playListDao.save(playList);
                }
            }
        }

        // The toast and finish also happen when nothing was selected, in which case no rows are
        // inserted.
        MessageToast.getInstance()
                .showMessage(getString(R.string.playing_like, playList.getName()))
                .show();
        finish();
    }

    private void selectAll() {
        // Toggles from the checkbox's current state: when checked, every flag is cleared; when
        // unchecked, every flag is set.
        if (selectAllCheckBox.isChecked()) {
            selectAllCheckBox.setChecked(false);
            setDataSelectAll(false);
        } else {
            selectAllCheckBox.setChecked(true);
            setDataSelectAll(true);
        }
        updateTabTitle();
        // Rebinds every row so all checkboxes match the new flags.
        mAdapter.notifyDataSetChanged();
    }

    private void setDataSelectAll(boolean select) {
        for (int i = 0; i < musicList.size(); i++) {
            musicList.get(i).setSelect(select);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a theme changed elsewhere shows on return.
        setTheme();
    }

    private void setTheme() {
        ThemeConfig theme = ThemeManager.getInstance().getCurrentTheme();
        activityContainer.setBackgroundResource(theme.getBackgroundResId());
    }

    private void updateTabTitle() {
        int count = getCountSelect();
        // The plural text is used only for 2 or more; 0 and 1 use the singular string, for example
        // "1 " plus song_selected.
        if (count > 1) {
            tvTabTitle.setText(count + " " + getString(R.string.songs_selected));
        } else {
            tvTabTitle.setText(count + " " + getString(R.string.song_selected));
        }
        // Checked only when there is at least one song and every song is selected; an empty list
        // leaves it unchecked even though 0 equals its size.
        if (count > 0 && count == musicList.size()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    /**
     * Counts the songs whose select flag is set by walking the whole list on each call.
     */
    private int getCountSelect() {
        int count = 0;
        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Performs the same inserts and cover update as savePlayListMusic, but off the main thread
     * with the progress bar shown.
     */
    private class SavePlayListMusicTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean mAlreadyCopyImage = false;
            for (int i = 0; i < musicList.size(); i++) {
                MusicInfo musicInfo = musicList.get(i);
                if (musicInfo.isSelect()) {
                    PlayListMusic playListMusic = new PlayListMusic();
                    playListMusic.setMusicId(musicInfo.getId());
                    playListMusic.setPlayListId(playListId);
                    playListMusicDao.insert(playListMusic);
                    if (!mAlreadyCopyImage && !TextUtils.isEmpty(musicInfo.getMusicImagePath())) {
                        //play list normal image set to select music contained image
                        mAlreadyCopyImage = true;
                        playList.setImagePath(musicInfo.getMusicImagePath());
                        playListDao.save(playList);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // The activity is finished first, and the toast naming the playlist follows.
            finish();
            MessageToast.getInstance()
                    .showMessage(getString(R.string.playing_like, playList.getName()))
                    .show();
        }

    }

}
