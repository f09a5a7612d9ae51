/*
 * Shows the sticker at itemIndex and clips it when time falls in its range, otherwise hides it.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

import com.iqiyi.snap.ui.edit.editor.model.StickerItem;

class VisibilityTask implements Runnable{
    final int time;
    final StickerItem rect;
    final int itemIndex;
    final StickerPreviewView owner;

    VisibilityTask(StickerPreviewView owner, int time, StickerItem rect, int itemIndex) {
        this.owner = owner;
        this.time = time;
        this.rect = rect;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run(){
        // Both ends are inclusive, so a sticker is visible exactly at from and at to.
        if (time >= rect.from && time <= rect.to) {
            owner.stickers.get(itemIndex).root.setVisibility(View.VISIBLE);
            owner.clipSticker(owner.stickers.get(itemIndex));
        } else {
            owner.stickers.get(itemIndex).root.setVisibility(View.GONE);
        }
    }
}
