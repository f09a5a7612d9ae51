/*
 * Both steps run in order on each tap: the optional dismiss listener gets the tapped view, then
 * the same close step that a tap on the popup ends with.
 */
package org.velreren.context.back;

import android.content.Context;
import android.view.View;

/**
 * The close button: hides the popup here and in the other processes.
 */
final class PopupCloseClickListener implements View.OnClickListener {
    final BackPopLayerManager manager;
    final Context context;

    PopupCloseClickListener(BackPopLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (manager.mDismissListener != null) {
            manager.mDismissListener.onHide(v);
        }
        BackPopLayerManager.runSendLayerClosed(manager, context);
    }
}
