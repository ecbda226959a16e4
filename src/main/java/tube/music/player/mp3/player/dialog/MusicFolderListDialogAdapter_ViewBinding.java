/*
 * Wires the six menu buttons of MusicFolderListDialogAdapter to its onClick method.
 * ButterKnife.bind in the adapter's constructor creates it with the inflated menu view as source.
 * Each button is looked up by id, kept in a field, and given a DebouncingOnClickListener that
 * forwards the clicked view to target.onClick, which tells the buttons apart by id. unbind
 * reverses this by clearing every listener and reference, and it may run only once.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class MusicFolderListDialogAdapter_ViewBinding<T extends MusicFolderListDialogAdapter> implements Unbinder {
    /**
     * Null after unbind; that null is what makes a second unbind throw.
     */
    protected T target;

    private View cancelView;
    private View playNextView;
    private View shuffleView;
    private View queueView;
    private View deleteView;
    private View addView;

    public MusicFolderListDialogAdapter_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, with the description
        // string in its message, so the layout must contain all six ids.
        view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
        cancelView = view;
        // The debouncing listener ignores a click that arrives while another debounced click is
        // still pending, so a quick double tap runs one action and one dismissDialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_shuffle, "method 'onClick'");
        shuffleView = view;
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
        view = Utils.findRequiredView(source, R.id.menu_add, "method 'onClick'");
        addView = view;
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
    }

    @Override
    public void unbind() {
        // A second call fails here, before any cleared field is dereferenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each listener is removed and each field nulled, so the buttons no longer call back into
        // the adapter.
        cancelView.setOnClickListener(null);
        cancelView = null;
        shuffleView.setOnClickListener(null);
        shuffleView = null;
        playNextView.setOnClickListener(null);
        playNextView = null;
        queueView.setOnClickListener(null);
        queueView = null;
        addView.setOnClickListener(null);
        addView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;


        target = null;
    }
}
