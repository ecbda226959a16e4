/*
 * Binds SavePlayListDialogAdapter's title, name field and confirm button to views found in the
 * source. Clicks on the confirm and cancel buttons go to the target's onClick, which tells them
 * apart by id. The two click views are kept so unbind can detach their listeners, and unbind
 * throws if the bindings were already cleared.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * SavePlayListDialogAdapter编辑界面
 *
 */
public class SavePlayListDialogAdapter_ViewBinding<T extends SavePlayListDialogAdapter> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the cancel button's listener; sureView plays the same role
     * for confirm.
     */
    private View cancelView;

    private View sureView;

    public SavePlayListDialogAdapter_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_title_tv, "field 'editText'", EditText.class);
        // The confirm view is looked up once and used both as a field and as a click source;
        // castView checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        sureView = view;
        // A second tap that arrives before the main thread re-enables clicks is dropped, so one
        // quick double tap on confirm does not save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cancel gets no field on the target; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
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

        target.tvTitle = null;
        target.editText = null;
        // Clearing the fields drops the adapter's references to the dialog views.
        target.tvSure = null;

        sureView.setOnClickListener(null);
        sureView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
