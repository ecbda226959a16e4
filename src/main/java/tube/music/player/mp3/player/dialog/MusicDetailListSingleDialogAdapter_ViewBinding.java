/*
 * Wires the eight views of the single-song menu to the target's onClick and undoes that on unbind.
 * The constructor looks each id up under source, keeps the view in a field and gives it a
 * debouncing listener that forwards the clicked view to target.onClick, where the id selects
 * ringtone, play next, queue, add, share, edit, delete or cancel. unbind may run only once after
 * construction: it removes each listener, nulls the fields and then the target, and throws if
 * called again.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * The bound on T is what allows the listeners to call onClick(View) on
 * MusicDetailListSingleDialogAdapter.
 */
public class MusicDetailListSingleDialogAdapter_ViewBinding<T extends MusicDetailListSingleDialogAdapter> implements Unbinder {
    /**
     * Null only after unbind, which is how unbind recognises a repeated call.
     */
    protected T target;

    /**
     * Each field keeps its view reachable for unbind, which must clear the listener set here.
     */
    private View menuCancelView;

    private View menuPlayNextView;

    private View menuQueueView;

    private View menuShareView;

    private View menuDeleteView;

    private View menuAddView;

    private View menuRingtoneView;

    private View menuEditView;

    public MusicDetailListSingleDialogAdapter_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, so every id in the @OnClick
        // list must exist in the single-song layout.
        view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
        menuCancelView = view;
        // The debouncing listener swallows extra clicks until it re-enables itself on the main
        // thread, so a double tap does not run an action like delete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_play_next, "method 'onClick'");
        menuPlayNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_queue, "method 'onClick'");
        menuQueueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_share, "method 'onClick'");
        menuShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_delete, "method 'onClick'");
        menuDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_add, "method 'onClick'");
        menuAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_ringtone, "method 'onClick'");
        menuRingtoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_edit, "method 'onClick'");
        menuEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Second-call guard: the fields below are already null once unbind has run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the listener releases the anonymous instance that holds target.
        menuCancelView.setOnClickListener(null);
        menuCancelView = null;
        menuPlayNextView.setOnClickListener(null);
        menuPlayNextView = null;
        menuQueueView.setOnClickListener(null);
        menuQueueView = null;
        menuShareView.setOnClickListener(null);
        menuShareView = null;
        menuDeleteView.setOnClickListener(null);
        menuDeleteView = null;
        menuAddView.setOnClickListener(null);
        menuAddView = null;
        menuRingtoneView.setOnClickListener(null);
        menuRingtoneView = null;
        menuEditView.setOnClickListener(null);
        menuEditView = null;

        this.target = null;
    }
}
