/*
 * A pull-to-refresh layout whose content is a PinnedSectionRecyclerView. It supplies the
 * RecyclerView-specific parts PtrSimpleLayout relies on: creating and scrolling the content view,
 * reporting visible positions and padding, and deciding whether the list is empty or at either
 * end. Most setters forward to contentView and do nothing while it is null. Adapters arrive either
 * directly or through setIAdapter, which accepts a PtrAdapter only if it is also a RecyclerView
 * adapter.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import org.velreren.basecore.widget.ptr.internal.PtrAdapter;
import org.velreren.basecore.widget.ptr.internal.ViewOffsetCallback;
import org.velreren.basecore.widget.util.recycler.RecyclerViewHelper;
import org.velreren.basecore.widget.util.recycler.RecyclerViewScrollListenerAdapter;

public class PtrSimpleRecyclerView extends PtrSimpleLayout<RecyclerView> {
    public PtrSimpleRecyclerView(Context context) {
        this(context, null);
    }

    public PtrSimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrSimpleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PtrSimpleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void scrollContentBy(int y) {
        // Scrolls vertically only. PtrAutoScrollHandler calls this to move the content along with
        // the header.
        contentView.scrollBy(0, y);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Nested scrolling is switched on only after the base setup has finished.
        setEnableNestedScroll(true);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (contentView != null) {
            contentView.addOnScrollListener(listener);
        }
    }

    @Override
    public void setScrollListener(ViewOffsetCallback<RecyclerView> scrollListener) {
        // Each call adds one more wrapped listener and leaves earlier ones registered. Nothing is
        // added while contentView is null.
        addOnScrollListener(RecyclerViewScrollListenerAdapter.create(scrollListener));
    }

    @Override
    protected RecyclerView createView(Context context) {
        PinnedSectionRecyclerView recyclerView = new PinnedSectionRecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutParams(generateDefaultLayoutParams());
        // The layout's own background, if it has one, is copied to the list; otherwise the list
        // keeps its default.
        Drawable bgDrawable = getBackground();
        if (bgDrawable != null) {
            recyclerView.setBackgroundDrawable(bgDrawable);
        }
        return recyclerView;
    }

    @Override
    public int getFirstVisiblePosition() {
        return RecyclerViewHelper.findFirstVisibleItemPosition(contentView);
    }

    @Override
    public PtrAdapter getIAdapter() {
        final RecyclerView.Adapter adapter = contentView.getAdapter();
        // Returns null when no adapter is set or when the adapter does not implement PtrAdapter.
        return adapter instanceof PtrAdapter ? (PtrAdapter) adapter : null;
    }

    @Override
    public int getLastVisiblePosition() {
        // PtrLayoutScrollListener compares this value with lastLoadMorePosition before calling
        // loadMore.
        return RecyclerViewHelper.findLastVisibleItemPosition(contentView);
    }

    @Override
    protected int getListPaddingBottom() {
        // The four padding getters read the inner list's padding, not this layout's.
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
        // The list counts as empty when the view, its layout manager or its adapter is missing, or
        // when the adapter has zero items. The listeners in this package return early in that
        // case.
        return contentView == null || contentView.getLayoutManager() == null || contentView.getAdapter() == null || contentView.getAdapter().getItemCount() == 0;
    }

    @Override
    protected boolean isAtTop() {
        // The list is at the top only when item 0 is fully visible; a partly clipped first item
        // does not count.
        return contentView != null && contentView.getLayoutManager() != null && RecyclerViewHelper.findFirstCompletelyVisibleItemPosition(contentView) == 0;
    }

    @Override
    protected boolean isAtBottom() {
        // With 10 items, the list is at the bottom only when item 9 is the last fully visible
        // item. A missing layout manager or adapter gives false.
        return contentView != null && contentView.getLayoutManager() != null && (contentView.getAdapter() != null && RecyclerViewHelper.findLastCompletelyVisibleItemPosition(contentView) == contentView.getAdapter().getItemCount() - 1);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (contentView != null) {
            contentView.setAdapter(adapter);
        }
    }


    @Override
    public void setIAdapter(PtrAdapter adapter) {
        RecyclerView.Adapter newAdapter;
        // A null adapter clears the list. A RecyclerView adapter that also implements PtrAdapter
        // is set unchanged.
        if (adapter instanceof RecyclerView.Adapter) {
            newAdapter = (RecyclerView.Adapter) adapter;
        } else if (adapter != null) {
            // adapters that are not RecyclerView adapters are ignored
            return;
        } else {
            newAdapter = null;
        }
        setAdapter(newAdapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        if (contentView != null) {
            contentView.setItemAnimator(animator);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (contentView != null) {
            contentView.setLayoutManager(layoutManager);
        }
    }
}
