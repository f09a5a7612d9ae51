/*
 * Works out, on each scroll, which section header sits at or above the first visible row, obtains
 * and lays out its own copy of that header, and draws it at the list's top padding after the
 * list's children. onScroll keeps the state that draw reads (the pinned item and its offset);
 * refresh clears it and runs onScroll with the current visible range. The next header, once
 * visible, pushes the pinned one up by a negative offset.
 */
package org.velreren.basecore.widget.ptr.internal;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

/**
 * Keeps the header item of the section at the top of a list drawn over the list, pushed up by the
 * next section's header as it arrives. Sections come from the list's SectionIndexer: without one
 * nothing is pinned.
 */
public class PinnedSectionHelper {
    private final ListViewWrapper list;
    private ItemInfo pinned;
    private int translateY;

    public PinnedSectionHelper(ListViewWrapper list) {
        this.list = list;
    }

    /**
     * Builds the pinned view again, e.g. after the data changed.
     */
    public void refresh() {
        pinned = null;
        int first = list.getFirstVisiblePosition();
        int last = list.getLastVisiblePosition();
        // The visible count is last minus first plus one, so 3..7 gives 5; an empty range gives 0,
        // which leaves nothing pinned.
        onScroll(first, first < 0 || last < first ? 0 : last - first + 1);
    }

    public void onScroll(int firstVisible, int visibleCount) {
        SectionIndexer indexer = list.getSectionIndexer();
        if (indexer == null || firstVisible < 0 || visibleCount <= 0 || firstVisible >= list.getItemCount()) {
            pinned = null;
            return;
        }
        int section = indexer.getSectionForPosition(firstVisible);
        int position = indexer.getPositionForSection(section);
        if (position < 0 || position >= list.getItemCount()) {
            pinned = null;
            return;
        }
        // A new view is made only when the section's header position changes; the previous view is
        // passed in for reuse.
        if (pinned == null || pinned.position != position) {
            pinned = createPinned(position, pinned == null ? null : pinned.view);
        }
        translateY = 0;
        int nextPosition = indexer.getPositionForSection(section + 1);
        // The push applies only when a later header exists and is visible. With a pinned height of
        // 40, padding 0 and the next header's top at 25, translateY is -15; at a top of 40 or more
        // it stays 0.
        if (nextPosition > position && nextPosition < firstVisible + visibleCount) {
            View next = list.getViewAt(nextPosition);
            int pinnedHeight = pinned.view.getHeight();
            if (next != null && next.getTop() < pinnedHeight + list.getListPaddingTop()) {
                translateY = next.getTop() - pinnedHeight - list.getListPaddingTop();
            }
        }
    }

    private ItemInfo createPinned(int position, View recycled) {
        View view = list.obtainView(position, recycled);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = list.generateDefaultLayoutParams();
            view.setLayoutParams(lp);
        }
        // Width of the first visible child, or 0 when there is none.
        int width = Math.max(0, list.getViewAt(list.getFirstVisiblePosition()) == null ? 0
                : list.getViewAt(list.getFirstVisiblePosition()).getWidth());
        // A positive fixed height is used exactly; match or wrap content, or 0, lets the view
        // choose its own height.
        int heightSpec = lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ItemInfo info = new ItemInfo();
        info.view = view;
        info.position = position;
        info.id = list.getItemId(position);
        return info;
    }

    public View getPinnedView() {
        return pinned == null ? null : pinned.view;
    }

    /**
     * Called by the list after it has drawn its children.
     */
    public void draw(Canvas canvas, long drawingTime) {
        if (pinned == null) {
            return;
        }
        canvas.save();
        canvas.translate(list.getListPaddingLeft(), list.getListPaddingTop() + translateY);
        list.drawChild(canvas, pinned.view, drawingTime);
        canvas.restore();
    }
}
