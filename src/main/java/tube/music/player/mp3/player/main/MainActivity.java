/*
 * Hosts the main music screen: a pager of five list fragments, a bottom play bar, a left slide-out
 * menu, and detail and player fragments that slide up over the content. onCreate gets the music
 * DAO, starts and binds PlayService, binds the views, registers on the EventBus, then builds the
 * pager and the menu; onDestroy unbinds and unregisters. A VIEW intent for an audio file is
 * resolved to a file path, looked up in the app database and then the system media store, and
 * played by posting a SimplePlayAction. The launch intent waits until the service is bound and its
 * stored queue has loaded. Three flags record which overlay is showing, so Back closes the player,
 * then music detail, then playlist detail, then the menu.
 */
package tube.music.player.mp3.player.main;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.task.PlayMusicTask;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.util.MediaScanner;
import tube.music.player.mp3.player.util.UriPathResolver;
import tube.music.player.mp3.player.dialog.MusicTimingDialogAdapter;
import tube.music.player.mp3.player.event.InitCurrentQueueCompleteEvent;
import tube.music.player.mp3.player.event.RequireWriteSettingsPermAction;
import tube.music.player.mp3.player.event.ShowRateDialogAction;
import tube.music.player.mp3.player.event.SimplePlayAction;
import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.main.menu.SelectCutMusicActivity;
import tube.music.player.mp3.player.main.menu.SettingActivity;
import tube.music.player.mp3.player.main.menu.ThemeActivity;
import tube.music.player.mp3.player.main.view.MusicBottomPlayContainer;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.view.residemenu.ResideMenu;
import tube.music.player.mp3.player.view.residemenu.ResideMenuItem;

public class MainActivity extends BaseActivity{

