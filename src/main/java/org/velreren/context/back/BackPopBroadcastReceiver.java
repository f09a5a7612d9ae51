/*
 * Keeps this process's back popup in step with broadcasts. A closed action makes the manager
 * dismiss and reset; a position action copies the new offsets into popupInfo and moves the popup
 * if it is showing.
 */
package org.velreren.context.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the popup of the other processes: closed there closes it here, a moved popup moves here.
 */
final class BackPopBroadcastReceiver extends BroadcastReceiver {
    final BackPopLayerManager manager;

    BackPopBroadcastReceiver(BackPopLayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null action matches neither branch.
        String action = intent == null ? null : intent.getAction();
        if ("action_layer_closed".equals(action)) {
            manager.dismissAndReset();
        } else if ("action_layer_position_changed".equals(action)) {
            manager.popupInfo.offsetX = intent.getIntExtra("offsetX", 0);
            // A missing offsetY extra gives -9999, the no-position value of BackPopupInfo.
            manager.popupInfo.setPopupOffsetY(intent.getIntExtra("offsetY", -9999));
            if (manager.popupWindow != null && manager.popupWindow.isShowing()) {
                manager.popupWindow.showAt(manager.popupInfo.offsetX, ShowPopupRunnable.getY(manager));
            }
        }
    }
}
