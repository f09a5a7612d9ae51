/*
 * When run, and only while the sticker setting view is visible, shows the button view and hides
 * the settings button; otherwise it changes nothing.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class StickerHintRunnable implements Runnable {
    final StickerEditView owner;

    StickerHintRunnable(StickerEditView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.settingView.getVisibility() == View.VISIBLE) {
            owner.btnView.setVisibility(View.VISIBLE);
            owner.settingsButton.setVisibility(View.GONE);
        }
    }
}
