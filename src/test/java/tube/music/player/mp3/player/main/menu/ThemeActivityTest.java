/*
 * Checks that choosing a theme stores its id, makes it ThemeManager's current theme, and changes
 * the main screen's background once that screen resumes. The main screen is set up and paused, the
 * theme screen's third row is clicked, and the back button closes the theme screen before the main
 * screen resumes. A fresh ThemeManager must then find the same theme.
 */
package tube.music.player.mp3.player.main.menu;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.main.MainActivity;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The theme and ButterKnife's click debounce are process-wide: each test is a new process. */
    @Before
    @After
    public void newProcess() {
    }

    @Test
    public void pickedThemeIsSavedAndTheMainScreenTakesItsBackground() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Phone.setUp(app, folder.newFolder("music"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View mainBackground = main.get().findViewById(R.id.music_main_activity_container);
        // Robolectric records the resource each drawable was created from, and that is what before
        // and after compare.
        int before = shadowOf(mainBackground.getBackground()).getCreatedFromResId();

        main.pause();
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = themes.findViewById(R.id.theme_style_scrollview);
        ThemeConfig picked = ThemeManager.getInstance().getThemes().get(2);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        themes.findViewById(R.id.back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.resume();

        assertEquals(picked.getId(), App.preferences.getInt("current_theme"));
        assertEquals(picked, ThemeManager.getInstance().getCurrentTheme());
        int after = shadowOf(mainBackground.getBackground()).getCreatedFromResId();
        // This holds only if the theme at position 2 has a different background from the one shown
        // at the start.
        assertNotEquals(before, after);
        assertEquals(picked.getBackgroundRes(), after);
        // Clearing the singleton makes getInstance build a new manager, which has to find the
        // picked theme again from what was saved.
        ReflectionHelpers.setStaticField(ThemeManager.class, "instance", null);
        assertEquals(picked, ThemeManager.getInstance().getCurrentTheme());
    }
}
