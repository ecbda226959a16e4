/*
 * Connects PlayListManagerActivity to its layout. The constructor looks up five views by id into
 * the activity's fields and attaches click listeners to three more views, each forwarding to the
 * activity's onClick. It keeps those three views so that unbind can detach their listeners. unbind
 * nulls the fields and listeners and may be called only once.
 */
package tube.music.player.mp3.player.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tube.music.player.mp3.player.R;

public class PlayListManagerActivity_ViewBinding<T extends PlayListManagerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove its listener.
     */
    private View leftIconView;

    private View selectAllView;

    private View deleteView;

    public PlayListManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.playlist_manager_lv, "field 'recyclerView'", RecyclerView.class);
        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.music_tab_title, "field 'tvTabTitle'", TextView.class);
        target.selectAllImageBtn = Utils.findRequiredViewAsType(source, R.id.playlist_manager_iv_selectall_flag, "field 'selectAllImageBtn'", ImageView.class);
        target.tvMangerDelete = Utils.findRequiredViewAsType(source, R.id.playlist_manager_tv_delete, "field 'tvMangerDelete'", TextView.class);
        target.activityContainer = Utils.findRequiredView(source, R.id.playlist_manager_llyt_container, "field 'activityContainer'");
        leftIconView = Utils.findRequiredView(source, R.id.music_tab_left_icon, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to doClick.
        leftIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view1) {
                target.onClick(view1);
            }
        });
        selectAllView = Utils.findRequiredView(source, R.id.playlist_manager_llyt_selectall, "method 'onClick'");
        selectAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view1) {
                target.onClick(view1);
            }
        });
        deleteView = Utils.findRequiredView(source, R.id.playlist_manager_frly_delete, "method 'onClick'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view1) {
                target.onClick(view1);
            }
        });
    }

    @Override public void unbind() {
        T target = this.target;
        // Throws on a second call, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvTabTitle = null;
        target.selectAllImageBtn = null;
        target.tvMangerDelete = null;
        target.activityContainer = null;

        leftIconView.setOnClickListener(null);
        leftIconView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
