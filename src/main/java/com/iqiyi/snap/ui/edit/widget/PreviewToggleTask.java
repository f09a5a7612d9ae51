/*
 * Runnable that, only while the setting panel is visible, shows btnView and hides settingsButton;
 * otherwise it changes nothing.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class PreviewToggleTask implements Runnable {
    final StickerEditView stickerView;
    PreviewToggleTask(StickerEditView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void run() {
        if (stickerView.settingView.getVisibility() == View.VISIBLE) {
            stickerView.btnView.setVisibility(View.VISIBLE);
            stickerView.settingsButton.setVisibility(View.GONE);
        }
    }
}
