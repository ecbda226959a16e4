/*
 * Runs the startup screen and picks one of three paths. On the first launch it plays the intro
 * animation and then waits for the enjoy button. When App.enabled is set it plays the animation
 * without the button and then opens the main screen. Otherwise it opens the main screen at once
 * and may also start a launcher ad activity. The button goes through StartupPermissionHelper,
 * which calls initService once access is granted or showDeniedForPermission when it is not.
 * initService starts the fix, daemon and play services, clears the first-launch preference, and
 * then either navigates at once or shows a loading dialog until a scan or database-update event
 * arrives through the EventBus subscription.
 */
package tube.music.player.mp3.player.startup;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.audience.AdManager;
import tube.music.player.mp3.player.audience.ads2.AdFlags;
import tube.music.player.mp3.player.audience.admob.AdmobLauncherActivity;
import tube.music.player.mp3.player.audience.facebook.FbLauncherAdActivity;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.dialog.LoadingDialog;
import tube.music.player.mp3.player.event.DatabaseUpdateSuccessEvent;
import tube.music.player.mp3.player.event.ScanCompleteEvent;
import tube.music.player.mp3.player.main.MainActivity;
import tube.music.player.mp3.player.main.SmartLockGuideActivity;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.service.SongFixService;
import tube.music.player.mp3.player.util.MediaScanner;
import tube.music.player.mp3.player.util.PermissionChecker;

