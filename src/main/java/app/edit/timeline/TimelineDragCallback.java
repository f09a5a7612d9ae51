/*
 * Adapts ItemTouchHelper to the timeline so that a long press drags a clip in any direction while
 * swiping stays off. It reports drag start, each hover and each release to TimelinePresenter
 * through startDrag, onDragMove and finishDrag. onMove passes on onDragMove's result, which is
 * always false, so the adapter is never reordered mid-drag and the presenter applies the move once
 * the item is cleared. While dragging, a square background is drawn over the list.
 */
package app.edit.timeline;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.utils.DisplayUtils;

public class TimelineDragCallback extends ItemTouchHelper.Callback {

    private TimelinePresenter timeline;
    /**
     * Drawn in onChildDrawOver at the bounds last set in onSelectedChanged.
     */
    private final Drawable background;
    private final int iconSize;

    TimelineDragCallback(TimelinePresenter timeline){
        super();
        this.timeline = timeline;
        background = SnapApplication.getInstance().getResources().getDrawable(R.drawable.bg_edit_generate_to_save);
        // 48dp converted to pixels, used as both the width and the height of the background
        // bounds.
        iconSize = DisplayUtils.dpToPx(SnapApplication.getInstance(), 48.0F);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // Zero duration means a released item goes back to its place without a visible settle
        // animation.
        return 0;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // viewHolder is null when the selection is cleared, and then the bounds keep their last
        // value.
        if(viewHolder != null){
            int itemLeft = viewHolder.itemView.getLeft();
            // Anchors the square at the item's left edge and the list's top, e.g. item left 300px
            // and iconSize 144px give bounds 300,0 to 444,144.
            background.setBounds(itemLeft, 0, itemLeft+iconSize, iconSize);
        }

        // Runs on each selection change, including the one with a null holder.
        timeline.startDrag();
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        timeline.finishDrag();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Drawn before super, so anything super draws over the item lands on top of it.
        background.draw(canvas);
        super.onChildDrawOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder v, int i) {

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
        // A false result tells ItemTouchHelper that no move happened, so the views stay in place
        // and only the presenter's hover state changes.
        return timeline.onDragMove(dragged, target);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder v){
        // drag in all directions: up | down | left | right
        int dragFlag = makeMovementFlags(15, 0);

        return dragFlag;
    }
}
