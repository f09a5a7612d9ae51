/*
 * Restores immersive mode on the host activity, then dismisses the subtitle input without a
 * completion callback.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.utils.StatusBarUtils;

class SubtitleHideKeyboardRunnable implements Runnable {

    /** Reference to the enclosing SubtitleInputView */
    final SubtitleInputView dialog;

    SubtitleHideKeyboardRunnable(SubtitleInputView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        StatusBarUtils.setImmersiveMode(dialog.getFragment().getHostActivity());
        dialog.dismissWithCallback((Runnable) null);
    }
}
