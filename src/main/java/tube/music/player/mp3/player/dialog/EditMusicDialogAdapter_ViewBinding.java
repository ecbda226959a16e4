/*
 * Connects the song edit dialog's layout to its adapter. The constructor looks up the path label,
 * the three text fields and both buttons, failing if any of them is missing. It sends both button
 * clicks to the adapter's onClick through debouncing listeners. unbind undoes this once: it nulls
 * all four view fields on the adapter, detaches both listeners, and clears its own references.
 */
package tube.music.player.mp3.player.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class EditMusicDialogAdapter_ViewBinding<T extends EditMusicDialogAdapter> implements Unbinder {

    protected T target;

    private View cancelView;

    private View updateView;

    public EditMusicDialogAdapter_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails at once if the id is missing or the view has the wrong type,
        // instead of leaving a null field.
        target.tvPath = Utils.findRequiredViewAsType(source, R.id.edit_music_path_tv, "field 'tvPath'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.edit_music_title_ed, "field 'etTitle'", EditText.class);
        target.etArtist = Utils.findRequiredViewAsType(source, R.id.edit_music_aritst_ed, "field 'etArtist'", EditText.class);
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
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPath = null;
        target.etTitle = null;
        target.etArtist = null;
        target.etAlbum = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        updateView.setOnClickListener(null);
        updateView = null;

        this.target = null;
    }
}
