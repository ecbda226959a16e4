/*
 * Adds nothing to MusicEQView; it only gives layouts a separate type built from XML attributes.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.util.AttributeSet;

public class MusicDrawerEQView extends MusicEQView {
  public MusicDrawerEQView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
