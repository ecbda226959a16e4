/*
 * Connects the album edit dialog's layout to its adapter. The constructor looks up the text field
 * and both buttons, failing if any of them is missing from the inflated view. It sends both button
 * clicks to the adapter's onClick through debouncing listeners. unbind undoes this once, nulling
 * the adapter's field and detaching both listeners.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class EditAlbumDialogAdapter_ViewBinding<T extends EditAlbumDialogAdapter> implements Unbinder {
    protected T target;

    private View cancelView;

    private View updateView;

    public EditAlbumDialogAdapter_ViewBinding(T target, View source) {
        this.target = target;

        target.etAlbum = Utils.findRequiredViewAsType(source, R.id.edit_music_album_ed, "field 'etAlbum'", EditText.class);

        cancelView = Utils.findRequiredView(source, R.id.edit_cancel_btn, "method 'onClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        updateView = Utils.findRequiredView(source, R.id.edit_update_btn, "method 'onClick'");
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks bindings that were already cleared, so calling unbind a second time
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etAlbum = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        updateView.setOnClickListener(null);
        updateView = null;

        this.target = null;
    }
}
