/*
 * Posted by StickerPreviewView.initView so that it runs after layout. It adds every sticker stored
 * in the project with clear set to false, so each one is placed from its saved fractions and left
 * unselected.
 */
package com.iqiyi.snap.ui.edit.widget;

import app.editor.subtitle.VideoEditProject;
import com.iqiyi.snap.ui.edit.editor.model.StickerItem;

import java.util.ArrayList;

class StickerLoadTask implements Runnable {
    final StickerPreviewView owner;

    StickerLoadTask(StickerPreviewView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final ArrayList<StickerItem> stickers = VideoEditProject.getInstance().getStickers();
        if (stickers == null) {
            return;
        }
        for (int i = 0; i < stickers.size(); i++) {
            owner.addSticker(stickers.get(i), false);
        }
    }
}
