/*
 * Throttled click action that sends message 102202 with the sticker editor's currentRange to its
 * fragment.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class StickerCutAction extends ThrottledClickListener {
    final StickerEditView owner;

    StickerCutAction(StickerEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.fragment.logObtainMessage(102202, owner.currentRange);
    }
}
