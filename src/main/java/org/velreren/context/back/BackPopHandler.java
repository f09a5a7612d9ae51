package org.velreren.context.back;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread messages of BackPopLayerManager: 1 show on the source view, 2 hide, 3 info updated.
 */
final class BackPopHandler extends Handler {
    final BackPopLayerManager manager;

    BackPopHandler(BackPopLayerManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                manager.refreshPopup();
                break;
            case 2:
                manager.dismissPopup();
                break;
            case 3:
                // New info reaches a popup only while a page is set to show it.
                if (manager.mSourceView != null) {
                    manager.refreshPopup();
                }
                break;
            default:
                break;
        }
    }
}
