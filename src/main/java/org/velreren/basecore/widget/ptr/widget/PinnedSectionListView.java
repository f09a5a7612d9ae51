/*
 * Puts a ListView behind the ListViewWrapper interface so that PinnedSectionHelper can read items,
 * positions and padding through one API, and paints what the helper draws after the rows in
 * dispatchDraw. The constructor gives the list's real scroll listener slot to a
 * PinnedListScrollListener, so setOnScrollListener only stores the caller's listener in
 * onScrollListener. Each setAdapter moves dataObserver from the old adapter to the new one and
 * then posts a PinnedListRefreshTask, which runs on a later pass of the main loop.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import org.velreren.basecore.widget.ptr.internal.ListViewWrapper;
import org.velreren.basecore.widget.ptr.internal.PinnedSectionHelper;

/**
 * ListView whose adapter, when it is a SectionIndexer, gets its current section header pinned over
 * the top of the list. The list's own scroll listener is taken by the pinning; setOnScrollListener
 * sets the one it passes the events on to.
 */
public class PinnedSectionListView extends ListView implements ListViewWrapper {
    final PinnedSectionHelper pinnedHelper = new PinnedSectionHelper(this);
    /**
     * Caller's listener. It is never installed on the list itself, because the list's listener
     * slot keeps the pinning listener set in the constructor.
     */
    AbsListView.OnScrollListener onScrollListener;
    private final PinnedListAdapterObserver dataObserver = new PinnedListAdapterObserver(this);

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes through super on purpose: the overridden setOnScrollListener would only store the
        // listener and never attach it.
        super.setOnScrollListener(new PinnedListScrollListener(this));
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so it stops notifying this view once it is
        // replaced. The same observer object is then moved to the new adapter.
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Posted rather than called directly, so the refresh runs after setAdapter has returned.
        post(new PinnedListRefreshTask(this));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the pinned header lies over the rows.
        pinnedHelper.draw(canvas, getDrawingTime());
    }

    @Override
    public View obtainView(int pos, View toRecycle) {
        // Builds a row from the adapter with this list as parent. toRecycle is reused only if the
        // adapter's getView chooses to reuse it.
        return getAdapter().getView(pos, toRecycle, this);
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
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    @Override
    public View getViewAt(int pos) {
        int index = pos - getFirstVisiblePosition();
        // pos is an adapter position, while the children cover only the visible window. E.g. first
        // visible 10 with 6 children: pos 12 gives child 2, and pos 9 or 16 gives null.
        return index < 0 || index >= getChildCount() ? null : getChildAt(index);
    }

    @Override
    public long getItemId(int pos) {
        return getAdapter() == null ? INVALID_ROW_ID : getAdapter().getItemId(pos);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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
        // An empty list counts as at top. Otherwise row 0 must be shown with its top not above the
        // top padding; && binds before ||.
        return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean isAtBottom() {
        int count = getItemCount();
        // With 0 items the list counts as at bottom. E.g. with 20 items, the last visible position
        // must be 19 and that child's bottom must not pass the height minus the bottom padding.
        return count == 0 || getLastVisiblePosition() == count - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
    }

    @Override
    public boolean performItemLongClick(View child, int pos, long id) {
        // The item listener is asked first. If there is none, or it returns false, the long click
        // falls back to the list view itself.
        OnItemLongClickListener listener = getOnItemLongClickListener();
        if (listener != null && listener.onItemLongClick(this, child, pos, id)) {
            return true;
        }
        return performLongClick();
    }

    @Override
    public boolean isItemEnabled(int pos) {
        // With no adapter, every position counts as disabled.
        return getAdapter() != null && getAdapter().isEnabled(pos);
    }
}
