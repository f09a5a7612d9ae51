/*
 * Drag callback that moves sticker views inside a StickerPreviewView's DragView and writes each
 * new position back into the sticker's StickerItem. Starting a drag selects the touched sticker
 * when edit mode is off. Each clamp method takes the proposed margin only when isMostlyInside
 * finds at least half the sticker body still inside the video area and the sticker may move,
 * meaning edit mode is off or the sticker is selected. Otherwise the current margin is returned,
 * so the view stays where it is. Views without a StickerHolder tag are never moved.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.snap.common.widget.DragView;
import com.iqiyi.snap.ui.edit.widget.StickerPreviewView.StickerHolder;

class StickerDragCallback implements DragView.DragViewCallback {
    final StickerPreviewView owner;

    StickerDragCallback(StickerPreviewView owner) {
        this.owner = owner;
    }

    @Override
    public void onDragStart(View view) {
        if (view.getTag() == null) {
            return;
        }
        if (view.getTag() instanceof StickerHolder) {
            final StickerHolder holder = (StickerHolder)view.getTag();
            if (!owner.editMode) {
                if (!holder.selected)
                    owner.setSelected(holder, true);
            }
        }
    }

    @Override
    public void onDragEnd(View view) {

    }

    @Override
    public int clampHorizontal(View view, int leftMargin, int y) {
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (view.getTag() == null) {
            return lp.leftMargin;
        }
        if (view.getTag() instanceof StickerHolder) {
            if (owner.isMostlyInside(view, lp.topMargin, leftMargin)) {
                final StickerHolder holder = (StickerHolder )view.getTag();
                // In edit mode only the selected sticker moves; outside edit mode any sticker
                // moves.
                if ((owner.editMode && holder.selected) || !owner.editMode) {
                    lp.leftMargin = leftMargin;
                    // Keeps rightMargin in step with leftMargin so the RelativeLayout keeps the
                    // view at lp.width.
                    lp.rightMargin = owner.viewWidth - lp.leftMargin - lp.width;
                    // The stored left is a fraction of viewWidth measured from the video area's
                    // left edge: margin plus padding gives the body's x in the container, minus
                    // the horizontal inset. E.g. leftMargin 100, padding 56, inset 40 and
                    // viewWidth 600 give (56+100-40)/600 ≈ 0.193.
                    holder.element.left = (owner.padding + lp.leftMargin - owner.getHorizontalInset()) * 1f / owner.viewWidth;
                    owner.clipSticker(holder);
                }
            }
            view.requestLayout();
        }
        return lp.leftMargin;
    }

    @Override
    public int clampVertical(View view, int top, int x) {
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (view.getTag() == null) {
            return lp.topMargin;
        }
        if (view.getTag() instanceof StickerHolder) {
            if (owner.isMostlyInside(view, top, lp.leftMargin)) {
                final StickerHolder holder = (StickerHolder )view.getTag();
                if ((owner.editMode && holder.selected) || !owner.editMode) {
                    lp.topMargin = top;
                    lp.bottomMargin = owner.viewHeight - lp.topMargin - lp.height;
                    // Same conversion on the vertical axis, relative to viewHeight and the
                    // vertical inset.
                    holder.element.top = (owner.padding + lp.topMargin - owner.getVerticalInset()) * 1f / owner.viewHeight;
                    owner.clipSticker(holder);
                }
            }
            view.requestLayout();
        }
        return lp.topMargin;
    }
}
