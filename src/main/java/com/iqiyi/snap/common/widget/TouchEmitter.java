/*
 * Turns each MotionEvent with one or two pointers into a TrsImageView.TouchEvent and pushes it to
 * the Rx emitter. Each event carries the masked action and the pointer coordinates.
 */
package com.iqiyi.snap.common.widget;

import android.view.MotionEvent;
import android.view.View;
import io.reactivex.ObservableEmitter;

final class TouchEmitter implements View.OnTouchListener {
    final ObservableEmitter emitter;

    TouchEmitter(ObservableEmitter eventEmitter) {
        this.emitter = eventEmitter;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true for every event keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        int pointerCount = motionEvent.getPointerCount();
        if (pointerCount == 1) {
            // single pointer: the second point is left to its default
            this.emitter.onNext(new TrsImageView.TouchEvent(motionEvent.getActionMasked(), new TrsImageView.Point(motionEvent.getX(), motionEvent.getY()), null));
            return true;
        } else if (pointerCount != 2) {
            return true;
        } else {
            // getActionMasked strips the pointer index, so a pointer-up compares equal to
            // ACTION_POINTER_UP in the filters. Points are taken from pointer indices 0 and 1.
            this.emitter.onNext(new TrsImageView.TouchEvent(motionEvent.getActionMasked(), new TrsImageView.Point(motionEvent.getX(0), motionEvent.getY(0)), new TrsImageView.Point(motionEvent.getX(1), motionEvent.getY(1))));
            return true;
        }
    }
}
