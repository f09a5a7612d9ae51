/*
 * Drag callbacks for the two handles that trim one subtitle item on a timeline. The time label's
 * left margin and width hold the item's on-screen span. Each horizontal move checks the new edge
 * against length limits and the neighbouring items, then updates the label, the handle and the
 * item's start or end time together. While dragging, the tick row is hidden and the edge time
 * labels are shown, and drag end reverses this.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.common.widget.DragView;

class SubtitleDragListener implements DragView.DragViewCallback {

    /** Reference to enclosing SubtitleEditView */
    final SubtitleEditView editView;
    /** Time label view being modified */
    final TextView timeLabel;

    SubtitleDragListener(SubtitleEditView editView, TextView timeLabel) {
        this.editView = editView;
        this.timeLabel = timeLabel;
    }

    @Override
    public void onDragStart(View draggedView) {
        editView.ticksContainer.setVisibility(View.GONE);
        editView.leftLabel.setVisibility(View.VISIBLE);
        editView.rightLabel.setVisibility(View.VISIBLE);

    }

    @Override
    public int clampHorizontal(View draggedView, int newLeft, int dx) {
        editView.log("onHorizontalChange: child = " + draggedView.getTag() + ",left = " + newLeft + ",dx = " + dx);
        int timeLabelWidth = timeLabel.getLayoutParams().width;
        int timeLabelLeft = ((RelativeLayout.LayoutParams) timeLabel.getLayoutParams()).leftMargin;
        // The tag must be an Integer index into editView.items.
        int index = (Integer) timeLabel.getTag();

        // a subtitle lasts at least 1000 ms, at most about 6 s, and stays clear of its neighbours
        if (draggedView == editView.rightHandle) { // 右侧的滑块 item是当前index位置
            // oldRight is the x of the item's start, so duration below is the length from the
            // start to the new right edge.
            int oldRight = editView.progressToX(editView.items.get(index).start);
            int newRight = timeLabelLeft + timeLabelWidth + dx;
            int duration = editView.xToProgress(newRight) - editView.xToProgress(oldRight);
            // Accepts the move only if the right edge goes further right and the item lasts at
            // least 1000 ms, with a span no wider than 6050 ms.
            if (newRight > oldRight && duration >= 1000 && newRight <= oldRight + editView.progressToOffset(6050)) {
                int k = index + 1;
                // The next item must start more than 100 ms after the new end; the last item may
                // end at totalProgress.
                if ((k < editView.items.size() && newRight < editView.progressToX(editView.items.get(k).start - 100))
                        || (k == editView.items.size() && newRight <= editView.progressToX(editView.totalProgress))) {
                    ((RelativeLayout.LayoutParams) timeLabel.getLayoutParams()).width = timeLabelWidth + dx;
                    // The handle's left margin is set so that its right edge sits on the new end.
                    editView.rightParams.leftMargin = newRight - editView.rightHandle.getWidth();
                    editView.rightHandle.requestLayout();
                    editView.items.get(index).end = editView.xToProgress(newRight);
                    timeLabel.requestLayout();

                    ((RelativeLayout.LayoutParams) editView.rightLabel.getLayoutParams()).leftMargin = newRight - editView.rightLabel.getWidth() / 2;
                    // The end time is shown in tenths of a second; e.g. 3456 ms gives 34, shown as
                    // 3.4s.
                    int progress = editView.items.get(index).end / 100;
                    editView.rightLabel.setText(progress / 10 + "." + progress % 10 + "s");
                    editView.rightLabel.requestLayout();
                    // Returning newLeft lets the handle follow the finger.
                    return newLeft;
                }
            }
            // A drag that would make the item shorter than 1000 ms snaps its width to exactly 1000
            // ms and recomputes the end from that; other rejected moves keep the old layout.
            if (duration < 1000) {
                int lastWidth = editView.progressToOffset(1000);
                timeLabel.getLayoutParams().width = lastWidth;
                editView.rightParams.leftMargin = timeLabelLeft + lastWidth - editView.rightHandle.getWidth();
                editView.items.get(index).end = editView.xToProgress(timeLabelLeft + lastWidth);
                timeLabel.requestLayout();
                editView.rightHandle.requestLayout();
            }
            // Returning the handle's current margin holds it in place after a rejected or snapped
            // move.
            return editView.rightParams.leftMargin;
        } else if (draggedView == editView.leftHandle) { // 左侧的滑块
            // newStart is the candidate left edge, and oldLeft is the x of the item's fixed end.
            int newStart = timeLabelLeft + dx;
            int oldLeft = editView.progressToX(editView.items.get(index).end);
            int duration = editView.xToProgress(oldLeft) - editView.xToProgress(newStart);
            // The same 1000 to 6050 ms rule applies, measured from the new start to the fixed end.
            if (newStart < oldLeft && duration >= 1000 && oldLeft <= newStart + editView.progressToOffset(6050)) {
                // The previous item must end more than 100 ms before the new start; the first item
                // may start as early as time 0.
                if ((index > 0 && newStart > editView.progressToX(editView.items.get(index - 1).end + 100))
                        || (index == 0 && newStart >= editView.progressToX(0))) {
                    ((RelativeLayout.LayoutParams) timeLabel.getLayoutParams()).leftMargin = newStart;
                    ((RelativeLayout.LayoutParams) timeLabel.getLayoutParams()).width = timeLabelWidth - dx;
                    editView.leftParams.leftMargin = newStart;
                    editView.items.get(index).start = editView.xToProgress(newStart);
                    editView.leftHandle.requestLayout();
                    timeLabel.requestLayout();

                    ((RelativeLayout.LayoutParams) editView.leftLabel.getLayoutParams()).leftMargin = newStart - editView.leftLabel.getWidth() / 2;
                    // The start time is shown in tenths of a second; e.g. 1250 ms shows as 1.2s.
                    int progress = editView.items.get(index).start / 100;
                    editView.leftLabel.setText(progress / 10 + "." + progress % 10 + "s");
                    editView.leftLabel.requestLayout();
                    timeLabel.requestLayout();
                    return newLeft;
                }
            }
            // Snapping keeps the right edge fixed and moves the start so that the item lasts
            // exactly 1000 ms.
            if (duration < 1000) {
                ((RelativeLayout.LayoutParams) timeLabel.getLayoutParams()).leftMargin = timeLabelLeft + timeLabelWidth - editView.progressToOffset(1000);
                newStart = ((RelativeLayout.LayoutParams) timeLabel.getLayoutParams()).leftMargin;
                timeLabel.getLayoutParams().width = editView.progressToOffset(1000);
                editView.leftParams.leftMargin = newStart;
                editView.items.get(index).start = editView.xToProgress(newStart);
                timeLabel.requestLayout();
                editView.leftHandle.requestLayout();
            }

            return editView.leftParams.leftMargin;
        }
        // Any view other than the two handles gets x 0.
        return 0;
    }

    @Override
    public int clampVertical(View draggedView, int newTop, int dy) {
        // Vertical movement is locked to the right handle's top margin.
        return editView.rightParams.topMargin;
    }

    @Override
    public void onDragEnd(View releasedView) {
        editView.ticksContainer.setVisibility(View.VISIBLE);
        editView.leftLabel.setVisibility(View.GONE);
        editView.rightLabel.setVisibility(View.GONE);
    }
}
