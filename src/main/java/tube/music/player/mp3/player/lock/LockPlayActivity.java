/*
 * Shows a music control screen over the lock screen. The window flags let it appear above the
 * keyguard, and a dynamically registered ACTION_TIME_TICK receiver refreshes the clock in
 * LockerPlayMusicView every minute. The receiver is registered in onCreate and unregistered in
 * onDestroy, so the two calls always come in pairs. Back and Menu keys are swallowed, so the
 * screen is closed only through the view's own controls.
 */
package tube.music.player.mp3.player.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.base.BaseActivity;

public class LockPlayActivity extends BaseActivity {
    @BindView(R.id.lock_play_view)
    LockerPlayMusicView lockerPlayMusicView;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TIME_TICK arrives once a minute and only reaches receivers registered in code, which
            // is why the receiver is registered here and not in the manifest.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                if (lockerPlayMusicView != null) {
                    lockerPlayMusicView.setSystemTime();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // SHOW_WHEN_LOCKED draws this window above the lock screen, and DISMISS_KEYGUARD lets it
        // dismiss a keyguard that has no secure lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_play);
        // The binding must happen before registerReceiver, so the first tick finds
        // lockerPlayMusicView already set.
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes Back and Menu, so neither closes the activity or opens a
                // menu.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lockerPlayMusicView != null) {
            // Refreshes the clock as soon as the screen returns, instead of leaving it stale until
            // the next minute tick.
            lockerPlayMusicView.setSystemTime();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the navigation bar each time the window regains focus, since the bar can reappear
        // while focus is elsewhere.
        if (hasFocus) hideNavigationBar();
    }
}
