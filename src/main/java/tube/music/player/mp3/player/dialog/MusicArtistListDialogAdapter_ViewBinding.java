/*
 * Hooks the artist menu's eight views to the target's onClick and later detaches them. For each id
 * the constructor finds the view under source, stores it and sets a debouncing listener that hands
 * the clicked view to target.onClick, which picks the action from the view id. The ids match the
 * @OnClick list of MusicArtistListDialogAdapter, whose onClick dismisses the dialog after any of
 * them. unbind runs once after construction, clearing listeners, view fields and the target;
 * calling it twice throws.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * Bounding T by MusicArtistListDialogAdapter lets each listener call onClick(View) directly.
 */
public class MusicArtistListDialogAdapter_ViewBinding<T extends MusicArtistListDialogAdapter> implements Unbinder {
    /**
     * Set in the constructor and nulled only by unbind, which reads null as already unbound.
     */
    protected T target;

    /**
     * Held so that unbind can reach the view again to clear its listener.
     */
    private View menuCancelView;

    private View menuShuffleView;

    private View menuPlayNextView;

    private View menuQueueView;

    private View menuAddView;

    private View menuEditView;

    private View menuDeleteView;

    private View menuEditPicView;

    public MusicArtistListDialogAdapter_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if source has no view with this id, so a layout missing any of the eight ids
        // fails while binding.
        view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
        menuCancelView = view;
        // Debouncing ignores follow-up clicks until the listener re-enables itself on the main
        // thread, so one tap triggers one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_shuffle, "method 'onClick'");
        menuShuffleView = view;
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
        view = Utils.findRequiredView(source, R.id.menu_add, "method 'onClick'");
        menuAddView = view;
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
        view = Utils.findRequiredView(source, R.id.menu_edit_pic, "method 'onClick'");
        menuEditPicView = view;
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
        // Guards against a second unbind, after which every view field is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each listener releases the anonymous object that references target.
        menuCancelView.setOnClickListener(null);
        menuCancelView = null;
        menuShuffleView.setOnClickListener(null);
        menuShuffleView = null;
        menuPlayNextView.setOnClickListener(null);
        menuPlayNextView = null;
        menuQueueView.setOnClickListener(null);
        menuQueueView = null;
        menuAddView.setOnClickListener(null);
        menuAddView = null;
        menuDeleteView.setOnClickListener(null);
        menuDeleteView = null;
        menuEditPicView.setOnClickListener(null);
        menuEditPicView = null;
        menuEditView.setOnClickListener(null);
        menuEditView = null;

        // Nulled last so the guard above catches any later call.
        this.target = null;
    }
}
