/*
 * Tests the ringtone cutter: opening a song from the cut list, saving a range as the default
 * ringtone, and RingdroidEditActivity.cutMp3 on hand-built MP3 streams. setUp grants the
 * settings-writing app op before every test. openCutter loads a one-song library, taps its row and
 * launches the editor from the ACTION_EDIT intent the list started, using waitFor for work that
 * finishes outside the main looper. The byte-level tests write raw frames with frame() so that the
 * cutter's frame counting can be checked against exact durations.
 */
package tube.music.player.mp3.player.ringtone;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mpatric.mp3agic.Mp3File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.main.menu.SelectCutMusicActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // WRITE_SETTINGS is the app op 23 that Settings.System.canWrite asks.
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(23, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each of up to 100 rounds advances the main looper 100 ms and sleeps 20 ms of real time;
        // when time runs out it returns silently, leaving the next assertion to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The cutter list over a library of the one song, tapped on its row: the editor it opens. */
    private RingdroidEditActivity openCutter(File song) throws Exception {
        Phone.library(app, song.getParentFile());
        SelectCutMusicActivity list = Robolectric.buildActivity(SelectCutMusicActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.folder_sub_listView);
        waitFor(() -> rows.getLayoutManager().findViewByPosition(0) != null);
        View row = rows.getLayoutManager().findViewByPosition(0);
        // The touch lands 10 pixels in from the row's left edge, at half its height, in the list's
        // coordinates, and is sent as a down then an up so the list's own item touch handling sees
        // it.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // The row starts the editor through an ACTION_EDIT intent, which is then launched by its
        // component name with that same intent.
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        return (RingdroidEditActivity) Phone.launch(edit.getComponent().getClassName(), edit);
    }

    @Test
    public void cuttingTwoToFourSecondsSavesATwoSecondRingtone() throws Exception {
        File song = Phone.writeMp3(folder.newFolder("music"), "a.mp3", "Alpha", "Ann", "One", 40);
        RingdroidEditActivity editor = openCutter(song);
        ((EditText) editor.findViewById(R.id.ring_edit_start)).setText("2");
        ((EditText) editor.findViewById(R.id.ring_edit_end)).setText("4");
        editor.findViewById(R.id.ring_edit_save).performClick();

        Dialog name = ShadowDialog.getLatestDialog();
        // For a.mp3 the suggested name is ring-a.
        assertEquals("ring-a", ((EditText) name.findViewById(R.id.edit_title_tv)).getText().toString());
        name.findViewById(R.id.tv_sure).performClick();
        // Confirming the name leads to a second dialog; the wait runs until a different dialog is
        // the latest, and that one is confirmed too.
        waitFor(() -> ShadowDialog.getLatestDialog() != name);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone URI must point at a media row whose _data is the saved file's path
        // and whose is_ringtone is 1.
        Cursor row = app.getContentResolver().query(ringtone, new String[]{"_data", "is_ringtone"}, null, null, null);
        assertTrue(row.moveToFirst());
        File cut = new File(row.getString(0));
        assertEquals("ring-a.mp3", cut.getName());
        assertEquals(1, row.getInt(1));
        row.close();
        // Seconds 2 to 4 make 2000 ms, with 30 ms allowed for frame boundaries.
        assertEquals(2000, new Mp3File(cut).getLengthInMilliseconds(), 30);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aSongWithAHashInItsNameOpensWhole() throws Exception {
        // A # in the file name must not shorten the title or the opened range: the end field shows
        // 40, the number given to writeMp3.
        File song = Phone.writeMp3(folder.newFolder("music"), "Hits #1.mp3", "Hits", "Ann", "One", 40);
        RingdroidEditActivity editor = openCutter(song);
        assertEquals("Hits #1.mp3", ((TextView) editor.findViewById(R.id.ring_edit_title)).getText().toString());
        assertEquals(40, Double.parseDouble(((EditText) editor.findViewById(R.id.ring_edit_end)).getText().toString()), 0.1);
    }

    /** An MPEG-1 layer III frame (128 kbit/s, 44.1 kHz, 417 bytes) marked with its number. */
    private static byte[] frame(int number) {
        // 144 × 128000 / 44100 = 417.96, truncated to 417; only the 4-byte header and the marker
        // at byte 100 are set, so frames differ only in that marker.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        frame[100] = (byte) number;
        return frame;
    }

    @Test
    public void cutKeepsTheFramesStartingInTheRangeAndLeavesOutTagsAndTheInfoFrame() throws Exception {
        ByteArrayOutputStream song = new ByteArrayOutputStream();
        // An ID3v2.4 tag with a footer, whose text holds what looks like a frame header.
        byte[] tagBody = new byte[40];
        // The copied frame header sits 10 bytes into the tag body, so a reader that did not skip
        // the whole tag would meet a frame header there.
        System.arraycopy(frame(0), 0, tagBody, 10, 4);
        // The header's last byte gives the body size, 40, and the footer written after the body
        // repeats the header's fields behind the reversed 3DI marker.
        song.write(new byte[]{'I', 'D', '3', 4, 0, 0x10, 0, 0, 0, (byte) tagBody.length});
        song.write(tagBody);
        song.write(new byte[]{'3', 'D', 'I', 4, 0, 0x10, 0, 0, 0, (byte) tagBody.length});
        byte[] info = frame(0);
        // The first audio frame carries Xing at byte 36; this info frame must not reach the cut.
        System.arraycopy("Xing".getBytes("ISO-8859-1"), 0, info, 36, 4);
        song.write(info);
        ByteArrayOutputStream wanted = new ByteArrayOutputStream();
        for (int i = 1; i <= 100; i++) {
            song.write(frame(i));
            // Frame i starts at (i - 1) * 1152 / 44100 s: frames 40 to 77 start in [1 s, 2 s).
            if (i >= 40 && i <= 77)
                wanted.write(frame(i));
        }
        // A 128-byte tag starting with TAG ends the file and must not reach the output either.
        byte[] id3v1 = new byte[128];
        id3v1[0] = 'T';
        id3v1[1] = 'A';
        id3v1[2] = 'G';
        song.write(id3v1);
        File in = folder.newFile("in.mp3");
        Files.write(in.toPath(), song.toByteArray());
        File out = new File(folder.getRoot(), "out.mp3");

        // A null output and an unbounded range return the duration of the 100 numbered frames, 100
        // × 1152 / 44100 ≈ 2.612 s, so neither tag nor the Xing frame counts.
        assertEquals(100 * 1152 / 44100.0, RingdroidEditActivity.cutMp3(in, null, 0, Double.MAX_VALUE), 1e-9);
        // The range 1 to 2 s gives 38 frames, ≈ 0.993 s, and the output must be exactly frames 40
        // to 77 with nothing before or after; frame 39 starts at ≈ 0.993 s and frame 40 at ≈ 1.019
        // s.
        assertEquals(38 * 1152 / 44100.0, RingdroidEditActivity.cutMp3(in, out, 1, 2), 1e-9);
        assertArrayEquals(wanted.toByteArray(), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void mpeg2FramesAndPaddingAreMeasuredByTheirOwnTables() throws Exception {
        // MPEG-2 layer III, 64 kbit/s, 22.05 kHz: 576 samples and 208 bytes, 209 with padding.
        ByteArrayOutputStream song = new ByteArrayOutputStream();
        for (int i = 0; i < 10; i++) {
            // Even-numbered frames are the 209-byte padded ones and odd ones are 208 bytes, so
            // lengths alternate and each frame's end can only be found from its own header.
            byte[] frame = new byte[i % 2 == 0 ? 209 : 208];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xF3;
            frame[2] = (byte) (i % 2 == 0 ? 0x82 : 0x80);
            frame[3] = (byte) 0xC4;
            song.write(frame);
        }
        File in = folder.newFile("in.mp3");
        Files.write(in.toPath(), song.toByteArray());
        // All 10 frames must be counted: 10 × 576 / 22050 ≈ 0.261 s.
        assertEquals(10 * 576 / 22050.0, RingdroidEditActivity.cutMp3(in, null, 0, Double.MAX_VALUE), 1e-9);
    }
}
