/*
 * Throttled click action with an empty onClick; attaching it gives a view a listener that does
 * nothing.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class StickerNoOpAction extends ThrottledClickListener {
    final StickerEditView owner;

    StickerNoOpAction(StickerEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
    }
}
