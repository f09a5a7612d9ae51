/*
 * Toggles a LottieSwitch on click, but drops the click while its animation runs so a toggle cannot
 * start mid-animation.
 */
package com.iqiyi.snap.common.widget;

import android.view.View;

final class LottieSwitchClickListener implements View.OnClickListener {
    final LottieSwitch lottieSwitch;

    LottieSwitchClickListener(LottieSwitch lottieSwitch) {
        this.lottieSwitch = lottieSwitch;
    }

    @Override
    public final void onClick(View view) {
        if (!this.lottieSwitch.isAnimating()) {
            // XOR with true negates the current checked state.
            this.lottieSwitch.setChecked(this.lottieSwitch.isChecked() ^ true);
        }
    }
}
