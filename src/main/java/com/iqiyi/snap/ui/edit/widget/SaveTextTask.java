/*
 * Runnable that renders a sticker holder's container view to an image through
 * ImageUtil.saveViewToFile, passing the stored text as the second argument.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.utils.ImageUtil;

class SaveTextTask implements Runnable {
    final StickerPreviewView.StickerHolder item;
    final String text;
    final StickerPreviewView owner;

    SaveTextTask(StickerPreviewView owner, StickerPreviewView.StickerHolder item, String text) {
        this.owner = owner;
        this.item = item;
        this.text = text;
    }

    @Override
    public void run() {
        ImageUtil.saveViewToFile(item.stickerContainer, text);
    }
}
