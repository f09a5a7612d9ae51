/*
 * Passes each animated float to applyOffset, so animated frames get the same clamping and dimming
 * as a finger drag.
 */
package app.account.security;

import android.animation.ValueAnimator;

class SheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AddTrustDeviceDialog owner;

    SheetAnimatorUpdateListener(AddTrustDeviceDialog myWrapper) {
        owner = myWrapper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float offset = (Float) animation.getAnimatedValue();
        owner.applyOffset(offset);
    }
}
