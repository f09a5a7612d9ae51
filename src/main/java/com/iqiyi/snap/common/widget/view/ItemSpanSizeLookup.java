/*
 * Lets a GridLayoutManager size each item: the position is looked up in the RecyclerPageView's
 * infos list, and that entry's view type is passed to the shared SpanSizeManager.
 */
package com.iqiyi.snap.common.widget.view;

import android.support.v7.widget.GridLayoutManager;

import com.iqiyi.snap.common.widget.recyclerview.SpanSizeManager;

class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final RecyclerPageView adapter;

    ItemSpanSizeLookup(RecyclerPageView adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int i) {
        return SpanSizeManager.getInstance().getSpanSize(adapter.infos.get(i).getViewType());
    }
}
