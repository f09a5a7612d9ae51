/*
 * Resizes a music clip on the edit timeline when the user drags its left or right handle.
 * onDragStart swaps the label layer for the start and end time texts. clampHorizontal checks each
 * proposed handle position against the clip's length limits, its neighbours and the timeline end,
 * then either writes the new margins, width and clip time or snaps back. onDragEnd restores the
 * labels and calls updateMusicClip. All state lives in the shared MusicEditView: its clip list,
 * handle layout params and time texts, with clipView's Integer tag indexing that list.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.snap.common.widget.DragView;

class MusicEditDragCallback implements DragView.DragViewCallback {
    final MusicEditView editView;
    final View clipView;

    MusicEditDragCallback(MusicEditView editView, View clipView) {
        this.editView = editView;
        this.clipView = clipView;
    }

    @Override
    public void onDragStart(View view) {
        // Time labels are placed from the clip's position before they are made visible.
        this.editView.updateTimeLabels(this.clipView);
        this.editView.labelLayer.setVisibility(View.GONE);
        this.editView.startTimeText.setVisibility(View.VISIBLE);
        this.editView.endTimeText.setVisibility(View.VISIBLE);
    }

    @Override
    public int clampVertical(View draggingView, int curX, int dx) {
        // Pinning the vertical result to the right handle's top margin keeps either handle on its
        // row while it is dragged.
        return this.editView.rightHandleParams.topMargin;
    }

    @Override
    public int clampHorizontal(View draggingView, int curX, int dx) {
        RelativeLayout.LayoutParams params;
        this.editView.log("onHorizontalChange: child = " + draggingView.getTag() + ",left = " + curX + ",dx = " + dx);
        int width = this.clipView.getLayoutParams().width;
        int left = ((RelativeLayout.LayoutParams) this.clipView.getLayoutParams()).leftMargin;

        // The clip view's tag must be an Integer index into editView.clips; any other tag makes
        // this cast throw.
        int index = ((Integer) this.clipView.getTag()).intValue();
        int videoTotal = this.editView.clips.get(index).clip.duration;
        // videoTotal minus musicTotal, converted with offsetToProgress, caps the clip's x span for
        // both handles.
        int musicTotal = this.editView.clips.get(index).clip.startTime;
        if (draggingView == this.editView.rightHandle) {
            // Proposed right edge in x: leftMargin 200, width 100 and dx 20 give 320.
            int rightPos = dx + (left + width);
            int start = this.editView.progressToX(this.editView.clips.get(index).clip.from);
            // end is the length from the clip's from position to rightPos, after converting both
            // back with progressToOffset.
            int end = this.editView.progressToOffset(rightPos) - this.editView.progressToOffset(start);
            int nextIndex = index + 1;

            // Check validity.
            boolean legal1 = rightPos > start && end >= 3000;
            // The right edge must stay within the timeline and the length cap. If a next clip
            // exists, it must also stay left of that clip's from minus 100. The last clip is
            // bounded only by the timeline end.
            boolean legal2 = rightPos <= this.editView.progressToX(this.editView.totalDuration) && (rightPos - start) <= this.editView.offsetToProgress(videoTotal - musicTotal);
            boolean legal3 = (nextIndex < this.editView.clips.size() && rightPos < this.editView.progressToX(this.editView.clips.get(nextIndex).clip.from - 100))
                    || (nextIndex == this.editView.clips.size() && rightPos <= this.editView.progressToX(this.editView.totalDuration));
            if (legal1 && legal2 && legal3) {
                // Update view.
                ((RelativeLayout.LayoutParams) this.clipView.getLayoutParams()).width = dx + width;
                // Width grows by dx, so 100 becomes 120, and the handle's leftMargin follows the
                // new right edge at 320.
                this.editView.rightHandleParams.leftMargin = rightPos;

                this.editView.rightHandle.requestLayout();
                // clip.to is rewritten from the accepted x, so the end text below shows the stored
                // value.
                this.editView.clips.get(index).clip.to = this.editView.progressToOffset(rightPos);
                this.clipView.requestLayout();
                ((RelativeLayout.LayoutParams) this.editView.endTimeText.getLayoutParams()).leftMargin = rightPos - (this.editView.endTimeText.getWidth() / 2);
                int endTime = this.editView.clips.get(index).clip.to;
                this.editView.endTimeText.setText(this.editView.formatTime(endTime));
                this.editView.endTimeText.requestLayout();
                // Returning curX lets the dragged handle take the position the finger proposed.
                return curX;
            }
            // A move rejected for being too short snaps the clip to the minimum width
            // offsetToProgress(3000), measured from its unchanged left margin, and moves the right
            // handle to match. Other rejections leave the layout as it was.
            if (end < 3000) {
                int itemWidth = this.editView.offsetToProgress(3000);
                this.clipView.getLayoutParams().width = itemWidth;
                this.editView.rightHandleParams.leftMargin = left + itemWidth;
                this.clipView.requestLayout();
                this.editView.rightHandle.requestLayout();
            }

            // The end text is refreshed from clip.to, which a rejected move leaves unchanged.
            int rightTime = this.editView.clips.get(index).clip.to;
            this.editView.endTimeText.setText(this.editView.formatTime(rightTime));
            this.editView.endTimeText.requestLayout();
            params = this.editView.rightHandleParams;
        } else if (draggingView != this.editView.leftHandle) {
            // Any dragged view other than the two handles is clamped to x 0.
            return 0;
        } else {
            // Proposed left edge: leftMargin 200 and dx 20 give 220, while the right edge stays at
            // clip.to.
            int leftPos = dx + left;
            int right = this.editView.progressToX(this.editView.clips.get(index).clip.to);
            int end2 = this.editView.progressToOffset(right) - this.editView.progressToOffset(leftPos);

            // Check validity.
            boolean legal4 = (leftPos < right && end2 >= 3000);
            boolean legal5 = (right <= this.editView.progressToX(this.editView.totalDuration))
                    && (right - leftPos) <= this.editView.offsetToProgress(videoTotal - musicTotal);
            // When a previous clip exists, the left edge must stay right of that clip's to plus
            // 100. The first clip may reach the x of time 0.
            boolean legal6 = (index > 0 && leftPos > this.editView.progressToX(this.editView.clips.get(index - 1).clip.to + 100))
                    || (index == 0 && leftPos >= this.editView.progressToX(0));
            if (legal4 && legal5 && legal6) {
                // Update view.
                ((RelativeLayout.LayoutParams) this.clipView.getLayoutParams()).leftMargin = leftPos;
                ((RelativeLayout.LayoutParams) this.clipView.getLayoutParams()).width = width - dx;
                // Width shrinks by dx, so 100 becomes 80 and the right edge stays put. The left
                // handle sits just outside the clip, one handle width left of the new edge.
                this.editView.leftHandleParams.leftMargin = leftPos - this.editView.leftHandle.getWidth();

                // clip.from is rewritten from the accepted x, so the start text shows the stored
                // value.
                this.editView.clips.get(index).clip.from = this.editView.progressToOffset(leftPos);
                this.editView.leftHandle.requestLayout();
                this.clipView.requestLayout();
                ((RelativeLayout.LayoutParams) this.editView.startTimeText.getLayoutParams()).leftMargin = leftPos - (this.editView.endTimeText.getWidth() / 2);
                int leftTime = this.editView.clips.get(index).clip.from;
                this.editView.startTimeText.setText(this.editView.formatTime(leftTime));
                this.editView.startTimeText.requestLayout();
                this.clipView.requestLayout();
                // An open setting layout is moved to the clip's new left edge so the two stay
                // aligned.
                if (this.editView.musicSettingLayout.getVisibility() == View.VISIBLE) {
                    ((RelativeLayout.LayoutParams) this.editView.musicSettingLayout.getLayoutParams()).leftMargin = ((RelativeLayout.LayoutParams) this.clipView.getLayoutParams()).leftMargin;
                    this.editView.musicSettingLayout.requestLayout();
                }
                return curX;
            }
            // The right edge stays at left plus width, and the left edge moves so the clip is
            // exactly offsetToProgress(3000) wide. For example, a right edge of 300 and a minimum
            // width of 60 give leftMargin 240.
            if (end2 < 3000) {
                ((RelativeLayout.LayoutParams) this.clipView.getLayoutParams()).leftMargin = (left + width) - this.editView.offsetToProgress(3000);
                int l = ((RelativeLayout.LayoutParams) this.clipView.getLayoutParams()).leftMargin;
                this.clipView.getLayoutParams().width = this.editView.offsetToProgress(3000);
                this.editView.leftHandleParams.leftMargin = l - this.editView.leftHandle.getWidth();
                this.clipView.requestLayout();
                this.editView.leftHandle.requestLayout();
            }

            params = this.editView.leftHandleParams;
        }
        // On rejection the handle's own leftMargin is returned instead of curX, so the handle
        // stays where the layout puts it.
        return params.leftMargin;
    }

    @Override
    public void onDragEnd(View view) {
        // Time texts are hidden and labels restored before updateMusicClip is called with the
        // edited from and to values.
        this.editView.labelLayer.setVisibility(View.VISIBLE);
        this.editView.startTimeText.setVisibility(View.GONE);
        this.editView.endTimeText.setVisibility(View.GONE);
        this.editView.updateMusicClip();
    }
}
