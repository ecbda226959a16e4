/*
 * A settings screen in which four check boxes mirror boolean preferences in App.preferences. The
 * boxes are read once in onCreate and written again on each click. The other rows open the scan
 * screen, close this screen, or call openShare, showRateDialog and openPrivacyPage. Toggling auto
 * fix also sends a start or stop action to SongFixService.
 */
package tube.music.player.mp3.player.main.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.service.SongFixService;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.music_locker_checkBox)
    CheckBox lockerCheckBox;

    @BindView(R.id.charge_checkBox)
    CheckBox chargeCheckBox;
    @BindView(R.id.music_notification_checkBox)
    CheckBox notificationCheckBox;
    @BindView(R.id.music_fix_auto_checkBox)
    CheckBox fixAutoCheckBox;

    /**
     * A CheckBox toggles before its click listener runs, so each isChecked() call below reads the
     * new state and stores it.
     */
    @OnClick({R.id.music_scan_layout, R.id.music_tab_left_icon,
            R.id.music_locker_checkBox, R.id.charge_checkBox,
            R.id.rate, R.id.share, R.id.privacy,
            R.id.music_notification_checkBox, R.id.music_fix_auto_checkBox})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_locker_checkBox:
                App.preferences.put("locker_play_show", lockerCheckBox.isChecked());
                break;
            case R.id.music_scan_layout:
                openScanMusicPage();
                break;
            case R.id.music_tab_left_icon:
                finish();
                break;
            case R.id.charge_checkBox:
                App.preferences.put("charge_show", chargeCheckBox.isChecked());
                break;

            case R.id.share:
                openShare();
                break;
            case R.id.rate:
                showRateDialog();
                break;
            case R.id.privacy:
                openPrivacyPage();
                break;

            case R.id.music_fix_auto_checkBox:
                fixAuto(fixAutoCheckBox.isChecked());
                break;

            case R.id.music_notification_checkBox:
                App.preferences.put("music_notification", notificationCheckBox.isChecked());
                break;
        }
    }

    /**
     * Stores the choice first and then sends the matching action to SongFixService. Every toggle
     * sends an intent, even when the service may already be in that state.
     */
    private void fixAuto(boolean isAuto) {
        App.preferences.put("music_fix_auto", isAuto);
        Intent intent = new Intent(this, SongFixService.class);
        if (isAuto) {
            intent.setAction("tube.music.player.action_start_fixing");
        } else {
            intent.setAction("tube.music.player.action_stop_fixing");
        }
        startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must precede initViews, which reads the bound check boxes.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Locker, notification and auto fix default to checked when unset; charge_show defaults to
        // unchecked.
        lockerCheckBox.setChecked(App.preferences.getBoolean("locker_play_show", true));
        chargeCheckBox.setChecked(App.preferences.getBoolean("charge_show"));
        notificationCheckBox.setChecked(App.preferences.getBoolean("music_notification", true));
        fixAutoCheckBox.setChecked(App.preferences.getBoolean("music_fix_auto", true));
    }

    private void openScanMusicPage() {
        // Opens ScanMusicActivity on top of this screen, leaving settings on the back stack.
        startActivity(new Intent(this, ScanMusicActivity.class));
    }
}
