/*
 * Connects eight menu views of the album dialog layout to the target's onClick and releases them
 * again. The constructor looks up each view by id inside source, keeps it in a field and gives it
 * a debouncing click listener that passes the clicked view to target.onClick, where the view id
 * decides the action. unbind must come after the constructor and at most once: it clears every
 * listener, every view field and then the target, so a second call throws.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * T is bounded by MusicAlbumListDialogAdapter so the listeners can call its onClick(View) without
 * a cast.
 */
public class MusicAlbumListDialogAdapter_ViewBinding<T extends MusicAlbumListDialogAdapter> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign that it already
     * ran.
     */
    protected T target;

    /**
     * Each view is kept only so unbind can remove the listener it was given.
     */
    private View menuCancelView;

    private View menuShuffleView;

    private View menuPlayNextView;

    private View menuQueueView;

    private View menuAddView;

    private View menuEditView;

    private View menuDeleteView;

    private View menuEditPicView;

    public MusicAlbumListDialogAdapter_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, naming the bound method in
        // its message, so a layout without any of these ids fails at bind time rather than on
        // click.
        view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
        menuCancelView = view;
        // The debouncing listener drops further clicks until its re-enable step has run on the
        // main thread, so a quick double tap runs the action once.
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
        view = Utils.findRequiredView(source, R.id.menu_edit, "method 'onClick'");
        menuEditView = view;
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
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; the view fields are null too, so carrying on
        // would fail on the first setOnClickListener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Removing the listener drops the anonymous instance that holds target, so the view no
        // longer keeps the adapter reachable.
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
        menuEditView.setOnClickListener(null);
        menuEditView = null;
        menuDeleteView.setOnClickListener(null);
        menuDeleteView = null;
        menuEditPicView.setOnClickListener(null);
        menuEditPicView = null;

        this.target = null;
    }
}
