/*
 * Spaces the items of a single row: the first item gets edgeSpacing on its left, the last gets
 * itemSpacing on its left and edgeSpacing on its right, and the others get itemSpacing on the
 * left. Every item also gets topSpacing and bottomSpacing.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpacing;
    private int edgeSpacing;
    private int itemSpacing;
    private int topSpacing;

    public MarginItemDecoration(int edgeSpacing, int itemSpacing, int topSpacing, int bottomSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Integer num = null;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            num = Integer.valueOf(adapter.getItemCount());
        }

        // Example with edge 16 and item 8 over three items: lefts of 16, 8 and 8, plus 16 on the
        // right of the last. A single item hits this first branch, so it gets no right edge.
        if (position == 0) {
            outRect.left = edgeSpacing;
        } else if (num != null && position + 1 == num) {
            outRect.left = itemSpacing;
            outRect.top = topSpacing;
            outRect.bottom = bottomSpacing;
            outRect.right = edgeSpacing;
            return;
        } else {
            outRect.left = itemSpacing;
        }
        outRect.top = topSpacing;
        outRect.bottom = bottomSpacing;
    }
}
