/*
 * The constructor looks up the five views the activity needs in source and stores them in its
 * fields, then gives the back and save views click listeners that both pass the clicked view to
 * onClick. unbind undoes all of this in turn and clears target, so a second unbind throws
 * IllegalStateException.
 */
package tube.music.player.mp3.player.ringtone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * Binds the cutter's views and wires back and save to RingdroidEditActivity.onClick.
 */
public class RingdroidEditActivity_ViewBinding<T extends RingdroidEditActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View saveView;

  public RingdroidEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once when the layout lacks the id or the view has another
    // type, so a layout change shows up when the screen opens.
    target.activityContainer = Utils.findRequiredViewAsType(source, R.id.activity_container, "field 'activityContainer'", ViewGroup.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ring_edit_title, "field 'titleText'", TextView.class);
    target.lengthText = Utils.findRequiredViewAsType(source, R.id.ring_edit_length, "field 'lengthText'", TextView.class);
    target.startEdit = Utils.findRequiredViewAsType(source, R.id.ring_edit_start, "field 'startEdit'", EditText.class);
    target.endEdit = Utils.findRequiredViewAsType(source, R.id.ring_edit_end, "field 'endEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ring_edit_back, "method 'onClick'");
    backView = view;
    // Both buttons share the activity's onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ring_edit_save, "method 'onClick'");
    saveView = view;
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

    target.activityContainer = null;
    target.titleText = null;
    target.lengthText = null;
    target.startEdit = null;
    target.endEdit = null;

    // The listener is removed while backView is still held, since the view is needed to reach it.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
