/*
 * Gives each grid cell the span that SpanSizeManager assigns to the view type of the fragment's
 * item at that position.
 */
package com.iqiyi.snap.common.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.iqiyi.snap.common.widget.recyclerview.SpanSizeManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final BaseRvFragment fragment;

    GridSpanSizeLookup(BaseRvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (position < fragment.items.size()) {
            return SpanSizeManager.getInstance().getSpanSize(fragment.items.get(position).getViewType());
        } else {
            // Positions at or beyond items.size() get a span of 0.
            return 0;
        }
    }
}