public class SplashActivity extends BaseActivity {
    private App app;
    /**
     * Read once in onCreate and never updated. It chooses the startup path and whether the
     * animation includes the enjoy button, and it keeps its value even after initService clears
     * the preference.
     */
    private boolean musicFirstEnter;
    @BindView(R.id.startup_background)
    ImageView startupBackground;         //背景图
    @BindView(R.id.music_start_link)
    TextView musicStartLink;             //条款链接
    @BindView(R.id.music_startup_enjoy_btn)
    Button musicStartupEnjoyBtn;          //迫不及待按钮
    @BindView(R.id.music_startup_checkbox)
    CheckBox musicStartupCheckbox;
    @BindView(R.id.music_startup_permission_layout)
    LinearLayout permissionLayout;
    @BindView(R.id.startup_icon_layout)
    View startupIconLayout;
    @BindView(R.id.startup_enjoy_layout)
    View startupEnjoyLayout;
    /**
     * Set only by SongFixConnection when the bind completes; songFixServiceConnected follows the
     * connect and disconnect callbacks.
     */
    private SongFixService songFixService;
    private SongFixConnection songFixServiceConnection;
    private boolean songFixServiceConnected;
    /**
     * Non-null only after initService found the scan unfinished. The scan-complete handler
     * navigates only while this dialog is showing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set by either event handler, so initService can skip the dialog when the scan has already
     * ended.
     */
    private boolean isScanFinished;
    /**
     * Built on the first showAnim call and reused by later calls.
     */
    private AnimatorSet animatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示欢迎界面
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        app = (App) getApplication();
        //判断是否是第一次打开app
        musicFirstEnter = App.preferences.getBoolean("music_first_enter", true);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Registered before any service is started, so a scan or update event posted after
        // initService reaches this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //增加下划线
        musicStartLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        musicStartLink.getPaint().setAntiAlias(true);
        //启动背景图
        Glide.with(this)
                .load(R.mipmap.music_startup_bg_end)
                .dontAnimate()
                .centerCrop()
                .into(startupBackground);
        //权限说明
        checkIsShowPermissionExplain();
        if (musicFirstEnter) {
            //首次登录欢迎立即启动动画
            App.enabled = false;
            showAnim();
        } else if (App.enabled) {
            //隐藏体验按钮并播放动画
            App.enabled = false;
            // INVISIBLE rather than GONE keeps the button's layout space, so the icon does not
            // shift position.
            startupEnjoyLayout.setVisibility(View.INVISIBLE);
            showAnim();
        } else {
            //进入app
            goMainActivity(false);

            // Ads are considered only on the direct path and only when the application reports
            // serviceAvailable.
            if (app.serviceAvailable) {
                //推荐广告
                startLauncherAdActivity();
            }
        }
    }

    /**
     * 检测权限是否OK,否则显示权限说明
     */
    private void checkIsShowPermissionExplain() {
        // The same two permissions StartupPermissionHelper requests. This method only ever shows
        // the explanation and never hides it again.
        ArrayList<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_PHONE_STATE);
        if (!PermissionChecker.hasPermissions(this, list)) {
            permissionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //解绑服务
        // Unbound whether or not it has connected yet: the binding stands until unbindService.
        if (songFixServiceConnection != null) {
            unbindService(songFixServiceConnection);
        }
        // Dismissed so the dialog does not outlive its window if the activity is destroyed while
        // waiting for the scan.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void enjoyBtnClick() {
        // Disabled so repeated taps can't request permissions or start the services twice;
        // showDeniedForPermission enables it again.
        musicStartupEnjoyBtn.setEnabled(false);
        StartupPermissionHelper.startWithPermissions(this);
    }

    /*************启动动画***************/
    private void showAnim() {
        // Both layouts start fully transparent, so they appear only when their fade-ins run.
        if (startupIconLayout != null) {
            startupIconLayout.setAlpha(0);
        }
        if (startupEnjoyLayout != null) {
            startupEnjoyLayout.setAlpha(0);
        }
        //动画只初始化一次
        if (animatorSet == null) {
            //背景图透明渐变
            ObjectAnimator backgroundAlphaStart = ObjectAnimator.ofFloat(startupBackground, View.ALPHA, 0.1f, 1.0f);
            // The background fade and the 1.0 to 1.2 scale both last 2000 ms and are played
            // together from the set's start.
            backgroundAlphaStart.setDuration(2000);
            backgroundAlphaStart.setInterpolator(new LinearInterpolator());
            //背景图放大缩小100%-120%
            ValueAnimator backgroundScaleAnimator = ValueAnimator.ofFloat(1.0f, 1.2f);
            backgroundScaleAnimator.setDuration(2000);
            backgroundScaleAnimator.setInterpolator(new LinearInterpolator());
            backgroundScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    startupBackground.setScaleX(scale);
                    startupBackground.setScaleY(scale);
                }
            });
            //icon logo
            ObjectAnimator iconTranslate = ObjectAnimator.ofFloat(startupIconLayout, View.TRANSLATION_Y, 150, 0);
            iconTranslate.setDuration(500);
            iconTranslate.setInterpolator(new OvershootInterpolator(4));
            ObjectAnimator iconAlpha = ObjectAnimator.ofFloat(startupIconLayout, View.ALPHA, 0, 1);
            iconAlpha.setDuration(500);

            //立即体验按钮
            ObjectAnimator enjoyTranslateIn = ObjectAnimator.ofFloat(startupEnjoyLayout, View.TRANSLATION_Y, 150, 0);
            enjoyTranslateIn.setDuration(500);
            enjoyTranslateIn.setInterpolator(new OvershootInterpolator(4));
            ObjectAnimator enjoyAlphaIn = ObjectAnimator.ofFloat(startupEnjoyLayout, View.ALPHA, 0, 1);
            enjoyAlphaIn.setDuration(500);

            //开始组装动画
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(backgroundAlphaStart, backgroundScaleAnimator);
            // after(2000) delays the icon pair by 2000 ms from the set's start, so it begins as
            // the background ends, and the whole set lasts about 2500 ms.
            animatorSet.play(iconAlpha).with(iconTranslate).after(2000);

            // musicFirstEnter is read only here, when the set is built, so whether the button is
            // included is fixed by the first call.
            if (musicFirstEnter) {
                //首次登录显示欢迎界面
                animatorSet.play(enjoyAlphaIn).with(enjoyTranslateIn).after(2000);
            }

            //界面执行完成跳转主界面
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // On the first launch the set just ends with the button visible, and
                    // navigation waits for the button and initService.
                    if (!musicFirstEnter) {
                        goMainActivity(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        //延迟启动动画
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // animatorSet is always assigned by this point, because the block above builds it
                // whenever it is still null.
                animatorSet.start();
            }
        }, 50);
    }

    /*************启动推荐***************/
    private void startLauncherAdActivity() {
        //优先显示facebookAd开屏
        if (AdManager.getInstance().hasAvailableAd(1)) {
            Intent toFbLauncher = new Intent(this, FbLauncherAdActivity.class);
            startActivity(toFbLauncher);
        } else if (AdManager.getInstance().hasAvailableAd(3)) {
            Intent toAdmobLauncherAdActivity = new Intent(this, AdmobLauncherActivity.class);
            startActivity(toAdmobLauncherAdActivity);
        }
        overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
        AdFlags.putLaunchAdFlag();
    }

    /****************跳转************/
    private void goMainActivity(boolean isFirstEnter) {
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        // The action and extras of the launching intent are forwarded, and SINGLE_TOP is added,
        // only when that intent carried extras; an action without extras is dropped.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getAction() != null){
                mainIntent.setAction(getIntent().getAction());
            }
            mainIntent.putExtras(getIntent().getExtras());
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // True only on the initService and scan-complete paths; the direct and animated paths pass
        // false.
        mainIntent.putExtra("is_first_enter_app", isFirstEnter);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
        // On first entry, a checked box stores charge_show as true; an unchecked box opens the
        // smart lock guide on top of the main screen instead.
        if (isFirstEnter) {
            if (musicStartupCheckbox.isChecked()) {
                App.preferences.put("charge_show", true);
            } else {
                startSmartLockActivity();
            }
        }
        finish();
    }


    /****************事件============*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can match its own request code and call initService or
        // showDeniedForPermission.
        StartupPermissionHelper.onPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.music_start_link, R.id.music_startup_enjoy_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_start_link:
                // The link is recolored before the privacy page opens.
                musicStartLink.setTextColor(getResources().getColor(R.color.music_startup_link));
                openPrivacyPage();
                break;
            case R.id.music_startup_enjoy_btn:
                enjoyBtnClick();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DatabaseUpdateSuccessEvent message) {
        // A diff sync (fix service already running, or auto fix off) ends with this event instead
        // of ScanCompleteEvent. The splash moves on as for a finished scan, and only once.
        onEvent(new ScanCompleteEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanCompleteEvent event) {
        // The flag lets initService navigate at once when the scan ends before it runs. Here
        // navigation happens only while the dialog is showing, which means after initService
        // showed it; the dismiss makes a second event a no-op.
        isScanFinished = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            goMainActivity(true);
        }
    }

    //拒绝权限时打开应用设置
    void showDeniedForPermission() {
        // Enabled again, so the user can retry after granting access on the settings page.
        musicStartupEnjoyBtn.setEnabled(true);
        Toast.makeText(this, R.string.require_permission_denied_msg, Toast.LENGTH_SHORT).show();
        openApplicationSetting();
    }

    /****************服务============*/
    private void showProgressDialog() {
        // Replaces any earlier dialog reference; the scan-complete handler dismisses it and
        // navigates.
        loadingDialog = new LoadingDialog(this, false);
        loadingDialog.show();
    }

    private void startScanMusicService() {
        //歌曲 && 信息修复
        Intent songFixIntent = new Intent(getContext(), SongFixService.class);
        // The fix service is started and bound only when it is not already running and automatic
        // fixing is on, which is the default. Otherwise missing music rows are removed from the
        // database and a diff sync is started.
        if (!SongFixService.isRunning(getContext()) && App.preferences.getBoolean("music_fix_auto", true)) {
            // This reads the preference rather than musicFirstEnter. initService clears it only
            // after this call, so on the first entry the action is scan-and-fix.
            if (App.preferences.getBoolean("music_first_enter", true)) {
                //首次进入时扫描并修复
                songFixIntent.setAction("tube.music.player.action_scan_and_fix");
            }
            startService(songFixIntent);
            // Started as well as bound, so the service keeps running after onDestroy unbinds it.
            songFixServiceConnection = new SongFixConnection();
            bindService(songFixIntent, songFixServiceConnection, BIND_AUTO_CREATE);
        } else {
            //同步音乐信息，更新数据库
            MediaScanner.removeMissingMusic(app.getDaoSession().getMusicInfoDao());
            songFixIntent.setAction("tube.music.player.action_sync_diff_task");
            startService(songFixIntent);
        }
    }


    /**
     * Tracks the bound fix service. onDestroy unbinds it whatever the flag says.
     */
    public class SongFixConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to LocalBinder relies on the service running in this process and returning
            // that binder.
            songFixService = ((SongFixService.LocalBinder) service).getService();
            songFixServiceConnected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            songFixServiceConnected = false;
        }
    }

    public void initService() {
        startScanMusicService();
        startDaemonService();
        startPlayService();
        // Cleared after startScanMusicService has read it, so that call still sees the first-entry
        // value, and the next launch takes a non-first path.
        App.preferences.put("music_first_enter", false);
        // If an event already set isScanFinished, navigation happens now. Otherwise the dialog
        // stays until the event handler navigates.
        if (isScanFinished) {
            goMainActivity(true);
        } else {
            showProgressDialog();
        }
    }

    private void startPlayService() {
        // Skipped when the service is already running, so the foreground action is not sent again.
        if (!PlayService.isServiceRunning(this)) {
            Intent playIntent = new Intent(this, PlayService.class);
            playIntent.setAction("tube.music.player.ACTION_START_FOREGROUND_SERVICE");
            startService(playIntent);
        }
    }

    private void startSmartLockActivity() {
        startActivity(new Intent(this, SmartLockGuideActivity.class));
    }
}
