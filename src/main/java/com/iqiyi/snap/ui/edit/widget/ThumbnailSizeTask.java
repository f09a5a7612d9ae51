/*
 * After layout, stores the sticker container's measured size as fractions of the view, clips the
 * sticker, and pins the root's layout size to its measured size.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.widget.RelativeLayout;

import com.iqiyi.snap.ui.edit.editor.model.StickerItem;

class ThumbnailSizeTask implements Runnable {
    final StickerItem rect;
    final int index;
    final StickerPreviewView owner;

    ThumbnailSizeTask(StickerPreviewView owner, StickerItem rect, int index) {
        this.owner = owner;
        this.rect = rect;
        this.index = index;
    }

    @Override
    public void run() {
        // index must still point at the same sticker when this runs, because it looks the sticker
        // up again in the owner's list.
        rect.width = owner.stickers.get(index).stickerContainer.getWidth() * 1.f / owner.viewWidth;
        rect.height = owner.stickers.get(index).stickerContainer.getHeight() * 1.f / owner.viewHeight;
        owner.clipSticker(owner.stickers.get(index));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.stickers.get(index).root.getLayoutParams();
        params.width = owner.stickers.get(index).root.getWidth();
        params.height = owner.stickers.get(index).root.getHeight();
        owner.stickers.get(index).root.requestLayout();
    }
}
