/*
 * Base fragment that passes its own class name to MobclickAgent as it becomes visible or
 * invisible, and offers helpers that open other screens. When resumed or shown it calls
 * MobclickAgent.a with the class name; when paused or hidden it calls MobclickAgent.b. A subclass
 * that overrides onResume, onPause or onHiddenChanged must call super, or those calls go unpaired.
 * The scan page is started for a result with request code 20000, which a subclass matches in
 * onActivityResult.
 */
package tube.music.player.mp3.player.base;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import tube.music.player.mp3.player.main.VisualizationActivity;
import tube.music.player.mp3.player.main.menu.EqActivity;
import tube.music.player.mp3.player.main.menu.ScanMusicActivity;

public class BaseFragment extends Fragment {
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // hidden is false when the fragment becomes visible again after hide/show, so this branch
        // mirrors onResume.
        if (!hidden) {
            MobclickAgent.a(this.getClass().getName());
        } else {
            MobclickAgent.b(this.getClass().getName());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b(this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a(this.getClass().getName());
    }

    protected void openApplicationSetting() {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // getActivity() is null once the fragment is detached, so call this only while it is
        // attached to an activity.
        localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(localIntent);
    }

    protected void openEqActivity () {
        startActivity(new Intent(getContext(), EqActivity.class));
    }

    protected void openVisualizationActivity () {
        startActivity(new Intent(getContext(), VisualizationActivity.class));
    }

    protected void openScanPage() {
        startActivityForResult(new Intent(getContext(), ScanMusicActivity.class),
                20000);
    }
}
