/*
 * Throttled click action that sends message 102205 with the sticker editor's currentRange to its
 * fragment.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class StickerEditAction extends ThrottledClickListener {
    final StickerEditView owner;

    StickerEditAction(StickerEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.fragment.logObtainMessage(102205, owner.currentRange);
    }
}
