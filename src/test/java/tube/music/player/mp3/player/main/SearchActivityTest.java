/*
 * Robolectric tests of SearchActivity over three imported songs, two of whose titles contain
 * "ellow". setUp writes and imports the files and sets up the activity. type() sets the search
 * text and advances the main looper 100 ms, so the work the change posts runs before the visible
 * rows are read. tearDown nulls the static singleton fields of EventBus, PlayQueueManager,
 * ThemeManager and MessageToast, so each test builds new ones against its own application.
 */
package tube.music.player.mp3.player.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.util.MessageToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private SearchActivity search;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        File music = folder.newFolder("music");
        Phone.writeMp3(music, "1.mp3", "Yellow Submarine", "Some Artist", "Some Album", 35);
        Phone.writeMp3(music, "2.mp3", "Mellow Yellow", "Some Artist", "Some Album", 35);
        Phone.writeMp3(music, "3.mp3", "Blue Moon", "Some Artist", "Some Album", 35);
        Phone.library(app, music);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // list is laid out before typing.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = (RecyclerView) search.findViewById(R.id.music_search_list);
    }

    @After
    public void tearDown() {
        // Process-wide singletons outlive a test's application; the next one starts afresh.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(PlayQueueManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ThemeManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageToast.class, "instance", null);
    }

    private void type(String text) {
        ((EditText) search.findViewById(R.id.music_search_edittext)).setText(text);
        // A fixed 100 ms advance rather than idle(), so work that the text change delays by up to
        // that long has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads only the attached child rows in layout order; rows scrolled out of the RecyclerView
     * would not appear.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.song_name)).getText().toString());
        return titles;
    }

    @Test
    public void typingPartOfATitleListsJustTheMatchingSongs() {
        // "ellow" occurs in Yellow Submarine and Mellow Yellow but not in Blue Moon, and the
        // no-result view must stay hidden.
        type("ellow");

        assertEquals(Arrays.asList("Mellow Yellow", "Yellow Submarine"), titles());
        assertEquals(View.GONE, search.findViewById(R.id.music_noresult).getVisibility());
    }

    @Test
    public void aTapPlaysTheTappedSong() {
        PlayService service = Phone.service(app, PlayService.class);
        // Every title contains "o", so all three rows show, and the tapped row is found by its
        // title rather than by a fixed index.
        type("o");

        list.getChildAt(titles().indexOf("Mellow Yellow")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Mellow Yellow", PlayQueueManager.getInstance().getCurrentMusic().getTitle());
        assertTrue(service.isPlaying());
    }

    @Test
    public void aTextWithNoMatchShowsTheNoResultView() {
        // A matching text comes first, so the test checks the switch from shown results to the
        // no-result view rather than the initial state.
        type("ellow");
        type("purple");

        assertEquals(View.VISIBLE, search.findViewById(R.id.music_noresult).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void plusOpensAddToPlaylistWithThatOneSong() {
        // The lower-case "moon" is expected to match Blue Moon alone. Its plus button must start
        // PlayListAddMusicActivity with a "music_list" extra that holds just that song.
        type("moon");

        list.getChildAt(0).findViewById(R.id.search_btn_add).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayListAddMusicActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<MusicInfo> songs = next.getParcelableArrayListExtra("music_list");
        assertEquals(1, songs.size());
        assertEquals("Blue Moon", songs.get(0).getTitle());
    }
}
