/*
 * Drives the equalizer screen under Robolectric and checks both what the screen shows and what
 * reaches the player's audio effects. The shadows below record every AudioEffect built into one
 * shared static list, together with its audio session. PhoneEqualizer answers band, range and
 * preset queries, and turns a chosen preset into band levels. Each test opens the screen with
 * open(), clicks or taps views, and reads results through effect(), which picks the effect of a
 * type on PlayService's current session. The list is cleared before every test, and every test
 * clicks eq_reset first, since that view is the switch that turns the effects on.
 */
package tube.music.player.mp3.player.main.menu;

import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.view.AnalogController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EqActivityTest.PhoneAudioEffect.class, EqActivityTest.PhoneEqualizer.class,
        EqActivityTest.PhoneBassBoost.class, EqActivityTest.PhoneVirtualizer.class, EqActivityTest.PhonePresetReverb.class})
public class EqActivityTest {

    /** The phone's audio effects, each on the audio session it was made for (Robolectric's keep none on SDK 35). */
    @Implements(AudioEffect.class)
    public static class PhoneAudioEffect extends ShadowAudioEffect {
        /**
         * Every effect built in the process, in creation order, shared by all five shadows; being
         * static it outlives a test, so setUp clears it.
         */
        static final List<AudioEffect> EFFECTS = new ArrayList<>();
        /**
         * Robolectric fills this in with the AudioEffect the shadow belongs to, so the list holds
         * the same objects the app uses.
         */
        @RealObject
        AudioEffect realEffect;
        /**
         * The audio session given at construction; effect() compares it with the player's session
         * id.
         */
        int session;

        @Implementation
        protected int native_setup(Object self, String type, String uuid, int priority, int audioSession,
                int deviceType, String deviceAddress, int[] id, Object[] desc, Parcel attribution, boolean probe) {
            // Records the session and the effect instead of reaching native code, and reports 0 to
            // the caller.
            session = audioSession;
            EFFECTS.add(realEffect);
            return 0;
        }
    }

    /** Named for each effect, since Robolectric keeps the shadow it found for a class from an earlier test. */
    @Implements(BassBoost.class)
    public static class PhoneBassBoost extends PhoneAudioEffect {
    }

    @Implements(Virtualizer.class)
    public static class PhoneVirtualizer extends PhoneAudioEffect {
    }

    @Implements(PresetReverb.class)
    public static class PhonePresetReverb extends PhoneAudioEffect {
    }

    /**
     * A phone's equalizer: five bands of -1500..1500 mB and the usual ten presets, a preset setting
     * its band levels (Robolectric's has no presets).
     */
    @Implements(Equalizer.class)
    public static class PhoneEqualizer extends PhoneAudioEffect {
        /**
         * The preset number is the index into this array, both for names in getDefaultParameter
         * and for levels(), so 9 is Rock.
         */
        static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop",
                "Jazz", "Pop", "Rock"};
        /**
         * Band levels in millibels that the Rock preset applies, one per band, inside the
         * -1500..1500 range reported below; the tests compare both the seek bars and the effect
         * against it.
         */
        static final short[] ROCK = {500, 300, -100, 300, 500};

        /**
         * Rock gets its own levels, while any other preset puts preset × 10 in the first band and
         * 0 in the rest, e.g. preset 3 gives {30, 0, 0, 0, 0}.
         */
        private static short[] levels(int preset) {
            return preset == 9 ? ROCK : new short[]{(short) (preset * 10), 0, 0, 0, 0};
        }

