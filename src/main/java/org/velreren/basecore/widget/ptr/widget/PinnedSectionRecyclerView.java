/*
 * Gives a RecyclerView the same ListViewWrapper face as the ListView variant: PinnedSectionHelper
 * gets item data from the adapter and visible positions from RecyclerViewHelper, and it draws
 * after the children in dispatchDraw. Both shorter constructors chain to the three-argument one,
 * so every path adds the PinnedRecyclerScrollListener. Each setAdapter moves dataObserver to the
 * new adapter and posts a PinnedRecyclerRefreshTask, which runs after the swap.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import org.velreren.basecore.widget.ptr.internal.ListViewWrapper;
import org.velreren.basecore.widget.ptr.internal.PinnedSectionHelper;
import org.velreren.basecore.widget.util.recycler.RecyclerViewHelper;

/**
 * RecyclerView whose adapter, when it is a SectionIndexer, gets its current section header pinned
 * over the top of the list.
 */
public class PinnedSectionRecyclerView extends RecyclerView implements ListViewWrapper {
    final PinnedSectionHelper pinnedHelper = new PinnedSectionHelper(this);
    private final AdapterDataObserver dataObserver = new PinnedRecyclerChangeObserver(this);

    public PinnedSectionRecyclerView(Context context) {
        this(context, null);
    }

    public PinnedSectionRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedSectionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Added rather than set, since RecyclerView keeps a list of scroll listeners; listeners
        // that callers add still receive events.
        addOnScrollListener(new PinnedRecyclerScrollListener(this));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        post(new PinnedRecyclerRefreshTask(this));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        pinnedHelper.draw(canvas, getDrawingTime());
    }

    @Override
    @SuppressWarnings("unchecked")
    public View obtainView(int pos, View toRecycle) {
        Adapter adapter = getAdapter();
        // Creates a new holder on every call and ignores toRecycle, so the view returned is never
        // the one passed in.
        ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    @Override
    public int getItemViewType(int pos) {
        return getAdapter() == null ? 0 : getAdapter().getItemViewType(pos);
    }

    @Override
    public SectionIndexer getSectionIndexer() {
        return getAdapter() instanceof SectionIndexer ? (SectionIndexer) getAdapter() : null;
    }

    @Override
    public int getItemCount() {
        return getAdapter() == null ? 0 : getAdapter().getItemCount();
    }

    @Override
    public View getViewAt(int pos) {
        // Null when there is no layout manager or the position is not currently laid out.
        return getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(pos);
    }

    @Override
    public long getItemId(int pos) {
        // NO_ID stands in for the id when there is no adapter.
        return getAdapter() == null ? NO_ID : getAdapter().getItemId(pos);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void handleTouchEvent(MotionEvent event) {
        onTouchEvent(event);
    }

    @Override
    public int getListPaddingLeft() {
        return getPaddingLeft();
    }

    @Override
    public int getListPaddingRight() {
        return getPaddingRight();
    }

    @Override
    public int getListPaddingBottom() {
        return getPaddingBottom();
    }

    @Override
    public int getListPaddingTop() {
        return getPaddingTop();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean isAtTop() {
        // -1 from the helper (no layout manager, another kind of one, or nothing fully visible)
        // also counts as at top; 0 means the first item is fully shown.
        return RecyclerViewHelper.findFirstCompletelyVisibleItemPosition(this) <= 0;
    }

    @Override
    public boolean isAtBottom() {
        // With 0 items the target is -1, which equals the helper's -1, so an empty list counts as
        // at bottom. E.g. with 30 items, the last fully visible position must be 29.
        return RecyclerViewHelper.findLastCompletelyVisibleItemPosition(this) == getItemCount() - 1;
    }

    @Override
    public boolean performItemLongClick(View child, int pos, long id) {
        // The long click goes to the row view itself; pos and id play no part here.
        return child.performLongClick();
    }

    @Override
    public boolean isItemEnabled(int pos) {
        // Every item is treated as enabled.
        return true;
    }

    @Override
    public int getFirstVisiblePosition() {
        // Comes from RecyclerViewHelper and is -1 when the layout manager is missing or of an
        // unsupported kind.
        return RecyclerViewHelper.findFirstVisibleItemPosition(this);
    }

    @Override
    public int getLastVisiblePosition() {
        return RecyclerViewHelper.findLastVisibleItemPosition(this);
    }
}
