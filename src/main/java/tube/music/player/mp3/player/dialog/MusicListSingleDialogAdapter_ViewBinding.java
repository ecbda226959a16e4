/*
 * Wires the eight menu buttons of MusicListSingleDialogAdapter to its onClick method.
 * ButterKnife.bind in the adapter's constructor creates it with the inflated single-song menu as
 * source. Each button is looked up by id, kept in a field, and given a DebouncingOnClickListener
 * that forwards the view to target.onClick, which picks the action by the view's id. unbind clears
 * every listener and reference and may run only once, because target becomes null.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class MusicListSingleDialogAdapter_ViewBinding<T extends MusicListSingleDialogAdapter> implements Unbinder {
    /**
     * Cleared by unbind, and the null check there depends on it.
     */
    protected T target;

    /**
     * Each bound button is kept so unbind can remove its listener. The declaration order differs
     * from the lookup order, which does not matter because each field is set from its own id.
     */
    private View addView;
    private View editView;
    private View shareView;
    private View deleteView;
    private View cancelView;
    private View ringtoneView;
    private View playNextView;
    private View queueView;

    public MusicListSingleDialogAdapter_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the inflated layout, with the
        // description in its message, so the layout needs all eight ids, menu_ringtone and
        // menu_edit included.
        view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
        cancelView = view;
        // A click arriving while another debounced click is still pending is dropped, so a fast
        // double tap does not run an action or dismissDialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_play_next, "method 'onClick'");
        playNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_queue, "method 'onClick'");
        queueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_delete, "method 'onClick'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_add, "method 'onClick'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_ringtone, "method 'onClick'");
        ringtoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_edit, "method 'onClick'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Listeners are removed in lookup order and each field is nulled, so the views no longer
        // refer back to the adapter.
        cancelView.setOnClickListener(null);
        cancelView = null;
        playNextView.setOnClickListener(null);
        playNextView = null;
        queueView.setOnClickListener(null);
        queueView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        addView.setOnClickListener(null);
        addView = null;
        ringtoneView.setOnClickListener(null);
        ringtoneView = null;
        editView.setOnClickListener(null);
        editView = null;


        target = null;
    }
}
