package org.velreren.context.back;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds the popup's touches to the gesture detector. A drag that ends without closing the popup
 * slides it back; a plain tap passes on as a click.
 */
final class BackPopTouchListener implements View.OnTouchListener {
    final BackPopLayerManager manager;

    BackPopTouchListener(BackPopLayerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (manager.mGestureDetector != null) {
            manager.mGestureDetector.onTouchEvent(event);
        }
        int offset = manager.popupInfo.offsetX;
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && manager.popupWindow != null && offset != 0) {
            BackPopLayerManager.runResetAnimation(manager, offset, 0);
            return true;
        }
        return offset != 0;
    }
}
