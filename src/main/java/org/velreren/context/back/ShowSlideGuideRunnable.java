/*
 * Acts only when the manager's popup is showing at offsetX 0, and hands runResetAnimation a
 * leftward distance of a quarter of the content's width.
 */
package org.velreren.context.back;

/**
 * 划走提示：把浮框向左推一段再弹回，提示可以左滑关闭。
 */
final class ShowSlideGuideRunnable implements Runnable {
    final BackPopLayerManager manager;

    ShowSlideGuideRunnable(BackPopLayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        BackPopupView popup = manager.popupWindow;
        if (popup == null || !popup.isShowing() || manager.popupInfo.offsetX != 0) {
            return;
        }
        // Example: content 400 pixels wide gives a distance of -100.
        int distance = -popup.getContentView().getWidth() / 4;
        BackPopLayerManager.runResetAnimation(manager, distance, 0);
    }
}
