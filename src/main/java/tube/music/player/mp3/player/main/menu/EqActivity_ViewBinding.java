/*
 * Wires the equalizer screen's views into an EqActivity instance and sends their clicks to its
 * onClick. The constructor looks up each view by id in the source hierarchy, casts it to the
 * field's type and stores it on the target. For clickable views it also keeps a private reference,
 * so the listener can be removed later. Every click listener is a debouncing wrapper that passes
 * the clicked view to target.onClick. unbind may run only once after construction; it nulls the
 * target's fields, detaches every listener and drops the target.
 */
package tube.music.player.mp3.player.main.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.view.AnalogController;
import tube.music.player.mp3.player.view.BassLayout;

public class EqActivity_ViewBinding<T extends EqActivity> implements Unbinder {
  /**
   * The screen whose fields get filled in; unbind sets this to null, and that is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * The private view fields below each hold one clickable view so unbind can detach its listener;
   * viewBack has no matching field on the target.
   */
  private View viewEqReset;

  private View viewEqReverbNone;

  private View viewEqReverbSmallRoom;

  private View viewEqReverbMiddleRoom;

  private View viewEqReverbLargeRoom;

  private View viewEqReverbMiddleHall;

  private View viewEqReverbLargeHall;

  private View viewEqReverbPlate;

  private View viewBack;

  /**
   * source is the root view to search. A lookup fails with an exception that quotes its
   * description string when the id is absent or the view has the wrong type, so a layout mismatch
   * shows up here rather than as a later null.
   */
  public EqActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The reset icon is both a field and a click source, so the same view is cast for the field
    // and saved for unbinding.
    view = Utils.findRequiredView(source, R.id.eq_reset, "field 'ivEqReset' and method 'onClick'");
    target.ivEqReset = Utils.castView(view, R.id.eq_reset, "field 'ivEqReset'", ImageView.class);
    viewEqReset = view;
    // The debouncing wrapper ignores a click that comes right after another one, before the main
    // thread re-enables clicking, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listener need only the typed lookup and are not kept privately.
    target.eqReverbLayout = Utils.findRequiredViewAsType(source, R.id.eq_reverb_layout, "field 'eqReverbLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.system_eq_layout, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.eq_out_scrollview, "field 'scrollView'", ScrollView.class);
    target.bassLayout = Utils.findRequiredViewAsType(source, R.id.eq_bassboost_layout, "field 'bassLayout'", BassLayout.class);
    target.eqContentBg = Utils.findRequiredView(source, R.id.eq_content_bg, "field 'eqContentBg'");
    target.eqBassBoost = Utils.findRequiredViewAsType(source, R.id.eq_bassboost, "field 'eqBassBoost'", AnalogController.class);
    target.eqVirtualizer = Utils.findRequiredViewAsType(source, R.id.eq_virtualizer, "field 'eqVirtualizer'", AnalogController.class);
    // The five band sliders bind one to one, from eq_seekbar1 to eq_seekbar5.
    target.verticalSeekBar1 = Utils.findRequiredViewAsType(source, R.id.eq_seekbar1, "field 'verticalSeekBar1'", VerticalSeekBar.class);
    target.verticalSeekBar2 = Utils.findRequiredViewAsType(source, R.id.eq_seekbar2, "field 'verticalSeekBar2'", VerticalSeekBar.class);
    target.verticalSeekBar3 = Utils.findRequiredViewAsType(source, R.id.eq_seekbar3, "field 'verticalSeekBar3'", VerticalSeekBar.class);
    target.verticalSeekBar4 = Utils.findRequiredViewAsType(source, R.id.eq_seekbar4, "field 'verticalSeekBar4'", VerticalSeekBar.class);
    target.verticalSeekBar5 = Utils.findRequiredViewAsType(source, R.id.eq_seekbar5, "field 'verticalSeekBar5'", VerticalSeekBar.class);
    // Each reverb option is stored as a plain View and shares the single onClick handler, so that
    // handler has to tell the presets apart by view id.
    view = Utils.findRequiredView(source, R.id.eq_reverb_none, "field 'eqReverbNone' and method 'onClick'");
    target.eqReverbNone = view;
    viewEqReverbNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eq_reverb_small_room, "field 'eqReverbSmallRoom' and method 'onClick'");
    target.eqReverbSmallRoom = view;
    viewEqReverbSmallRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eq_reverb_middle_room, "field 'eqReverbMiddleRoom' and method 'onClick'");
    target.eqReverbMiddleRoom = view;
    viewEqReverbMiddleRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eq_reverb_large_room, "field 'eqReverbLargeRoom' and method 'onClick'");
    target.eqReverbLargeRoom = view;
    viewEqReverbLargeRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eq_reverb_middle_hall, "field 'eqReverbMiddleHall' and method 'onClick'");
    target.eqReverbMiddleHall = view;
    viewEqReverbMiddleHall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eq_reverb_large_hall, "field 'eqReverbLargeHall' and method 'onClick'");
    target.eqReverbLargeHall = view;
    viewEqReverbLargeHall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eq_reverb_plate, "field 'eqReverbPlate' and method 'onClick'");
    target.eqReverbPlate = view;
    viewEqReverbPlate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field on the target; its description string names only the method,
    // and the view is kept solely so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.music_drawer_eq_btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call fails here instead of reaching the listener views below, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected even if the activity object is still
    // referenced.
    target.ivEqReset = null;
    target.eqReverbLayout = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.bassLayout = null;
    target.eqContentBg = null;
    target.eqBassBoost = null;
    target.eqVirtualizer = null;
    target.verticalSeekBar1 = null;
    target.verticalSeekBar2 = null;
    target.verticalSeekBar3 = null;
    target.verticalSeekBar4 = null;
    target.verticalSeekBar5 = null;
    target.eqReverbNone = null;
    target.eqReverbSmallRoom = null;
    target.eqReverbMiddleRoom = null;
    target.eqReverbLargeRoom = null;
    target.eqReverbMiddleHall = null;
    target.eqReverbLargeHall = null;
    target.eqReverbPlate = null;

    // Listeners are removed because each anonymous listener captures target; left in place, they
    // would keep the activity reachable from its views.
    viewEqReset.setOnClickListener(null);
    viewEqReset = null;
    viewEqReverbNone.setOnClickListener(null);
    viewEqReverbNone = null;
    viewEqReverbSmallRoom.setOnClickListener(null);
    viewEqReverbSmallRoom = null;
    viewEqReverbMiddleRoom.setOnClickListener(null);
    viewEqReverbMiddleRoom = null;
    viewEqReverbLargeRoom.setOnClickListener(null);
    viewEqReverbLargeRoom = null;
    viewEqReverbMiddleHall.setOnClickListener(null);
    viewEqReverbMiddleHall = null;
    viewEqReverbLargeHall.setOnClickListener(null);
    viewEqReverbLargeHall = null;
    viewEqReverbPlate.setOnClickListener(null);
    viewEqReverbPlate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Cleared last, so any later call hits the guard at the top.
    this.target = null;
  }
}
