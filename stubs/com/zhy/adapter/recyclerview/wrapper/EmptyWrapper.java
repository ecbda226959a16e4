// Stand-in for zhy's base-rvadapter EmptyWrapper (com.zhy.adapter.recyclerview.wrapper): an
// adapter that shows the inner adapter's rows, or the one empty view while the inner adapter has
// no rows at all.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.utils.WrapperUtils;

public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter innerAdapter;
    private View emptyView;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        // The library's EmptyWrapper does not observe its inner adapter; in this stub every change
        // of the inner adapter reaches this wrapper as a whole data-set change.
        WrapperUtils.forwardChanges(innerAdapter, this, new WrapperUtils.OffsetProvider() {
            @Override
            public int getOffset() {
                return 0;
            }
        }, true);
    }

    private boolean isEmpty() {
        return emptyView != null && innerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            return ViewHolder.createViewHolder(parent.getContext(), emptyView);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isEmpty()) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            return 1;
        }
        return innerAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(innerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                if (isEmpty()) {
                    return layoutManager.getSpanCount();
                }
                return oldLookup.getSpanSize(position);
            }
        });
    }

    /**
     * The library's wrapper passes the empty holder to the inner adapter as well and gives it full
     * width under a StaggeredGridLayoutManager; this stub does neither.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (isEmpty()) {
            return;
        }
        innerAdapter.onViewAttachedToWindow(holder);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
