package org.velreren.context.back;

import android.view.View;

/**
 * Puts the prepared popup on screen at the stored position, then tells the dismiss listener and
 * shows the slide hint.
 */
final class ShowPopupRunnable implements Runnable {
    final BackPopLayerManager manager;

    ShowPopupRunnable(BackPopLayerManager manager) {
        this.manager = manager;
    }

    /** Default place: a third down the root view. */
    static int getY(BackPopLayerManager manager) {
        int y = manager.popupInfo.getPopupOffsetY();
        if (y == -9999 && manager.popupWindow != null) {
            y = manager.popupWindow.getAnchorView().getHeight() / 3;
        }
        return Math.max(0, y);
    }

    @Override
    public void run() {
        BackPopupView popup = manager.popupWindow;
        View source = manager.mSourceView;
        if (popup == null || source == null || source.getWindowToken() == null) {
            return;
        }
        boolean wasShowing = popup.isShowing();
        popup.showAt(manager.popupInfo.offsetX, getY(manager));
        manager.isDismissed = false;
        if (!wasShowing) {
            if (manager.mDismissListener != null) {
                manager.mDismissListener.onShow(popup.getContentView());
            }
            if (manager.popupInfo.showSlideClose) {
                manager.scheduleUpdate();
            }
        }
    }
}
