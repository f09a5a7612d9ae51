/*
 * Runnable that shows a sticker item's root view, first calling ensureFilePath on the owner for
 * that item when the holder's rect is TEXT; other types are shown without that call.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

import com.iqiyi.snap.ui.edit.editor.model.StickerItem;

class StickerTextShowTask implements Runnable {
    final ThumbnailLayoutTask holder;
    StickerTextShowTask(ThumbnailLayoutTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.rect.type == StickerItem.StickerType.TEXT) {
            holder.owner.ensureFilePath(holder.item);
        }
        holder.item.root.setVisibility(View.VISIBLE);
    }
}