        /**
         * Packs the values one after another as 16-bit shorts, e.g. shorts(-1500, 1500) yields 4
         * bytes, the form in which the equalizer's getters read replies.
         */
        private static Optional<ByteBuffer> shorts(int... values) {
            byte[] bytes = new byte[0];
            for (int value : values)
                bytes = AudioEffect.concatArrays(bytes, AudioEffect.shortToByteArray((short) value));
            return Optional.of(ByteBuffer.wrap(bytes));
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // The key is copied through a duplicate so that the caller's buffer position stays
            // where it was.
            byte[] param = new byte[key.remaining()];
            key.duplicate().get(param);
            // The first int of the key selects the query; for a preset name, the second int, at
            // byte offset 4, is the preset index.
            switch (AudioEffect.byteArrayToInt(param)) {
                case 0: // PARAM_NUM_BANDS
                    return shorts(5);
                case 1: // PARAM_LEVEL_RANGE
                    return shorts(-1500, 1500);
                case 7: // PARAM_GET_NUM_OF_PRESETS
                    return shorts(PRESETS.length);
                case 8: // PARAM_GET_PRESET_NAME
                    // The name goes back as ISO-8859-1 bytes, zero-padded to 32 bytes or cut at 32
                    // if longer.
                    return Optional.of(ByteBuffer.wrap(Arrays.copyOf(
                            PRESETS[AudioEffect.byteArrayToInt(param, 4)].getBytes(StandardCharsets.ISO_8859_1), 32)));
                default:
                    // Any other key is left to ShadowAudioEffect's own handling.
                    return super.getDefaultParameter(key);
            }
        }

        @Implementation
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            // The parameter is stored first, as sent, and only that status is returned; the
            // statuses of the band writes below are not checked.
            int status = super.native_setParameter(psize, param, vsize, value);
            if (AudioEffect.byteArrayToInt(param) == 6) { // PARAM_CURRENT_PRESET
                // Choosing a preset also writes each of its five band levels as a separate 8-byte
                // key (the int 2, then the band index) with a 2-byte value, so getBandLevel
                // afterwards gives the preset's levels, as the tests expect.
                short[] levels = levels(AudioEffect.byteArrayToShort(value));
                for (int band = 0; band < levels.length; band++)
                    super.native_setParameter(8, AudioEffect.concatArrays(AudioEffect.intToByteArray(2),
                            AudioEffect.intToByteArray(band)), 2, AudioEffect.shortToByteArray(levels[band]));
            }
            return status;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private App app;

    @Before
    public void setUp() {
        // The list survives from the previous test; clearing it keeps effect() from matching an
        // effect made there.
        PhoneAudioEffect.EFFECTS.clear();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Glide.with(app).onDestroy(); // the service's cover loads end with the test
    }

    private EqActivity open() {
        // Opens through Phone.launch, then calls Phone.runServices and drains the main looper, so
        // that work the screen posted while opening is done before the caller inspects it.
        EqActivity activity = (EqActivity) Phone.launch(EqActivity.class.getName(), new Intent());
        Phone.runServices(app);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(View view) {
        // performClick runs the listener at once; the idle that follows runs whatever the listener
        // posted to the main thread.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down event, then an up event 50 ms later at the same point in the view's own
        // coordinates, go through touch dispatch; the preset rows and the knobs are driven this
        // way rather than with performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView row(EqActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.system_eq_layout);
        // Only rows currently attached to the list are searched, so a preset scrolled off the
        // screen ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.music_eq_mode_text);
            if (text.getText().toString().equals(name))
                return text;
        }
        throw new AssertionError(name + " is not on the screen");
    }

    private static void tapRow(EqActivity activity, String name) {
        View item = row(activity, name);
        // A row's left and top are relative to the list, so adding half its size gives the row's
        // centre in the list's coordinates, where the tap is dispatched.
        tap(activity.findViewById(R.id.system_eq_layout), item.getLeft() + item.getWidth() / 2f,
                item.getTop() + item.getHeight() / 2f);
    }

    private static short[] bars(EqActivity activity) {
        int[] ids = {R.id.eq_seekbar1, R.id.eq_seekbar2, R.id.eq_seekbar3, R.id.eq_seekbar4, R.id.eq_seekbar5};
        short[] levels = new short[ids.length];
        for (int i = 0; i < ids.length; i++)
            levels[i] = (short) (((SeekBar) activity.findViewById(ids[i])).getProgress() - 1500);
        return levels;
    }

