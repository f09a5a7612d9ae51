/*
 * Drag callback for the two trim handles of a selected sticker on the timeline. For each
 * horizontal move it turns the proposed pixel edge into progress, updates the sticker's from or
 * to, the bar's margin and width, the handle margin and the floating time label, and returns the x
 * the dragged child should take. The right edge must stay right of from and within totalProgress,
 * and the left edge at or after progress 0 and left of to. A move that would make the span shorter
 * than 1000 units snaps it to exactly 1000. Between onDragStart and onDragEnd the two time labels
 * replace labelLayout.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.snap.common.widget.DragView;
import com.iqiyi.snap.ui.edit.editor.model.StickerItem;

class StickerDragListener implements DragView.DragViewCallback {
    final StickerEditView stickerView;
    final StickerItem stickerInfo;
    StickerDragListener(StickerEditView stickerView, StickerItem stickerInfo) {
        this.stickerView = stickerView;
        this.stickerInfo = stickerInfo;
    }

    @Override
    public void onDragStart(View view) {
        // Labels are refreshed from the bar before they are shown, so they display the current
        // times.
        stickerView.updateTimeLabels(stickerView.dragItemView);
        stickerView.labelLayout.setVisibility(View.GONE);
        stickerView.leftTimeLabel.setVisibility(View.VISIBLE);
        stickerView.rightTimeLabel.setVisibility(View.VISIBLE);
    }

    // A sticker must always span at least 1000 progress units.
    @Override
    public int clampHorizontal(View child, int left, int dx) {
        stickerView.log("onHorizontalChange: child = " + child.getTag() +
                ",left = " + left + ",dx = " + dx);
        // Width and left margin of the sticker bar before this move; every new value below is
        // derived from them.
        int curOffsetWidth = stickerView.dragItemView.getLayoutParams().width;
        int curOffset = ((RelativeLayout.LayoutParams)
                stickerView.dragItemView.getLayoutParams()).leftMargin;
        if (child == stickerView.rightHandle) {
            int oldX1 = stickerView.progressToX(stickerInfo.from);
            // New right edge, e.g. margin 100, width 200 and dx 15 give 315.
            int newOffset1 = curOffset + curOffsetWidth + dx;
            int newProgress1 = stickerView.pixelToProgress(newOffset1);
            // from goes to pixels and back, so both sides of the 1000-unit test pass through the
            // same pixel rounding.
            int oldProgress1 = stickerView.pixelToProgress(oldX1);
            if (newOffset1 > oldX1 && newProgress1 - oldProgress1 >= 1000 &&
                    newOffset1 <= stickerView.progressToX(stickerView.totalProgress)) {
                ((RelativeLayout.LayoutParams) stickerView.dragItemView.getLayoutParams()).width =
                        curOffsetWidth + dx;
                stickerView.rightHandleParams.leftMargin = newOffset1;
                stickerView.rightHandle.requestLayout();
                stickerInfo.to = stickerView.pixelToProgress(newOffset1);
                stickerView.dragItemView.requestLayout();
                ((RelativeLayout.LayoutParams) stickerView.rightTimeLabel.getLayoutParams()).leftMargin
                        = newOffset1 - stickerView.rightTimeLabel.getWidth() / 2;
                int label = stickerInfo.to;
                stickerView.rightTimeLabel.setText(stickerView.formatTime(label));
                stickerView.rightTimeLabel.requestLayout();
                stickerView.fragment.logObtainMessage(102204, null);
                // Returning left accepts the proposed position unchanged.
                return left;
            }
            // A move is rejected for crossing from, passing totalProgress, or being too short;
            // only the last case changes the layout, pinning the bar to the minimum width from its
            // current left edge.
            if (newProgress1 - oldProgress1 < 1000) {
                int minWidth = stickerView.progressToOffset(1000);
                stickerView.dragItemView.getLayoutParams().width = minWidth;
                stickerView.rightHandleParams.leftMargin = curOffset + minWidth;
                stickerInfo.to = stickerInfo.from + 1000;
                stickerView.dragItemView.requestLayout();
                stickerView.rightHandle.requestLayout();
            }
            int label = stickerInfo.to;
            stickerView.rightTimeLabel.setText(stickerView.formatTime(label));
            stickerView.rightTimeLabel.requestLayout();
            // Returning the handle's current, possibly snapped, margin keeps it from following the
            // finger on a rejected move.
            return stickerView.rightHandleParams.leftMargin;
        } else if (child == stickerView.leftHandle) {
            int newOffset2 = curOffset + dx;
            // oldX2 is the fixed right edge taken from to; only the left edge moves here.
            int oldX2 = stickerView.progressToX(stickerInfo.to);
            int newProgress2 = stickerView.pixelToProgress(newOffset2);
            int oldProgress2 = stickerView.pixelToProgress(oldX2);
            if (newOffset2 < stickerView.progressToX(0) || newOffset2 >= oldX2 ||
                    oldProgress2 - newProgress2 < 1000 ||
                    oldX2 > stickerView.progressToX(stickerView.totalProgress)) {
                if (oldProgress2 - newProgress2 < 1000) {
                    ((RelativeLayout.LayoutParams) stickerView.dragItemView.getLayoutParams()).leftMargin =
                            curOffset + curOffsetWidth - stickerView.progressToOffset(1000);
                    int newOffset = ((RelativeLayout.LayoutParams) stickerView.dragItemView.getLayoutParams()).leftMargin;
                    stickerView.dragItemView.getLayoutParams().width =
                            stickerView.progressToOffset(1000);
                    // The left handle sits wholly outside the bar, so its margin is the bar's left
                    // edge minus its own width.
                    stickerView.leftHandleParams.leftMargin = newOffset - stickerView.leftHandle.getWidth();
                    stickerInfo.from = stickerInfo.to - 1000;
                    stickerView.dragItemView.requestLayout();
                    stickerView.leftHandle.requestLayout();
                }
                return stickerView.leftHandleParams.leftMargin;
            } else {
                ((RelativeLayout.LayoutParams) stickerView.dragItemView.getLayoutParams()).leftMargin = newOffset2;
                ((RelativeLayout.LayoutParams) stickerView.dragItemView.getLayoutParams()).width =
                        curOffsetWidth - dx;
                stickerView.leftHandleParams.leftMargin = newOffset2 - stickerView.leftHandle.getWidth();
                stickerInfo.from = stickerView.pixelToProgress(newOffset2);
                stickerView.leftHandle.requestLayout();
                stickerView.dragItemView.requestLayout();
                ((RelativeLayout.LayoutParams) stickerView.leftTimeLabel.getLayoutParams()).leftMargin
                        = newOffset2 - stickerView.leftTimeLabel.getWidth() / 2;
                int label = stickerInfo.from;
                stickerView.leftTimeLabel.setText(stickerView.formatTime(label));
                stickerView.leftTimeLabel.requestLayout();
                stickerView.dragItemView.requestLayout();
                // The setting panel tracks the bar's left edge only while it is shown.
                if (stickerView.settingView.getVisibility() == View.VISIBLE) {
                    int newOffset = ((RelativeLayout.LayoutParams) stickerView.dragItemView.getLayoutParams()).leftMargin;
                    ((RelativeLayout.LayoutParams) stickerView.settingView.getLayoutParams()).leftMargin = newOffset;
                    stickerView.settingView.requestLayout();
                }
                // Only accepted moves reach this report; rejected paths return before it.
                stickerView.fragment.logObtainMessage(102204, null);
                return left;
            }
        } else {
            // Children other than the two handles get 0.
            return 0;
        }
    }

    @Override
    public int clampVertical(View child, int top, int dy) {
        // Every child is pinned to the right handle's top margin, whatever top and dy are.
        return stickerView.rightHandleParams.topMargin;
    }

    @Override
    public void onDragEnd(View view) {
        // Reverses onDragStart: labelLayout comes back and the drag-time labels hide.
        stickerView.labelLayout.setVisibility(View.VISIBLE);
        stickerView.leftTimeLabel.setVisibility(View.GONE);
        stickerView.rightTimeLabel.setVisibility(View.GONE);
    }
}
