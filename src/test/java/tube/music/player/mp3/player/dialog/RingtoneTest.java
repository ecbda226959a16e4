/*
 * Checks the set-as-ringtone action, from the song menu on the main screen down to RingtoneSetter,
 * against the WRITE_SETTINGS app op. With the op allowed, the default ringtone URI must lead to a
 * MediaStore row whose _data is the song's path, that row's is_ringtone must be 1 and the app's
 * message toast must show the success text. With it refused, the system write-settings page is
 * requested with request code 0 and nothing is set. A file never given to Phone.library must set
 * no ringtone and show no message toast.
 */
package tube.music.player.mp3.player.dialog;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.main.MainActivity;
import tube.music.player.mp3.player.util.MessageToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private File song;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // One song file in its own folder is handed to Phone.library; the last test's file is made
        // in another folder and never passed to it.
        song = Phone.writeMp3(folder.newFolder("music"), "a.mp3", "Alpha", "Ann", "One", 40);
        Phone.library(app, song.getParentFile());
    }

    /** WRITE_SETTINGS is the app op 23 that Settings.System.canWrite asks. */
    private void allowWriteSettings(boolean allowed) {
        // The mode is set for this process's uid and package, the pair a check made from the app's
        // own context looks up.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(23, Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The main screen, where "set as ringtone" is tapped in the menu of the song list's song. */
    private MainActivity setAsRingtoneFromTheSongMenu() throws Exception {
        MainActivity main = (MainActivity) Phone.launch(MainActivity.class.getName(), new Intent());
        Phone.follow(main, 1);
        // Page 0 of the pager is the song list; its song row's more button opens the menu dialog.
        ViewPager pager = main.findViewById(R.id.view_pager);
        ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView()
                .findViewById(R.id.song_item_more).performClick();
        // ButterKnife's debouncing drops clicks until the looper runs, and a dismissed dialog
        // can leave it dropping them.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The ringtone entry of the menu dialog the more button just opened; idling afterward lets
        // the setter's posted work and toasts run before the caller asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_ringtone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private int isRingtone() {
        // Looks up the song's own MediaStore row by its absolute path in _data, with
        // getContentUriForPath choosing the content URI for the file's location, and reads
        // is_ringtone: 1 once the song was set, 0 otherwise.
        Cursor row = app.getContentResolver().query(android.provider.MediaStore.Audio.Media.getContentUriForPath(song.getPath()),
                new String[]{"is_ringtone"}, "_data=?", new String[]{song.getAbsolutePath()}, null);
        row.moveToFirst();
        int value = row.getInt(0);
        row.close();
        return value;
    }

    /** The text of the app's message toast, or null when none was shown. */
    private static String messageToast() {
        // The toast object lives in MessageToast's static instance field and its text in
        // messageView, so both are read by reflection; a null instance means no message toast was
        // made.
        MessageToast toast = ReflectionHelpers.getStaticField(MessageToast.class, "instance");
        return toast == null ? null : ((TextView) ReflectionHelpers.getField(toast, "messageView")).getText().toString();
    }

    @Test
    public void withThePermissionTheSongBecomesTheDefaultRingtone() throws Exception {
        allowWriteSettings(true);
        setAsRingtoneFromTheSongMenu();

        // The default ringtone URI is resolved back to its row, so the test checks that the
        // default points at this very file, not just that it is non-null.
        Cursor row = app.getContentResolver().query(
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE),
                new String[]{"_data"}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(song.getAbsolutePath(), row.getString(0));
        row.close();
        assertEquals(1, isRingtone());
        assertEquals(app.getString(R.string.ringtone_succ_toast), messageToast());
    }

    @Test
    public void withoutItTheSystemPageIsAskedForAndNothingIsSet() throws Exception {
        allowWriteSettings(false);
        MainActivity main = setAsRingtoneFromTheSongMenu();

        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
        assertEquals("package:" + app.getPackageName(), asked.intent.getDataString());
        assertEquals(0, asked.requestCode);
        // The permission hint uses a platform Toast, read through ShadowToast, rather than the
        // app's message toast.
        assertEquals(app.getString(R.string.ringtone_changed_permission_toast), ShadowToast.getTextOfLatestToast());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals(0, isRingtone());
    }

    @Test
    public void aSongWithoutAMediaStoreRowSetsNothingAndSaysNothing() throws Exception {
        allowWriteSettings(true);
        // A MusicInfo with only a path, to a file that is never created and has no MediaStore row,
        // is passed straight to RingtoneSetter without any screen.
        MusicInfo music = new MusicInfo();
        music.setPath(new File(folder.newFolder("elsewhere"), "b.mp3").getAbsolutePath());

        new RingtoneSetter().setRingtone(app, music);

        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertNull(messageToast());
    }
}