    /**
     * Created in initResideMenu during onCreate and null before that, which is why setTheme and
     * hidePlayingFragment check it; dispatchTouchEvent and onBackPressed use it without a check.
     */
    public ResideMenu resideMenu;
    /**
     * These bound views are assigned by MainActivity_ViewBinding when ButterKnife.bind runs after
     * setContentView, so they are null earlier in onCreate.
     */
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.view_pager_tab) SmartTabLayout viewPagerTab;
    @BindView(R.id.id_music_play_operator_framlayout) MusicBottomPlayContainer bottomPlayContainer;
    @BindView(R.id.main_main_operator_play_btn) ImageView playControlBtn;

    @BindView(R.id.music_tab_right_icon) View rightTabIcon;
    @BindView(R.id.music_tab_left_icon) ImageView leftTabIcon;

    @BindView(R.id.music_main_container) RelativeLayout mainContainer;
    @BindView(R.id.music_main_activity_container) View musicMainActivityContainer;

    /**
     * The overlay fragments are created on their first show and afterwards only hidden and shown
     * again, so each one is a single instance for the activity's life.
     */
    private PlayListDetailFragment playListDetailFragment;
    private MusicDetailListFragment musicDetailListFragment;
    private PlayerFragment playerFragment;


    private View headView;
    private TextView tvTimesText;
    private TextView tvSongNum;

    private FragmentPagerItemAdapter adapter;
    /**
     * Set in onServiceConnected and null until the binding arrives; getCurrentMusic and isPlaying
     * dereference it without a check.
     */
    public PlayService playService;
    private PlayServiceConnection playServiceConnection;

    /**
     * Set by the show and hide methods below and read only by onBackPressed to decide what Back
     * closes first.
     */
    private boolean isMusicDetailFragmentShowing;
    private boolean isPlayListDetailFragmentShowing;
    private boolean isPlayerFragmentShowing;

    private App app;
    private MusicInfoDao musicInfoDao;



    /**
     * Applies the current theme's background to the activity container and the menu; it runs from
     * onResume, so a theme chosen in ThemeActivity shows on return.
     */
    private void setTheme() {
        ThemeConfig config = ThemeManager.getInstance().getCurrentTheme();
        musicMainActivityContainer.setBackgroundResource(config.getNormalBgColor());

        if(resideMenu != null)
            resideMenu.setBackground(config.getNormalBgColor());
    }

    /**
     * 开始并绑定服务
     */
    private void startAndBindPlayService() {
        //绑定服务
        playServiceConnection = new PlayServiceConnection();
        // The service is started before it is bound, so it keeps running after onDestroy unbinds;
        // startService is skipped when the service already runs.
        Intent playIntent = new Intent(this, PlayService.class);
        if (!PlayService.isServiceRunning(this)) {
            startService(playIntent);
        }
        // BIND_AUTO_CREATE creates the service if needed; the connection arrives later through
        // PlayServiceConnection, not during this call.
        bindService(playIntent, playServiceConnection, BIND_AUTO_CREATE);
    }

    private void initResideMenu() {
        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(ThemeManager.getInstance().getCurrentTheme().getNormalBgColor());
        resideMenu.attachToActivity(this);
        // Only the left menu is used, so swipes toward the right-hand menu are disabled.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.setScaleValue(0.65f);
        resideMenu.setShadowVisible(false);

        // Swipes on the pager, tab strip and bottom bar are left to those views, so paging between
        // tabs does not open the menu.
        resideMenu.addIgnoredView(viewPager);
        resideMenu.addIgnoredView(viewPagerTab);
        resideMenu.addIgnoredView(bottomPlayContainer);

        // Inflated against resideMenu for layout params but not attached; setMenuHeader adds it
        // below.
        headView = getLayoutInflater().inflate(R.layout.music_drawer_head_view, resideMenu, false);

        tvSongNum = (TextView) headView.findViewById(R.id.songs_num);
        tvTimesText = (TextView) headView.findViewById(R.id.times_text);

        // Needs both text views found above and musicInfoDao, which onCreate sets before calling
        // this method.
        updateMenuHeaderView();

        resideMenu.setMenuHeader(headView);

        // The ringtone cutter item is added only on API 16 and later; on older devices the menu
        // has no cut entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ResideMenuItem cutMenuItem =  new ResideMenuItem(this, R.mipmap.music_drawer_cut, R.string.ringtone_cutter);
            resideMenu.addMenuItem(cutMenuItem,ResideMenu.DIRECTION_LEFT);
            cutMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSelectMusicPage();
                }
            });
        }

        ResideMenuItem menuThemeItem =  new ResideMenuItem(this, R.mipmap.music_drawer_theme, getString(R.string.music_drawer_theme));
        resideMenu.addMenuItem(menuThemeItem,ResideMenu.DIRECTION_LEFT);
        menuThemeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openThemePage();
            }
        });

        ResideMenuItem eqMenuItem =  new ResideMenuItem(this, R.mipmap.music_drawer_eaualizer, R.string.music_eq_header);
        resideMenu.addMenuItem(eqMenuItem,ResideMenu.DIRECTION_LEFT);
        eqMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEqActivity();
            }
        });

        ResideMenuItem menuTimerItem =  new ResideMenuItem(this, R.mipmap.music_drawer_timer, getString(R.string.music_menu_timer));
        menuTimerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Constructing the adapter is the whole action; no reference to it is kept.
                new MusicTimingDialogAdapter(MainActivity.this);
            }
        });
        resideMenu.addMenuItem(menuTimerItem,ResideMenu.DIRECTION_LEFT);

        ResideMenuItem menuRateItem =  new ResideMenuItem(this, R.mipmap.music_about_rate, R.string.music_about_rate);
        menuRateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRateDialog();
            }
        });
        resideMenu.addMenuItem(menuRateItem,ResideMenu.DIRECTION_LEFT);

        ResideMenuItem menuShareItem =  new ResideMenuItem(this, R.mipmap.music_about_share, R.string.menu_share);
        menuShareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShare();
            }
        });
        resideMenu.addMenuItem(menuShareItem,ResideMenu.DIRECTION_LEFT);

        ResideMenuItem settingMenuItem =  new ResideMenuItem(this, R.mipmap.music_drawer_about, getString(R.string.music_setting_header));
        resideMenu.addMenuItem(settingMenuItem,ResideMenu.DIRECTION_LEFT);
        settingMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettingPage();
            }
        });

    }

    private void musicInfoJoinTest(){
        QueryBuilder queryBuilder = musicInfoDao.queryBuilder();
        queryBuilder.join(MusicInfoDao.Properties.ArtistId,ArtistInfo.class);
        queryBuilder.join(MusicInfoDao.Properties.AlbumId,AlbumInfo.class);
        Logger.d("joinList = " + queryBuilder.list());
    }

    /**
     * 更新左侧的菜单头部
     */
    private void updateMenuHeaderView() {
        // Shows the stored play_count preference (0 when absent) and the number of rows in the
        // music table.
        tvTimesText.setText(String.valueOf(App.preferences.getInt("play_count", 0)));
        tvSongNum.setText(String.valueOf(musicInfoDao.count()));
    }

    /**
     * The binding class wraps this in a debouncing listener for both tab icons and passes the
     * clicked view, which the switch tells apart by id.
     */
    @OnClick({R.id.music_tab_left_icon, R.id.music_tab_right_icon})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_tab_right_icon://搜索
                openSearchPage();
                break;

            case R.id.music_tab_left_icon://菜单
                checkShowResideMenu();
                break;
        }
    }

    private void parseNewIntent(Intent intent){
        final String type = intent.getType();
        final String scheme = intent.getScheme();
        final Uri data = intent.getData();

        Logger.d("type = " + type + "\nscheme = " + scheme + "\ndata=" + data);

        if(data != null) {
            String realFilePath = null;
            // TextUtils.equals accepts a null scheme and returns false, so an intent without a
            // scheme goes to the resolver branch.
            if (TextUtils.equals(scheme, ContentResolver.SCHEME_FILE)) {
                realFilePath = data.getPath();
            } else {
                try {
                    realFilePath = UriPathResolver.getPath(this, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Logger.d("realPath = " + realFilePath);
            // A null or empty path from either branch ends the handling here.
            if(!TextUtils.isEmpty(realFilePath)){
                //在本地数据库中查询
                MusicInfo musicInfo = MediaScanner.findMusicByPath(musicInfoDao,realFilePath);
                Logger.d("MusicInfo = " + musicInfo);
                if(musicInfo != null){//存在数据库中
                    simplePlayAction(musicInfo);
                }else{
                    //尝试从系统数据库中获取
                    MusicInfo systemMusicInfo = MediaScanner.queryMusicByPath(MainActivity.this,realFilePath);
                    Logger.d("musicInfo = " + systemMusicInfo);
                    if(systemMusicInfo != null){
                        simplePlayAction(systemMusicInfo);
                    }else{
                        //通知系统数据库更新文件目录
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                        Logger.d("音乐不存在，通知系统扫描改文件...");

                        new PlayMusicTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,realFilePath);
                    }

                }
            }
        }
    }

    /**
     * Playback is requested through the EventBus rather than by calling playService, so it works
     * from wherever a SimplePlayAction subscriber handles it.
     */
    private void simplePlayAction(MusicInfo musicInfo){
        SimplePlayAction event = new SimplePlayAction(musicInfo);
        EventBus.getDefault().post(event);
    }

    private void openSelectMusicPage() {
        Intent cutIntent = new Intent(this, SelectCutMusicActivity.class);
        startActivity(cutIntent);
    }

    private void openThemePage(){
        Intent themeIntent = new Intent(this, ThemeActivity.class);
        startActivity(themeIntent);
    }

    private void openSettingPage(){
        Intent settingIntent = new Intent(this, SettingActivity.class);
        startActivity(settingIntent);
    }

    private void openSearchPage(){
        Intent searchIntent = new Intent(this,SearchActivity.class);
        startActivity(searchIntent);
    }

    /**
     * The header is refreshed just before opening so the play count and song count are current.
     */
    private void checkShowResideMenu(){
        if(resideMenu.isOpened()){
            resideMenu.closeMenu();
        }else{
            updateMenuHeaderView();
            resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
        }
    }

    /**
     * Every touch goes to resideMenu first and its return value becomes the activity's result;
     * resideMenu must exist before the first touch, which onCreate ensures.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return resideMenu.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The tabs' own requests (scan, cover pick, crop, playlists) go on to their fragments.
        super.onActivityResult(requestCode, resultCode, data);
        WriteSettingsPermission.handleWriteSettingsResult(this,requestCode);
    }

    void needsWriteSettings() {
        Logger.d( "grant write settings permission.");
    }

    @Override
    protected void onDestroy() {
        Logger.d("onDestroy");
        // Null only if startAndBindPlayService never ran, in which case there is nothing to
        // unbind.
        if (playServiceConnection != null) {
            unbindService(playServiceConnection);
        }
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public MusicInfo getCurrentMusic() {
        // Valid only after the service is connected; before onServiceConnected playService is
        // null.
        return playService.getCurrentMusic();
    }

    private void refreshPlayListFragment(){
        // Index 3 is PlayListFragment in the adapter order built in onCreate; getPage yields null
        // for a page not yet created, and instanceof on null is false, so nothing is refreshed.
        Fragment page = adapter.getPage(3);
        if(page instanceof PlayListFragment){
            PlayListFragment playListFragment = (PlayListFragment) page;
            playListFragment.initData();
        }
    }

    private void refreshMusicListFragment(){
        // Index 0 is MusicListFragment in the adapter order; reordering the tabs in onCreate would
        // break this and refreshPlayListFragment.
        Fragment musicListFragment = adapter.getPage(0);
        if(musicListFragment instanceof MusicListFragment){
            ((MusicListFragment) musicListFragment).initData();
        }
    }

    /**
     * The first call adds the fragment into music_main_container, later calls show the hidden
     * instance; resetData hands it the new bundle before the commit, and the enter animation
     * slides it up.
     */
    public void showPlayListDetailFragment(Bundle bundle) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_up, 0);
        if (playListDetailFragment == null) {
            playListDetailFragment = new PlayListDetailFragment();
            fragmentTransaction.add(R.id.music_main_container, playListDetailFragment);
        } else {
            fragmentTransaction.show(playListDetailFragment);
        }
        playListDetailFragment.resetData(bundle);

        fragmentTransaction.commit();
        isPlayListDetailFragmentShowing = true;
    }

    /**
     * The playlist tab reloads via initData before the detail is hidden, so changes made in the
     * detail are visible once it slides down.
     */
    public void hidePlayListDetailFragment(){
        refreshPlayListFragment();
        if (playListDetailFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(0, R.anim.fragment_slide_down);
            fragmentTransaction.hide(playListDetailFragment);
            fragmentTransaction.commit();
        }
        isPlayListDetailFragmentShowing = false;
    }

    public void showPlayingFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_up, 0);
        if (playerFragment == null) {
            playerFragment = new PlayerFragment();
            // Added to android.R.id.content, the activity's whole content area, so the player
            // covers the tabs and bottom bar, unlike the detail fragments placed in
            // music_main_container.
            fragmentTransaction.add(android.R.id.content, playerFragment);
        } else {
            fragmentTransaction.show(playerFragment);
        }

        fragmentTransaction.commit();
        isPlayerFragmentShowing = true;
    }

    /**
     * Reloads both the playlist tab and the song list tab before hiding, since playback from the
     * player may change what they show.
     */
    public void hidePlayingFragment() {
        //更新播放文件列表
        refreshPlayListFragment();
        refreshMusicListFragment();

        if (playerFragment != null) {
            // Stops resideMenu from ignoring the player's view now that it is hidden; resideMenu
            // is checked because it may not exist yet.
            if(resideMenu != null)
                resideMenu.removeIgnoredView(playerFragment.getView());

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(0, R.anim.fragment_slide_down);
            fragmentTransaction.hide(playerFragment);
            fragmentTransaction.commit();
        }
        isPlayerFragmentShowing = false;
    }

    public void showMusicDetailListFragment(Bundle bundle) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_up, 0);
        if (musicDetailListFragment == null) {
            musicDetailListFragment = new MusicDetailListFragment();
            fragmentTransaction.add(R.id.music_main_container, musicDetailListFragment);
        } else {
            fragmentTransaction.show(musicDetailListFragment);
        }
        musicDetailListFragment.resetData(bundle);
        fragmentTransaction.commit();
        isMusicDetailFragmentShowing = true;
    }

    /**
     * Only the playlist tab is reloaded here, not the song list tab.
     */
    public void hideMusicDetailListFragment() {
        //更新播放文件列表
        refreshPlayListFragment();
        if (musicDetailListFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(0, R.anim.fragment_slide_down);
            fragmentTransaction.hide(musicDetailListFragment);
            fragmentTransaction.commit();
        }
        isMusicDetailFragmentShowing = false;
    }

    /**
     * Like getCurrentMusic, this needs the service to be connected first.
     */
    public boolean isPlaying(){
        return playService.isPlaying();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to an existing instance are parsed here; the launch intent is parsed
        // once the service is bound.
        super.onNewIntent(intent);
        if(intent != null){
            parseNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTheme();
        bottomPlayContainer.setTheme();
        checkIfRateUs();
        updateMenuHeaderView();//let change the plays count
    }

    @Override
    public void onBackPressed() {
        // Overlays close from the topmost down: the player covers everything, then the detail
        // fragments, then the menu; only when none is open does Back fall through to the default.
        if(isPlayerFragmentShowing){
            hidePlayingFragment();
        }else if(isMusicDetailFragmentShowing){
            hideMusicDetailListFragment();
        }else if(isPlayListDetailFragmentShowing){
            hidePlayListDetailFragment();
        }else if(resideMenu.isOpened()){
            resideMenu.closeMenu();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The DAO is obtained first because initResideMenu, through updateMenuHeaderView, counts
        // its rows later in onCreate.
        app = (App) getApplication();
        musicInfoDao = app.getDaoSession().getMusicInfoDao();

        startAndBindPlayService();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered after the views are bound, since the subscriber methods touch
        // bottomPlayContainer.
        EventBus.getDefault().register(this);

        rightTabIcon.setVisibility(View.VISIBLE);
        leftTabIcon.setImageResource(R.drawable.music_tab_drawer_button_selector);

        // Page order fixes the indices used elsewhere: 0 MusicListFragment, 1 AlbumListFragment, 2
        // ArtistListFragment, 3 PlayListFragment, 4 FolderListFragment.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.music_tab_id2, MusicListFragment.class)
                .add(R.string.music_tab_id5, AlbumListFragment.class)
                .add(R.string.music_tab_id4, ArtistListFragment.class)
                .add(R.string.music_tab_id1, PlayListFragment.class)
                .add(R.string.music_tab_id3, FolderListFragment.class)
                .create()
        );

        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                Logger.d("viewPagerTab onTabClicked = " + position);
            }
        });

        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //重新初始化当前的内容
                Fragment reloadFragment = adapter.getPage(position);

                if(reloadFragment instanceof PlayListFragment) {
                    PlayListFragment playListFragment = (PlayListFragment) reloadFragment;
                    playListFragment.initData();
                }

                // Leaving tab 0 tells MusicListFragment to hide its side bar; getPage(0) may be
                // null if that page was never created.
                if(position != 0){
                    Fragment musicListFragment = adapter.getPage(0);
                    if(musicListFragment instanceof MusicListFragment){
                        ((MusicListFragment) musicListFragment).hideSideBar();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initResideMenu();

        installShortcut();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequireWriteSettingsPermAction event){
        // Requests the write-settings permission and tells the user, by toast, why it is needed.
        WriteSettingsPermission.requestWriteSettings(this);
        ToastUtils.showLongToast(R.string.ringtone_changed_permission_toast);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowRateDialogAction event){
        checkIfRateUs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InitCurrentQueueCompleteEvent event){
        if(bottomPlayContainer != null){
            // Once the stored queue is loaded the bottom bar shows PlayQueueManager's current
            // song; the null check covers an event arriving before the views are bound.
            bottomPlayContainer.setPlayerInfo(PlayQueueManager.getInstance().getCurrentMusic());
        }
        // A launch VIEW intent that onServiceConnected held back plays now, after the stored queue.
        if (playService != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // onNewIntent never calls setIntent, so getIntent() here is still the launch intent,
            // not a later one.
            parseNewIntent(getIntent());
        }
    }

    /**
     * 通信服务
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires a LocalBinder, which holds only when the service runs in this
            // process.
            PlayService.LocalBinder binder = (PlayService.LocalBinder) service;
            playService = binder.getService();
            // While the stored queue loads, the VIEW intent waits for InitCurrentQueueCompleteEvent,
            // so that the queue does not replace the song it plays.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && !playService.isQueueLoading()) {
                parseNewIntent(getIntent());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
