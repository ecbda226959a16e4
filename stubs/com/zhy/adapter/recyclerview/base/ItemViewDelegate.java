// Stand-in for zhy's base-rvadapter ItemViewDelegate (com.zhy.adapter.recyclerview.base): one
// row kind of a MultiItemTypeAdapter, with its layout, the test for which items it shows, and
// the binding.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
