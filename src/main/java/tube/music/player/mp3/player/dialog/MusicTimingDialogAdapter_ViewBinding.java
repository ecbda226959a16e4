/*
 * Wires the timer dialog's layout to MusicTimingDialogAdapter. The constructor stores the minutes
 * EditText directly in the adapter's field and registers a debouncing listener on each of the
 * seven clickable views. The views are kept in fields only so that unbind can remove their
 * listeners. unbind also clears the adapter's field, so the adapter must not read etCustomMinutes
 * after unbinding.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * Binds the minutes field and the timer's choices. Every click reaches
 * MusicTimingDialogAdapter.onClick, which tells the choices apart by id and dismisses the dialog.
 */
public class MusicTimingDialogAdapter_ViewBinding<T extends MusicTimingDialogAdapter> implements Unbinder {
  protected T target;

  private View menuCancelView;

  private View timingOffView;

  private View timing15View;

  private View timing30View;

  private View timing60View;

  private View timing90View;

  private View timingCustomOkView;

  public MusicTimingDialogAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The adapter's field is package-visible so this class can assign it. findRequiredViewAsType
    // throws if the id is missing or the view is not an EditText.
    target.etCustomMinutes = Utils.findRequiredViewAsType(source, R.id.timing_custom_minutes, "field 'etCustomMinutes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
    menuCancelView = view;
    // ButterKnife's debouncing listener ignores a click that follows an already handled one before
    // it is reset, so a fast double tap on a choice reaches onClick, and therefore setTiming, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing_off, "method 'onClick'");
    timingOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing_15, "method 'onClick'");
    timing15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing_30, "method 'onClick'");
    timing30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing_60, "method 'onClick'");
    timing60View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing_90, "method 'onClick'");
    timing90View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing_custom_ok, "method 'onClick'");
    timingCustomOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is checked first so that a repeat unbind throws before any field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The adapter's view field is cleared first. Then every listener is removed, so the views no
    // longer reference the adapter.
    target.etCustomMinutes = null;

    menuCancelView.setOnClickListener(null);
    menuCancelView = null;
    timingOffView.setOnClickListener(null);
    timingOffView = null;
    timing15View.setOnClickListener(null);
    timing15View = null;
    timing30View.setOnClickListener(null);
    timing30View = null;
    timing60View.setOnClickListener(null);
    timing60View = null;
    timing90View.setOnClickListener(null);
    timing90View = null;
    timingCustomOkView.setOnClickListener(null);
    timingCustomOkView = null;

    // Nulling target last is what makes a second unbind fail at the check above.
    this.target = null;
  }
}
