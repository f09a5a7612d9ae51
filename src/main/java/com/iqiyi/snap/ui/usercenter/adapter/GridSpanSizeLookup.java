/*
 * Tells a GridLayoutManager how many columns each item of a FeedListAdapter takes, based on the
 * adapter's view type; every type except 2 takes one column.
 */
package com.iqiyi.snap.ui.usercenter.adapter;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final FeedListAdapter adapter;
    private final GridLayoutManager layoutManager;


    GridSpanSizeLookup(FeedListAdapter myAdapter, GridLayoutManager manager) {

        adapter = myAdapter;
        layoutManager = manager;
    }

    // view type 2 spans the whole row
    @Override
    public int getSpanSize(int position) {

        int viewType = adapter.getItemViewType(position);

        // With a span count of 3, a type-2 item returns 3.
        return viewType == 2 ? layoutManager.getSpanCount() : 1;
    }
}
