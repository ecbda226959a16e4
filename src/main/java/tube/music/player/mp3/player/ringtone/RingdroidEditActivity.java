package tube.music.player.mp3.player.ringtone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Locale;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.dialog.SaveRingNoteDialog;
import tube.music.player.mp3.player.dialog.SaveRingNoteSuccessDialog;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.util.StorageUtils;

/**
 * The ringtone cutter, opened from SelectCutMusicActivity with ACTION_EDIT and the song's path as
 * the data. The user gives a start and an end in seconds and saves: SaveRingNoteDialog asks for
 * the name, the whole MP3 frames that start between the two times are written to
 * "<name>.mp3" in the ringtone folder, the file is added to MediaStore as a ringtone, and
 * SaveRingNoteSuccessDialog offers to make it the ringtone.
 */
public class RingdroidEditActivity extends BaseActivity {

    @BindView(R.id.activity_container)
    ViewGroup activityContainer;
    @BindView(R.id.ring_edit_title)
    TextView titleText;
    @BindView(R.id.ring_edit_length)
    TextView lengthText;
    @BindView(R.id.ring_edit_start)
    EditText startEdit;
    @BindView(R.id.ring_edit_end)
    EditText endEdit;

    private String filePath;
    /**
     * The song's length in seconds, from its MP3 frames; 0 when it has none.
     */
    private double duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_edit);
        ButterKnife.bind(this);
        // The cutter list passes the file path itself as the URI, so its text is the path (getPath()
        // would stop at a "#" or "?" of the name); a file:// URI gives its path.
        Uri data = getIntent().getData();
        filePath = ContentResolver.SCHEME_FILE.equals(data.getScheme()) ? data.getPath() : data.toString();
        titleText.setText(new File(filePath).getName());
        try {
            duration = cutMp3(new File(filePath), null, 0, Double.MAX_VALUE);
        } catch (IOException e) {
            Logger.d("read " + filePath + ": " + e);
        }
        lengthText.setText(getString(R.string.covers_cut_length, formatSeconds(duration)));
        startEdit.setText(formatSeconds(0));
        endEdit.setText(formatSeconds(duration));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeConfig themeConfig = ThemeManager.getInstance().getCurrentTheme();
        activityContainer.setBackgroundResource(themeConfig.getBackgroundResId());
    }

    @OnClick({R.id.ring_edit_back, R.id.ring_edit_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ring_edit_back:
                finish();
                break;
            case R.id.ring_edit_save:
                save();
                break;
        }
    }

    /**
     * The end must follow the start, and the start must lie inside the song.
     */
    private void save() {
        final double start = parseSeconds(startEdit.getText().toString());
        final double end = parseSeconds(endEdit.getText().toString());
        if (!(start >= 0 && end > start && start < duration)) {
            MessageToast.getInstance().showMessage(getString(R.string.covers_cut_bad_times)).show();
            return;
        }
        SaveRingNoteDialog dialog = new SaveRingNoteDialog(this, filePath);
        dialog.setListener(new SaveRingNoteDialog.SaveRingNoteListener() {
            @Override
            public void onSave(String name) {
                new SaveRingtoneTask(name, start, end).execute();
            }
        });
    }

    /**
     * Writes the cut and adds it to MediaStore off the main thread; the new row's URI (null when
     * nothing could be cut) reaches the main thread.
     */
    private class SaveRingtoneTask extends AsyncTask<Void, Void, Uri> {

        private final String name;
        private final double start;
        private final double end;

        SaveRingtoneTask(String name, double start, double end) {
            this.name = name;
            this.start = start;
            this.end = end;
        }

        @Override
        protected Uri doInBackground(Void... params) {
            File out = new File(StorageUtils.buildStoragePath("ringtone"), name + ".mp3");
            double seconds;
            try {
                seconds = cutMp3(new File(filePath), out, start, end);
            } catch (IOException e) {
                Logger.d("cut " + filePath + ": " + e);
                return null;
            }
            if (seconds <= 0) {
                out.delete();
                return null;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, name);
            values.put(MediaStore.MediaColumns.SIZE, out.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.Media.DURATION, Math.round(seconds * 1000));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(out.getAbsolutePath());
            return getContentResolver().insert(uri, values);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            if (isFinishing()) {
                return;
            }
            if (uri == null) {
                MessageToast.getInstance().showMessage(getString(R.string.covers_cut_failed)).show();
                return;
            }
            SaveRingNoteSuccessDialog dialog = new SaveRingNoteSuccessDialog(RingdroidEditActivity.this, uri);
            dialog.setListener(new SaveRingNoteSuccessDialog.SaveRingNoteSuccessListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        }
    }

    private static String formatSeconds(double seconds) {
        return String.format(Locale.US, "%.2f", seconds);
    }

    private static double parseSeconds(String text) {
        try {
            return Double.parseDouble(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- MP3 frames

    private static final int[][] BITRATES = {
            // MPEG-1 layer I, II, III
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            // MPEG-2 and 2.5 layer I, then II and III
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},
    };

    private static final int[][] SAMPLE_RATES = {
            {11025, 12000, 8000},   // MPEG-2.5
            null,                   // reserved
            {22050, 24000, 16000},  // MPEG-2
            {44100, 48000, 32000},  // MPEG-1
    };

    /**
     * Copies the whole MP3 frames of in that start at or after start and before end (seconds) to
     * out, and returns the length of the copy in seconds. ID3 tags and a VBR info frame
     * (Xing / Info / VBRI) are left out, since they describe the whole song. With out null nothing
     * is written, so cutMp3(in, null, 0, Double.MAX_VALUE) is the song's length. A file without
     * MP3 frames gives 0.
     */
    public static double cutMp3(File in, File out, double start, double end) throws IOException {
        byte[] data = Files.readAllBytes(in.toPath());
        int pos = 0;
        // ID3v2 tags: "ID3", version, flags, then a 28-bit size (7 bits a byte); a footer adds 10.
        while (pos + 10 <= data.length && data[pos] == 'I' && data[pos + 1] == 'D' && data[pos + 2] == '3') {
            int size = ((data[pos + 6] & 0x7f) << 21) | ((data[pos + 7] & 0x7f) << 14)
                    | ((data[pos + 8] & 0x7f) << 7) | (data[pos + 9] & 0x7f);
            pos += 10 + size + ((data[pos + 5] & 0x10) != 0 ? 10 : 0);
        }
        double time = 0;
        double copied = 0;
        boolean first = true;
        OutputStream stream = out == null ? null : new FileOutputStream(out);
        try {
            while (pos + 4 <= data.length) {
                int[] frame = frameAt(data, pos);
                if (frame == null) {
                    // Not a frame header here: look for the next one.
                    pos++;
                    continue;
                }
                int length = frame[0];
                double frameSeconds = frame[1] / (double) frame[2];
                if (first && isInfoFrame(data, pos, length)) {
                    first = false;
                    pos += length;
                    continue;
                }
                first = false;
                if (time >= start && time < end) {
                    if (stream != null) {
                        stream.write(data, pos, length);
                    }
                    copied += frameSeconds;
                }
                time += frameSeconds;
                pos += length;
            }
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return copied;
    }

    /**
     * The frame whose header is at pos, as {length in bytes, samples, sample rate}; null when the
     * bytes there are no valid header or the frame runs past the data.
     */
    private static int[] frameAt(byte[] data, int pos) {
        int b1 = data[pos] & 0xff;
        int b2 = data[pos + 1] & 0xff;
        int b3 = data[pos + 2] & 0xff;
        if (b1 != 0xff || (b2 & 0xe0) != 0xe0) {
            return null;
        }
        int version = (b2 >> 3) & 3;
        int layer = (b2 >> 1) & 3;
        int bitrateIndex = (b3 >> 4) & 0xf;
        int rateIndex = (b3 >> 2) & 3;
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return null;
        }
        boolean mpeg1 = version == 3;
        // layer bits: 3 = layer I, 2 = layer II, 1 = layer III
        int table = mpeg1 ? 3 - layer : (layer == 3 ? 3 : 4);
        int bitrate = BITRATES[table][bitrateIndex] * 1000;
        int sampleRate = SAMPLE_RATES[version][rateIndex];
        int padding = (b3 >> 1) & 1;
        int samples;
        int length;
        if (layer == 3) {
            samples = 384;
            length = (12 * bitrate / sampleRate + padding) * 4;
        } else {
            samples = (layer == 1 && !mpeg1) ? 576 : 1152;
            length = samples / 8 * bitrate / sampleRate + padding;
        }
        if (length < 4 || pos + length > data.length) {
            return null;
        }
        return new int[]{length, samples, sampleRate};
    }

    /**
     * A VBR info frame carries "Xing" or "Info" after the side information, or "VBRI" 32 bytes
     * after the header.
     */
    private static boolean isInfoFrame(byte[] data, int pos, int length) {
        for (int i = pos + 4; i + 4 <= pos + Math.min(length, 4 + 32 + 4); i++) {
            String tag = new String(data, i, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (tag.equals("Xing") || tag.equals("Info") || tag.equals("VBRI")) {
                return true;
            }
        }
        return false;
    }
}
