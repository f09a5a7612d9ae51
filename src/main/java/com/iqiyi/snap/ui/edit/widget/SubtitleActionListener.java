/*
 * Click handler for one sticker holder that sends message 102201 with the holder's element to the
 * owner's fragment; repeat-click throttling is inherited from ThrottledClickListener.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class SubtitleActionListener extends ThrottledClickListener {
    final StickerPreviewView.StickerHolder item;
    final StickerPreviewView owner;

    SubtitleActionListener(StickerPreviewView owner, StickerPreviewView.StickerHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick() {
        owner.getFragment().logObtainMessage(102201, item.element);
    }
}
