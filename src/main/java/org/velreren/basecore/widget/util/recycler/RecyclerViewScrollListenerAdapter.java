package org.velreren.basecore.widget.util.recycler;

import android.support.v7.widget.RecyclerView;

import org.velreren.basecore.widget.ptr.internal.ViewOffsetCallback;

/**
 * Hands a RecyclerView's scroll events to a ViewOffsetCallback the way a list reports them: the
 * scroll state as the offset (0 when the list has stopped) and, on each scroll, the first visible
 * position, the visible count and the item count.
 */
public class RecyclerViewScrollListenerAdapter extends RecyclerView.OnScrollListener {
    private final ViewOffsetCallback<RecyclerView> callback;

    private RecyclerViewScrollListenerAdapter(ViewOffsetCallback<RecyclerView> callback) {
        this.callback = callback;
    }

    public static RecyclerViewScrollListenerAdapter create(ViewOffsetCallback<RecyclerView> callback) {
        return new RecyclerViewScrollListenerAdapter(callback);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (callback != null) {
            callback.onOffsetChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (callback != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            callback.onLayoutChanged(recyclerView, RecyclerViewHelper.findFirstVisibleItemPosition(recyclerView),
                    RecyclerViewHelper.getVisibleItemCount(recyclerView), adapter == null ? 0 : adapter.getItemCount());
        }
    }
}