    private static short[] bandLevels(Equalizer equalizer) {
        short[] levels = new short[5];
        // Reads bands 0 to 4, matching the five bands PhoneEqualizer reports.
        for (short band = 0; band < levels.length; band++)
            levels[band] = equalizer.getBandLevel(band);
        return levels;
    }

    private PlayService service() {
        return Phone.service(app, PlayService.class);
    }

    /** The effect of this kind that the phone has on the player's audio session. */
    private <T extends AudioEffect> T effect(Class<T> type) {
        // Matches on class, and on the session recorded at construction against PlayService's
        // current session; the loop keeps the last match, so if the player built its effects
        // again, the newest is returned.
        T found = null;
        for (AudioEffect effect : PhoneAudioEffect.EFFECTS)
            if (type.isInstance(effect) && ((PhoneAudioEffect) Shadow.extract(effect)).session == service().getAudioSessionId())
                found = type.cast(effect);
        if (found == null)
            throw new AssertionError("no " + type.getSimpleName() + " on the player's session");
        return found;
    }

    @Test
    public void presetAppliesItsBandLevelsAndIsShownWhenTheScreenReopens() {
        EqActivity activity = open();
        // The first click on eq_reset turns the effects on, as enableSwitchOffTurnsTheEffectsOff
        // asserts, before a preset is chosen.
        click(activity.findViewById(R.id.eq_reset));
        tapRow(activity, "Rock");

        // The effect on the player's session and the five seek bars must both carry the Rock
        // levels.
        assertArrayEquals(PhoneEqualizer.ROCK, bandLevels(effect(Equalizer.class)));
        assertArrayEquals(PhoneEqualizer.ROCK, bars(activity));

        // Leaving through the back button and opening a new screen checks that the choice is kept,
        // not only held in this activity's views.
        click(activity.findViewById(R.id.music_drawer_eq_btn_back));
        EqActivity reopened = open();
        assertTrue(row(reopened, "Rock").isSelected());
        assertFalse(row(reopened, "Custom").isSelected());
        assertArrayEquals(PhoneEqualizer.ROCK, bars(reopened));
    }

    @Test
    public void bassKnobAtItsLastStepSetsStrength1000() {
        EqActivity activity = open();
        click(activity.findViewById(R.id.eq_reset));
        View knob = activity.findViewById(R.id.eq_bassboost);
        // The radius is half the knob's shorter side; the tap goes 0.9 of it from the centre
        // toward the 30 degree point, 0.5 and 0.866 being that angle's sine and cosine, so it
        // lands just inside the circle.
        float radius = Math.min(knob.getWidth(), knob.getHeight()) / 2f;
        // the last step is at the lower right, 30 degrees from straight down
        tap(knob, knob.getWidth() / 2f + radius * 0.5f * 0.9f, knob.getHeight() / 2f + radius * 0.866f * 0.9f);

        BassBoost bassBoost = effect(BassBoost.class);
        // The last step must give the full strength of 1000 and also enable the bass boost.
        assertEquals(1000, bassBoost.getRoundedStrength());
        assertTrue(bassBoost.getEnabled());
    }

    @Test
    public void knobsAtAMiddleStepShowThatStepWhenTheScreenReopens() {
        EqActivity activity = open();
        click(activity.findViewById(R.id.eq_reset));
        // Both knobs get the same tap, at 0.9 of the radius straight above their centre.
        for (int id : new int[]{R.id.eq_bassboost, R.id.eq_virtualizer}) {
            View knob = activity.findViewById(id);
            // step 10 of 19 is straight up
            tap(knob, knob.getWidth() / 2f, knob.getHeight() / 2f - Math.min(knob.getWidth(), knob.getHeight()) / 2f * 0.9f);
        }
        click(activity.findViewById(R.id.music_drawer_eq_btn_back));

        EqActivity reopened = open();
        // Progress 10 on both knobs after reopening shows the step was saved, not only drawn.
        assertEquals(10, ((AnalogController) reopened.findViewById(R.id.eq_bassboost)).getProgress());
        assertEquals(10, ((AnalogController) reopened.findViewById(R.id.eq_virtualizer)).getProgress());
    }

