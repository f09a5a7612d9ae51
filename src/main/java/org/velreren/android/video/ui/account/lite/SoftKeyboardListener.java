/*
 * Reacts to soft keyboard events for LiteAccountActivity. Visibility changes store keyboardShowing
 * on the activity, collapse or restore the empty spacer, and decide whether the dialog would cover
 * the player area. Frame changes resize the container to the bottom of the visible frame, with
 * extra padding on three input pages.
 */
package org.velreren.android.video.ui.account.lite;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import app.passport.settings.StringUtils;
import app.keyboard.KeyboardUtils;

class SoftKeyboardListener implements KeyboardUtils.KeyboardListener {


    /**
     * All values are pixels: inputPadding is 115dp, thresholdOffset is 365dp minus that (250dp),
     * and emptyViewHeight is 41dp.
     */
    private int inputPadding, emptyViewHeight, thresholdOffset, playerBottomLimit;
    /**
     * Last value broadcast. It starts false, so a first false result sends nothing.
     */
    private boolean coverPlaying;

    final LiteAccountActivity activity;

    SoftKeyboardListener(LiteAccountActivity activity) {
        this.activity = activity;
        inputPadding = StringUtils.dpToPx(115.0F);
        thresholdOffset = StringUtils.dpToPx(365.0F) - inputPadding;
        emptyViewHeight = StringUtils.dpToPx(41.0F);
        // Screen height minus width*9/16. On a 1080x1920 screen this is 1920 - 607 = 1313 px.
        playerBottomLimit = activity.getResources().getDisplayMetrics().heightPixels - activity.getResources().getDisplayMetrics().widthPixels * 9 / 16;
    }

    private void updateEmptyViewHeight(){
        if (activity.emptyView == null) {
            return;
        }
        ViewGroup.LayoutParams params = activity.emptyView.getLayoutParams();
        params.height = activity.keyboardShowing ? 0 : emptyViewHeight;
        activity.emptyView.setLayoutParams(params);
    }

    /**
     * Broadcasts LITE_COVER_PLAYER only when the result changes, so repeated height callbacks with
     * the same outcome send nothing.
     */
    private void notifyCoverPlayer(boolean willCoverPlayer){
        if (coverPlaying != willCoverPlayer) {
            coverPlaying = willCoverPlayer;
            Intent intent = new Intent("IPassportAction.BroadCast.LITE_COVER_PLAYER");
            intent.putExtra("isCoverPlayer", coverPlaying);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        // At density 3, thresholdOffset is 750 px, so against a 1313 px limit a 600 px keyboard
        // (1350) covers and a 500 px one (1250) does not.
        notifyCoverPlayer(keyboardHeight + thresholdOffset > playerBottomLimit);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isKeyboardActive) {
        activity.keyboardShowing = isKeyboardActive;
        updateEmptyViewHeight();
        if (activity.keyboardShowing) {
            int keyboardHeight = KeyboardUtils.getSavedKeyboardHeight(activity);
            notifyCoverPlayer(keyboardHeight + thresholdOffset > playerBottomLimit);
        } else {
            notifyCoverPlayer(activity.keyboardShowing);
        }
    }

    /**
     * Only LiteSmsLoginUI, LiteEmailPwdLoginUI and LitePhonePwdLoginUI get the 115dp padding, and
     * only while the keyboard is up. Other pages use the visible bottom as is.
     */
    @Override
    public void onFrameChanged(boolean isKeyboardActive, Rect visibleFrame, View container) {
        int padding = isKeyboardActive
                && (("LiteSmsLoginUI".equals(activity.currentPage)
                || "LiteEmailPwdLoginUI".equals(activity.currentPage)
                || "LitePhonePwdLoginUI".equals(activity.currentPage))) ? inputPadding : 0;
        int height = visibleFrame.bottom + padding;
        container.getLayoutParams().height = height;
        container.requestLayout();
    }
}
