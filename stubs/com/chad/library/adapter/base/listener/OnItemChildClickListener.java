// Stand-in for BaseRecyclerViewAdapterHelper's OnItemChildClickListener
// (com.chad.library.adapter.base.listener): added to a RecyclerView with addOnItemTouchListener,
// it reports taps on the row children registered with BaseViewHolder.addOnClickListener to
// onSimpleItemChildClick.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
