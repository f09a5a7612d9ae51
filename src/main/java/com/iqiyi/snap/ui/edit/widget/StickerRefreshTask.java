/*
 * Runnable whose only step is calling updateSettingView2 on the given sticker view.
 */
package com.iqiyi.snap.ui.edit.widget;

class StickerRefreshTask implements Runnable {
    final StickerEditView stickerView;
    StickerRefreshTask(StickerEditView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void run() {
        stickerView.updateSettingView2();
    }
}
