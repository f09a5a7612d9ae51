/*
 * Fills PtrSimpleLayout with a PinnedSectionListView. createView turns off over-scroll and hands
 * the list's scroll events to a PtrSimpleListScrollDispatcher for this layout. setScrollListener
 * turns the layout's ViewOffsetCallback into an OnScrollListener kept in scrollListener, while
 * addOnScrollListener collects extra listeners in scrollListeners. The position, padding and
 * emptiness queries all read contentView, and isAtTop and isAtBottom cast it to the
 * PinnedSectionListView that createView builds.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.velreren.basecore.widget.ptr.internal.PtrAdapter;
import org.velreren.basecore.widget.ptr.internal.ViewOffsetCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh layout whose content is a ListView. Its scroll events go to the layout's own
 * listener (set by setScrollListener) and then to each one added by addOnScrollListener.
 */
public class PtrSimpleListView extends PtrSimpleLayout<ListView> {
    /**
     * The layout's own listener, built by setScrollListener; null until that call.
     */
    AbsListView.OnScrollListener scrollListener;
    /**
     * Created on the first add and null while no extra listener exists. Adding the same listener
     * twice keeps both entries.
     */
    List<AbsListView.OnScrollListener> scrollListeners;

    public PtrSimpleListView(Context context) {
        super(context);
    }

    public PtrSimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrSimpleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ListView createView(Context context) {
        PinnedSectionListView listView = new PinnedSectionListView(context);
        // Turns off the list's own over-scroll effect at both ends.
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setLayoutParams(generateDefaultLayoutParams());
        // PinnedSectionListView only stores this listener for forwarding, so its pinning listener
        // stays attached.
        listView.setOnScrollListener(new PtrSimpleListScrollDispatcher(this));
        return listView;
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.add(listener);
    }

    @Override
    public void setScrollListener(final ViewOffsetCallback<ListView> callback) {
        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The scroll state, not a pixel distance, is passed as the offset value.
                callback.onOffsetChanged((ListView) view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                callback.onLayoutChanged((ListView) view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        };
    }

    @Override
    protected void scrollContentBy(int y) {
        contentView.scrollListBy(y);
    }

    public void setAdapter(ListAdapter adapter) {
        contentView.setAdapter(adapter);
    }

    @Override
    public PtrAdapter getIAdapter() {
        ListAdapter adapter = contentView.getAdapter();
        return adapter instanceof PtrAdapter ? (PtrAdapter) adapter : null;
    }

    @Override
    public void setIAdapter(PtrAdapter adapter) {
        // A PtrAdapter that is not a ListAdapter is ignored, while null clears the list's adapter.
        if (adapter == null || adapter instanceof ListAdapter) {
            setAdapter((ListAdapter) adapter);
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        return contentView.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return contentView.getLastVisiblePosition();
    }

    @Override
    protected int getListPaddingBottom() {
        return contentView.getPaddingBottom();
    }

    @Override
    protected int getListPaddingLeft() {
        return contentView.getPaddingLeft();
    }

    @Override
    protected int getListPaddingRight() {
        return contentView.getPaddingRight();
    }

    @Override
    protected int getListPaddingTop() {
        return contentView.getPaddingTop();
    }

    @Override
    protected boolean isContentEmpty() {
        // Empty when there is no adapter or its count is 0.
        return contentView.getAdapter() == null || contentView.getAdapter().getCount() == 0;
    }

    @Override
    protected boolean isAtTop() {
        // The cast holds because createView always returns a PinnedSectionListView.
        return ((PinnedSectionListView) contentView).isAtTop();
    }

    @Override
    protected boolean isAtBottom() {
        return ((PinnedSectionListView) contentView).isAtBottom();
    }
}
