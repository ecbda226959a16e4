package tube.music.player.mp3.player.lock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

/**
 * Connects LockPlayActivity's lockerPlayMusicView field to the lock_play_view child of source, and
 * clears it again in unbind.
 */
public class LockPlayActivity_ViewBinding<T extends LockPlayActivity> implements Unbinder {
    protected T target;

    public LockPlayActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no lock_play_view or if that view is not a LockerPlayMusicView.
        target.lockerPlayMusicView = Utils.findRequiredViewAsType(source, R.id.lock_play_view, "field 'lockerPlayMusicView'", LockerPlayMusicView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lockerPlayMusicView = null;

        this.target = null;
    }
}
