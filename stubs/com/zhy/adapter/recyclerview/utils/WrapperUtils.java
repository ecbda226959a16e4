// Stand-in for zhy's base-rvadapter WrapperUtils (com.zhy.adapter.recyclerview.utils): what the
// wrappers share. When a wrapper is attached to a RecyclerView with a GridLayoutManager, its own
// rows (headers, footers, the empty view) take the whole width and every other position keeps
// the span that the lookup already set on the grid gives it. Changes notified on the inner
// adapter are passed on to the wrapper, so the RecyclerView holding the wrapper sees them.
package com.zhy.adapter.recyclerview.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class WrapperUtils {

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }

    public static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView,
                                                final SpanSizeCallback callback) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(gridLayoutManager, oldLookup, position);
                }
            });
        }
    }

    /**
     * Passes every change of the inner adapter on to the wrapper. Item ranges are moved by
     * offset (the wrapper's rows before the inner ones); with forceFullChange set, every change
     * is passed on as a change of the whole data set.
     */
    public static void forwardChanges(RecyclerView.Adapter innerAdapter, final RecyclerView.Adapter wrapper,
                                      final OffsetProvider offset, final boolean forceFullChange) {
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (forceFullChange) {
                    wrapper.notifyDataSetChanged();
                } else {
                    wrapper.notifyItemRangeChanged(positionStart + offset.getOffset(), itemCount);
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                if (forceFullChange) {
                    wrapper.notifyDataSetChanged();
                } else {
                    wrapper.notifyItemRangeChanged(positionStart + offset.getOffset(), itemCount, payload);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (forceFullChange) {
                    wrapper.notifyDataSetChanged();
                } else {
                    wrapper.notifyItemRangeInserted(positionStart + offset.getOffset(), itemCount);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (forceFullChange) {
                    wrapper.notifyDataSetChanged();
                } else {
                    wrapper.notifyItemRangeRemoved(positionStart + offset.getOffset(), itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (forceFullChange || itemCount != 1) {
                    wrapper.notifyDataSetChanged();
                } else {
                    wrapper.notifyItemMoved(fromPosition + offset.getOffset(), toPosition + offset.getOffset());
                }
            }
        });
    }

    public interface OffsetProvider {
        int getOffset();
    }
}
