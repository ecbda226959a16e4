/*
 * Connects MusicThemeView to its views. It fills the recyclerView and themeEffect fields and
 * routes clicks on themeEffect and the back button to onClick. unbind clears the fields, detaches
 * both listeners and throws on a second call.
 */
package tube.music.player.mp3.player.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class MusicThemeView_ViewBinding<T extends MusicThemeView> implements Unbinder {
  protected T target;

  private View viewThemeEffect;

  private View viewBackBtn;

  public MusicThemeView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.theme_style_scrollview, "field 'recyclerView'", RecyclerView.class);
    // themeEffect is both a field and a click source, so the found view is cast for the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.theme_effect, "field 'themeEffect' and method 'onClick'");
    target.themeEffect = Utils.castView(view, R.id.theme_effect, "field 'themeEffect'", ImageView.class);
    viewThemeEffect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field, and its view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.themeEffect = null;

    viewThemeEffect.setOnClickListener(null);
    viewThemeEffect = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;

    this.target = null;
  }
}
