/*
 * Shows a prompt with cancel and OK buttons. OK stores true under "charge_show" in the app
 * preferences, cancel stores nothing, and either button closes the screen.
 */
package tube.music.player.mp3.player.main;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseActivity;

public class SmartLockGuideActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_smart_lock_layout);
    ButterKnife.bind(this);
  }

  @OnClick({ R.id.btn_cancel, R.id.btn_ok })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_cancel:
        break;
      case R.id.btn_ok:
        openSmartLock();
        break;
    }
    // Runs after both buttons, so the screen always closes on a click.
    finish();
  }

  private void openSmartLock() {
    App.preferences.put("charge_show", true);
  }
}
