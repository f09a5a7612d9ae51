/*
 * On a tap, calls setDefaultStytle, then marks tv_lowSpeed with setSelectedStytle, and posts code
 * 100402 with the speed value 0.5.
 */
package com.iqiyi.snap.ui.camera.item;

import android.view.View;

class SlowSpeedClickListener implements View.OnClickListener {

    final CameraSpeedItemView speedItemView;

    SlowSpeedClickListener(CameraSpeedItemView speedItemView) {
        this.speedItemView = speedItemView;
    }

    @Override
    public void onClick(View v) {
        speedItemView.setDefaultStytle();
        speedItemView.setSelectedStytle(speedItemView.tv_lowSpeed);
        speedItemView.getFragment().logObtainMessage(100402, 0.5f);
    }
}