    @Test
    public void customAfterAPresetShowsAndAppliesTheSavedCustomLevels() {
        // Custom levels are saved in the preferences under eq_vertical_seek_bar_1 to _5 before the
        // screen opens, so the screen reads them from there.
        short[] custom = {600, -300, 0, 200, -900};
        for (int i = 0; i < custom.length; i++)
            App.preferences.put("eq_vertical_seek_bar_" + (i + 1), custom[i]);
        EqActivity activity = open();
        click(activity.findViewById(R.id.eq_reset));
        // Rock first overwrites the live band levels, so the checks below pass only if choosing
        // Custom applies the saved values again.
        tapRow(activity, "Rock");
        tapRow(activity, "Custom");

        assertArrayEquals(custom, bandLevels(effect(Equalizer.class)));
        assertArrayEquals(custom, bars(activity));
    }

    @Test
    public void enableSwitchOffTurnsTheEffectsOff() {
        EqActivity activity = open();
        View enable = activity.findViewById(R.id.eq_reset);
        click(enable);
        assertTrue(effect(Equalizer.class).getEnabled());

        // A second click turns the switch off; all four effect kinds must then be disabled, and
        // the eq_content_bg view shown.
        click(enable);
        for (Class<? extends AudioEffect> type : Arrays.asList(BassBoost.class, Virtualizer.class, PresetReverb.class,
                Equalizer.class))
            assertFalse(type.getSimpleName(), effect(type).getEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eq_content_bg).getVisibility());
    }

    @Test
    public void reopeningTheScreenWithTheSwitchOffLeavesTheEffectsOff() {
        EqActivity activity = open();
        click(activity.findViewById(R.id.eq_reset));
        // Choosing the large hall reverb enables PresetReverb, so at least one effect was on
        // before the switch goes off.
        click(activity.findViewById(R.id.eq_reverb_large_hall));
        assertTrue(effect(PresetReverb.class).getEnabled());
        click(activity.findViewById(R.id.eq_reset));
        click(activity.findViewById(R.id.music_drawer_eq_btn_back));

        // The reopened activity itself is not needed; what is checked is that opening it turns no
        // effect back on.
        open();
        for (Class<? extends AudioEffect> type : Arrays.asList(BassBoost.class, Virtualizer.class, PresetReverb.class,
                Equalizer.class))
            assertFalse(type.getSimpleName(), effect(type).getEnabled());
    }

    @Test
    public void playingAgainAfterTheNotificationsCloseKeepsTheEffects() throws Exception {
        File music = folder.newFolder("music");
        Phone.writeMp3(music, "one.mp3", "One", "Singer", "Album", 40);
        // One song is written to a temporary folder and loaded through Phone.library; its database
        // row is the song played below.
        MusicInfo song = Phone.library(app, music).getMusicInfoDao().loadAll().get(0);
        EqActivity activity = open();
        click(activity.findViewById(R.id.eq_reset));
        tapRow(activity, "Rock");
        // Asks the player, over the default EventBus, to play that song while Rock is already
        // chosen.
        EventBus.getDefault().post(new PlayAction(song));
        shadowOf(Looper.getMainLooper()).idle();

        // Closing the notifications and then pressing play/pause, both by broadcast, is the path
        // under test; each broadcast is followed by an idle so that its handling finishes first.
        app.sendBroadcast(new Intent("tube.music.player.ACTION_CLOSE"));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent("tube.music.player.ACTION_MEDIA_PLAY_PAUSE"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service().isPlaying());
        // effect() looks on the session the player has now, so the equalizer found there must be
        // enabled and hold Rock's levels after playback resumes.
        assertTrue(effect(Equalizer.class).getEnabled());
        assertArrayEquals(PhoneEqualizer.ROCK, bandLevels(effect(Equalizer.class)));
    }
}
