/*
 * Marks the dragged sticker item as selected by fitting both drag handles to its height and top,
 * placing them on either side and giving the item the selected background. It reads the item's
 * measured size, so it must run after that view has been laid out.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.snap.R;

class StickerSelectedRunnable implements Runnable {
    final StickerEditView owner;

    StickerSelectedRunnable(StickerEditView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int i = ((RelativeLayout.LayoutParams) owner.dragItemView.getLayoutParams()).leftMargin;
        owner.leftHandleParams.height = owner.dragItemView.getHeight();
        owner.rightHandleParams.height = owner.dragItemView.getHeight();
        owner.leftHandleParams.topMargin = ((RelativeLayout.LayoutParams) owner.dragItemView.getLayoutParams()).topMargin;
        owner.rightHandleParams.topMargin = ((RelativeLayout.LayoutParams) owner.dragItemView.getLayoutParams()).topMargin;
        owner.leftHandle.requestLayout();
        owner.rightHandle.requestLayout();
        // The left handle ends at the item's left edge and the right handle starts at its right
        // edge. For example, margin 100, handle width 20 and item width 80 give 80 and 180.
        owner.leftHandleParams.leftMargin = i - owner.leftHandle.getWidth();
        owner.rightHandleParams.leftMargin = i + owner.dragItemView.getWidth();
        owner.updateTimeLabels(owner.dragItemView);
        owner.leftHandle.requestLayout();
        owner.rightHandle.requestLayout();
        owner.leftHandle.setVisibility(View.VISIBLE);
        owner.rightHandle.setVisibility(View.VISIBLE);
        owner.dragItemView.setBackgroundResource(R.drawable.bg_edit_drag_selected);
    }
}
