/*
 * Gives every screen one set of shared helpers: opening the equalizer, the music scan page, the
 * privacy page and this app's system settings, sharing a store link, starting the keep-alive
 * service, asking the launcher for a home-screen shortcut, hiding the navigation bar, and showing
 * a rate prompt. The rate prompt is the only part with shared state: it reads and clears the
 * show_rate_dialog flag and reads has_rate_us in App.preferences.
 */
package tube.music.player.mp3.player.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.daemon.DaemonService;
import tube.music.player.mp3.player.dialog.RateDialogAdapter;
import tube.music.player.mp3.player.main.menu.EqActivity;
import tube.music.player.mp3.player.main.menu.ScanMusicActivity;
import tube.music.player.mp3.player.startup.SplashActivity;

/**
 * The activities' base: the pages and actions that several screens open.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Returns the activity itself, so subclasses and helpers can pass it wherever a Context is
     * required.
     */
    public Context getContext() {
        return this;
    }

    /**
     * PlayService sets show_rate_dialog after enough plays; the prompt shows until the user has
     * rated.
     */
    public void checkIfRateUs() {
        // Clearing show_rate_dialog before showing means one raised flag gives exactly one prompt,
        // even if the user closes it without rating.
        if (App.preferences.getBoolean("show_rate_dialog") && !App.preferences.getBoolean("has_rate_us")) {
            App.preferences.put("show_rate_dialog", false);
            showRateDialog();
        }
    }

    public void showRateDialog() {
        // Unlike checkIfRateUs, this shows the dialog without checking any flag; each call builds
        // a new adapter bound to this activity.
        new RateDialogAdapter(this).dialog.show();
    }

    protected void openEqActivity() {
        startActivity(new Intent(this, EqActivity.class));
    }

    /**
     * The result comes back to this activity's onActivityResult under request code 20000.
     */
    protected void openScanPage() {
        // A subclass must handle request code 20000 in onActivityResult to get the scan result;
        // another request that uses 20000 could not be told apart from it.
        startActivityForResult(new Intent(this, ScanMusicActivity.class), 20000);
    }

    protected void openShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The store URL is built from getPackageName(), so the shared link always names the
        // package that is actually installed.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text,
                "https://play.google.com/store/apps/details?id=" + getPackageName()));
        // createChooser makes the system show the app picker every time, titled with the
        // menu_share string.
        startActivity(Intent.createChooser(intent, getString(R.string.menu_share)));
    }

    protected void openPrivacyPage() {
        // privacy_url must be a full URL; if no app handles ACTION_VIEW for it, startActivity
        // throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))));
    }

    protected void openApplicationSetting() {
        // The package: data URI makes the settings screen open this app's own details page.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(localIntent);
    }

    protected void startDaemonService() {
        startService(new Intent(this, DaemonService.class));
    }

    /**
     * Puts a launcher shortcut to the splash screen on the home screen.
     */
    protected void installShortcut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        // A false duplicate extra asks the launcher not to add a second shortcut when one already
        // exists.
        shortcut.putExtra("duplicate", false);
        // The target uses MAIN plus LAUNCHER, the same as the app icon, so the shortcut starts the
        // app through SplashActivity.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(this, SplashActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));
        sendBroadcast(shortcut);
    }

    protected void hideNavigationBar() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // IMMERSIVE_STICKY exists only from API 19; on older devices the bar comes back on the
        // first touch and stays visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
