/*
 * Plain RelativeLayout exposing only the XML inflation constructor, adding no drawing or layout
 * behaviour of its own.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MusicEQView extends RelativeLayout {

  public MusicEQView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
