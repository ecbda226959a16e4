/*
 * Connects SearchActivity's four view fields to views looked up by id and sends clicks on the
 * back, cancel and result buttons to its onClick(View). The button views are kept in fields so
 * unbind can detach their listeners. unbind nulls the activity's fields and its own references,
 * and may be called only once.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View viewMusicBtnBack;

  private View viewMusicBtnCancel;

  private View viewResultButton;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field or method name if the id is absent, so a
    // missing view fails during binding rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_search_list, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.music_search_edittext, "field 'editText'", EditText.class);
    target.musicNoResultView = Utils.findRequiredView(source, R.id.music_noresult, "field 'musicNoResultView'");
    target.activityContainer = Utils.findRequiredView(source, R.id.activity_container, "field 'activityContainer'");
    viewMusicBtnBack = Utils.findRequiredView(source, R.id.music_btn_back, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after a
    // handled one, so a quick double tap calls onClick once.
    viewMusicBtnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // All three buttons share one target method, and onClick tells them apart by view id.
    viewMusicBtnCancel = Utils.findRequiredView(source, R.id.music_btn_cancel, "method 'onClick'");
    viewMusicBtnCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewResultButton = Utils.findRequiredView(source, R.id.result_button, "method 'onClick'");
    viewResultButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.editText = null;
    target.musicNoResultView = null;
    target.activityContainer = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    viewMusicBtnBack.setOnClickListener(null);
    viewMusicBtnBack = null;
    viewMusicBtnCancel.setOnClickListener(null);
    viewMusicBtnCancel = null;
    viewResultButton.setOnClickListener(null);
    viewResultButton = null;

    this.target = null;
  }
}
