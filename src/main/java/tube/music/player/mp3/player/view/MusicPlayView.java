/*
 * RelativeLayout that can be built in code or from XML; its touch override returns
 * RelativeLayout's own result, so touch handling is unchanged.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MusicPlayView extends RelativeLayout {

  public MusicPlayView(Context context) {
    this(context, null);
  }

  public MusicPlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }
}
