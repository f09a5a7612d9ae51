/*
 * Moves AddTrustDeviceDialog's sheet with the finger and hands it to settleSheet on release.
 */
package app.account.security;

import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动拖拽
 */
class DragTouchListener implements View.OnTouchListener {
    final AddTrustDeviceDialog owner;

    DragTouchListener(AddTrustDeviceDialog myWrapper) {
        owner = myWrapper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.touchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                owner.touchY = event.getRawY();
                // Uses the distance since the previous event, scaled by 1.2; example: a 10px move
                // down adds 12px to the offset.
                float offset = (owner.touchY - owner.prevTouchY) * 1.2f;
                owner.applyOffset(owner.getCurrentOffset() + offset);
                break;
            case MotionEvent.ACTION_UP:
                owner.settleSheet();
                return true;
            default:
                return true;
        }
        // Reached only after DOWN and MOVE, so the next move measures from this event.
        owner.prevTouchY = owner.touchY;
        return true;
    }
}
