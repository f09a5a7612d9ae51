/*
 * Calls the subclass's onLoadMore when scrolling stops with the last item in view and the latest
 * scroll moved downward. It casts the layout manager to GridLayoutManager, so it needs one.
 */
package com.iqiyi.snap.ui.usercenter.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private boolean scrolledDown = false;

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        super.onScrollStateChanged(recyclerView, newState);

        //滚动状态改变
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // With 20 items, position 19 must be visible once the list settles.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1
                && scrolledDown) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);

        // Only the latest delta counts, so a final upward or zero move blocks loading even at the
        // bottom.
        scrolledDown = dy > 0;
    }
}
