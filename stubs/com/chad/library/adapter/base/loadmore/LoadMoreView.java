// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView
// (com.chad.library.adapter.base.loadmore): the row at the end of a BaseQuickAdapter list while
// more can be loaded. A subclass names its layout and the three children in it (loading, load
// failed, no more data); the row shows the child that fits the status and hides the others.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /**
     * True when the end of the data removes the row instead of showing the end child.
     */
    public final boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    /**
     * Inflates the row's layout into the list.
     */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /**
     * Shows the child for the current status. The default status (between loads) shows the
     * loading child, as the row is only seen when the next load starts.
     */
    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case STATUS_LOADING:
            case STATUS_DEFAULT:
                showChild(holder, getLoadingViewId());
                break;
            case STATUS_FAIL:
                showChild(holder, getLoadFailViewId());
                break;
            case STATUS_END:
                showChild(holder, getLoadEndViewId());
                break;
        }
    }

    private void showChild(BaseViewHolder holder, int shownId) {
        int[] ids = {getLoadingViewId(), getLoadFailViewId(), getLoadEndViewId()};
        for (int id : ids) {
            holder.getView(id).setVisibility(id == shownId ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
