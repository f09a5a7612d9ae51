/*
 * Abstracts a list widget behind what a pull layout needs: building, counting and looking up item
 * views, ids and view types. It also covers list padding, touch forwarding, child drawing, long
 * clicks, enabled checks, and top, bottom and visible-range queries.
 */
package org.velreren.basecore.widget.ptr.internal;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

public interface ListViewWrapper {
    View obtainView(int pos, View toRecycle);

    int getItemViewType(int pos);

    SectionIndexer getSectionIndexer();

    int getItemCount();

    View getViewAt(int pos);

    long getItemId(int pos);

    ViewGroup.LayoutParams generateDefaultLayoutParams();

    void handleTouchEvent(MotionEvent event);

    int getListPaddingLeft();

    int getListPaddingRight();

    int getListPaddingBottom();

    int getListPaddingTop();

    boolean drawChild(Canvas canvas, View child, long drawingTime);

    boolean isAtTop();

    boolean isAtBottom();

    boolean performItemLongClick(View child, int pos, long id);

    boolean isItemEnabled(int pos);

    int getFirstVisiblePosition();

    int getLastVisiblePosition();
}
