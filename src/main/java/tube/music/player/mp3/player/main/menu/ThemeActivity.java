/*
 * Shows the theme screen by inflating music_theme_layout; it adds nothing beyond that layout and
 * BaseActivity's own setup.
 */
package tube.music.player.mp3.player.main.menu;

import android.os.Bundle;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.base.BaseActivity;

public class ThemeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_theme_layout);
    }
}
