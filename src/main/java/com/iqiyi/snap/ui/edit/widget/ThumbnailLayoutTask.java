/*
 * Centres a sticker in the preview after layout. It sets the item's rect to its container size as
 * fractions of the view size, converts the centred rect into margins, then posts
 * StickerTextShowTask once the relayout is requested.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.widget.RelativeLayout;

import com.iqiyi.snap.ui.edit.editor.model.StickerItem;

class ThumbnailLayoutTask implements Runnable {
    final StickerPreviewView.StickerHolder item;
    final StickerItem rect;
    final StickerPreviewView owner;
    final RelativeLayout.LayoutParams params;

    ThumbnailLayoutTask(StickerPreviewView owner, StickerItem rect, StickerPreviewView.StickerHolder item, RelativeLayout.LayoutParams params) {
        this.owner = owner;
        this.rect = rect;
        this.item = item;
        this.params = params;
    }

    @Override
    public void run() {
        // Measured sizes are read here because this runs after layout; for example, a width
        // fraction of 0.4 gives left 0.3.
        rect.width = item.stickerContainer.getWidth() * 1.f / owner.viewWidth;
        rect.height = item.stickerContainer.getHeight() * 1.f / owner.viewHeight;
        rect.top = (1 - rect.height) / 2;
        rect.left = (1 - rect.width) / 2;
        // Margins are shifted by the owner's padding and insets, so the container, not the root,
        // ends up centred.
        params.topMargin = (int) (owner.viewHeight * rect.top) - owner.padding + owner.getVerticalInset();
        params.leftMargin = (int) (owner.viewWidth * rect.left) - owner.padding + owner.getHorizontalInset();
        params.width = item.root.getWidth();
        params.height = item.root.getHeight();
        // Right and bottom margins take whatever space is left in the container after the left or
        // top margin and the size.
        params.rightMargin = owner.getContainerWidth() - params.leftMargin - params.width;
        params.bottomMargin = owner.getContainerHeight() - params.topMargin - params.height;
        item.root.requestLayout();
        item.root.post(new StickerTextShowTask(this));
    }
}
