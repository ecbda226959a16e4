/*
 * Connects PlayListDetailFragment to its layout: the constructor fills four required view fields
 * from the root view and sends back-icon clicks to the fragment's onClick. unbind clears those
 * fields and the click listener, and after that the binding cannot be used again.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class PlayListDetailFragment_ViewBinding<T extends PlayListDetailFragment> implements Unbinder {
    protected T target;

    private View leftIconView;

    public PlayListDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.fragmentContainer = Utils.findRequiredView(source, R.id.activity_container, "field 'fragmentContainer'");
        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.music_tab_title, "field 'tvTabTitle'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.music_common_container_tab_layout, "field 'tabLayout'", RelativeLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.music_tab_left_icon, "method 'onClick'");
        leftIconView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run
        // its posted re-enable, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here instead of
        // clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.recyclerView = null;
        target.fragmentContainer = null;
        target.tvTabTitle = null;
        target.tabLayout = null;

        leftIconView.setOnClickListener(null);
        leftIconView = null;

        this.target = null;
    }
}
