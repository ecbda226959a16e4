/*
 * Searches the local music table by title as the user types, lists the matches and shows a
 * no-result view when nothing matches. onCreate sets the layout, gets the MusicInfoDao and binds
 * the views before the text watcher and list are set up, because both use bound views. Each edit
 * that leaves a non-blank key reruns the query into the shared musicList and refreshes the
 * adapter. Tapping a row posts a PlayAction on the EventBus, and the row's add button opens
 * PlayListAddMusicActivity with that single track.
 */
package tube.music.player.mp3.player.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.music_search_list)
    RecyclerView recyclerView;
    @BindView(R.id.music_search_edittext)
    EditText editText;
    @BindView(R.id.music_noresult)
    View musicNoResultView;
    @BindView(R.id.activity_container)
    View activityContainer;
    private CommonAdapter<MusicInfo> mAdapter;
    /**
     * The same instance backs mAdapter, so goSearch refills it in place.
     */
    List<MusicInfo> musicList = new ArrayList<>();
    private MusicInfoDao musicInfoDao;
    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_search_layout);
        app = (App) getApplication();
        DaoSession daoSession = app.getDaoSession();
        musicInfoDao = daoSession.getMusicInfoDao();
        // Must come after setContentView and before initSearchInput and initSearchList, which use
        // editText and recyclerView.
        ButterKnife.bind(this);
        initSearchInput();
        initSearchList();
    }


    @OnClick({R.id.music_btn_back, R.id.music_btn_cancel, R.id.result_button})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_btn_back:
                finish();
                break;
            case R.id.result_button:
                openScanPage();
                break;
            case R.id.music_btn_cancel:
                // Clearing the text fires afterTextChanged with an empty key, which runs no query,
                // so the previous results stay listed.
                editText.setText(null);
                break;
        }
    }


    private void initSearchInput() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that whitespace-only input counts as empty and starts no search.
                String key = s.toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    goSearch(key);
                }

            }
        });
    }

    private void goSearch(String key) {
        musicList.clear();
        // Matches the key anywhere in the title and sorts by title ascending. Example: key love
        // becomes the pattern %love%.
        List<MusicInfo> musicInfoList = musicInfoDao.queryBuilder().where(MusicInfoDao.Properties.Title.like("%" + key + "%"))
                .orderAsc(MusicInfoDao.Properties.Title).list();
        musicList.addAll(musicInfoList);
        mAdapter.notifyDataSetChanged();


        // Exactly one of the list and the no-result view is visible after each search.
        if (musicList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            musicNoResultView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            musicNoResultView.setVisibility(View.VISIBLE);
        }


    }

    private void initSearchList() {
        mAdapter = new CommonAdapter<MusicInfo>(this, R.layout.music_search_item_layout, musicList) {
            @Override
            protected void convert(ViewHolder holder, MusicInfo musicInfo, int position) {
                bindItem(holder, musicInfo, position);
            }


            // musicInfo is final so the add-button listener can capture it; each bind replaces
            // that listener on a recycled row.
            protected void bindItem(ViewHolder viewHolder, final MusicInfo musicInfo, int position) {
                viewHolder.setText(R.id.song_name, musicInfo.getTitle());
                viewHolder.setOnClickListener(R.id.search_btn_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPlayListAddMusicPage(musicInfo);
                    }
                });

            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Posts the play request on the default EventBus and stays on the search screen.
                EventBus.getDefault().post(new PlayAction(musicList.get(position)));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Any scroll state change, including the start of a scroll, hides the soft keyboard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideSoftInput(SearchActivity.this);
            }
        });
    }

    private void openPlayListAddMusicPage(MusicInfo musicInfo) {
        // Wrapped in a one-element list because the add page takes a list extra.
        ArrayList<MusicInfo> musics = new ArrayList<MusicInfo>();
        musics.add(musicInfo);

        Intent intent = new Intent(SearchActivity.this, PlayListAddMusicActivity.class);
        // Passed as a Parcelable list, the form PlayListAddMusicActivity reads back.
        intent.putParcelableArrayListExtra("music_list", musics);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a theme changed while this screen was in the background
        // shows on return.
        setTheme();
    }

    private void setTheme() {
        ThemeConfig currentTheme = ThemeManager.getInstance().getCurrentTheme();
        // Only the container background follows the theme here.
        activityContainer.setBackgroundResource(currentTheme.getBackgroundRes());
    }
}
