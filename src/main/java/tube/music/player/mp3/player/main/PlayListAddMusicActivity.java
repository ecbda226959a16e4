/*
 * Lets the user add the songs passed in the "music_list" intent extra to a play list of type 0 or
 * 1. Tapping a list row links each of those songs to that play list unless the link already
 * exists, may give the list a cover image, shows a toast and closes the screen. The right title
 * icon opens a create-play-list dialog, and a finished create reloads the rows; the theme
 * background is applied on each resume.
 */
package tube.music.player.mp3.player.main;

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

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.dialog.SavePlayListDialogAdapter;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.greendao.PlayListMusic;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;

public class PlayListAddMusicActivity extends BaseActivity implements SavePlayListDialogAdapter.OnPlayListSavedListener {
    @BindView(R.id.music_playlist_add_recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.music_tab_title)
    TextView musicTabTitle;
    @BindView(R.id.music_tab_right_icon)
    ImageView musicTabRightTabIcon;

    @BindView(R.id.music_main_add_layout)
    View activityContainer;

    /**
     * Filled from the intent extra in onCreate, before init runs.
     */
    private ArrayList<MusicInfo> musicList;
    /**
     * The one list instance the adapter shows; initData clears and refills it in place.
     */
    private List<PlayList> playLists = new ArrayList<>();
    private CommonAdapter<PlayList> mAdapter;
    private PlayListDao playListDao;
    private PlayListMusicDao playListMusicDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_playlist_add_new_main_layout);
        ButterKnife.bind(this);
        App app = (App) getApplication();
        DaoSession daoSession = app.getDaoSession();
        playListDao = daoSession.getPlayListDao();
        playListMusicDao = daoSession.getPlayListMusicDao();
        musicTabTitle.setText(R.string.music_menu_add_to_playlist);
        musicTabRightTabIcon.setVisibility(View.VISIBLE);
        musicTabRightTabIcon.setImageResource(R.drawable.music_common_add_selector);
        musicList = getIntent().getParcelableArrayListExtra("music_list");
        init();
    }

    private void init() {
        // Runs before mAdapter exists, so the null check in initData skips the notify on this
        // first call.
        initData();
        mAdapter = new CommonAdapter<PlayList>(this, R.layout.music_add_music_to_playlist_item_layout, playLists) {
            @Override
            protected void convert(ViewHolder holder, PlayList playList, int position) {
                bindItem(holder, playList, position);
            }

            protected void bindItem(ViewHolder holder, PlayList playList, int position) {
                holder.setText(R.id.music_add_music_to_playlist_name, playList.getName());
                // The number shown is the size of the play list's song list.
                holder.setText(R.id.music_add_music_to_playlist_songs, String.valueOf(playList.getMusicList().size()));
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                addToPlayList(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        playLists.clear();
        // Play lists of type 0 or type 1
        List<PlayList> playLists = playListDao.queryBuilder().whereOr(
                PlayListDao.Properties.Type.eq(0),
                PlayListDao.Properties.Type.eq(1)).list();
        // The local list shadows the field; its rows are copied into the field so the adapter
        // keeps the same list instance.
        this.playLists.addAll(playLists);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addToPlayList(int position) {
        PlayList playList = playLists.get(position);
        boolean firstSetMusicImage = true;
        for (int i = 0; i < musicList.size(); i++) {
            MusicInfo musicInfo = musicList.get(i);
            if (musicInfo != null) {
                // Looks for an existing link between this play list and this song; a link is
                // inserted only when none is found, so repeats in musicList or songs already in
                // the list are not added twice.
                List<PlayListMusic> playListMusicList = playListMusicDao.queryBuilder().where(PlayListMusicDao.Properties.PlayListId.eq(
                        playList.getId()), PlayListMusicDao.Properties.MusicId.eq(musicInfo.getId())).list();
                if (playListMusicList.size() == 0) {
                    PlayListMusic playListMusic = new PlayListMusic();
                    playListMusic.setPlayListId(playList.getId());
                    playListMusic.setMusicId(musicInfo.getId());
                    playListMusicDao.insert(playListMusic);
                }
                // Only a play list with no cover takes one: the first song with an image path
                // becomes the cover and is saved once; for songs without, with x, with y, the
                // cover becomes x.
                if (firstSetMusicImage && TextUtils.isEmpty(playList.getImagePath())
                        && !TextUtils.isEmpty(musicInfo.getMusicImagePath())) {
                    playList.setImagePath(musicInfo.getMusicImagePath());
                    playListDao.save(playList);
                    firstSetMusicImage = false;
                }
            }
        }
        // The toast and finish happen even when every song was already in the list.
        MessageToast.getInstance().showMessage(getString(
                R.string.playing_like, playList.getName())).show();
        finish();
    }

    @OnClick({
            R.id.music_tab_left_icon,
            R.id.music_tab_right_icon
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_tab_left_icon:
                finish();
                break;
            case R.id.music_tab_right_icon:
                openCreatePlayListDialog();
                break;
        }
    }

    private void openCreatePlayListDialog() {
        // Builds the create-play-list dialog adapter with the music picker launch turned off, and
        // registers this activity so a created list triggers onCreateFinished.
        SavePlayListDialogAdapter savePlayListDialogAdapter = new SavePlayListDialogAdapter(this, null);
        savePlayListDialogAdapter.setLaunchMusicPicker(false);
        savePlayListDialogAdapter.setListener(this);
    }

    @Override
    public void onCreateFinished() {
        // Reloads the rows so a newly created play list appears.
        initData();
    }

    @Override
    public void onRenamed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        setTheme();
    }

    /**
     * Sets the root container background from the current theme's background resource.
     */
    private void setTheme() {
        ThemeConfig themeConfig = ThemeManager.getInstance().getCurrentTheme();
        activityContainer.setBackgroundResource(themeConfig.getBackgroundResource());
    }
}
