/*
 * On a tap, calls setDefaultStytle, then marks tv_midSpeed with setSelectedStytle, and posts code
 * 100402 with the speed value 1.0.
 */
package com.iqiyi.snap.ui.camera.item;

import android.view.View;

class MidSpeedClickListener implements View.OnClickListener {

    final CameraSpeedItemView speedItemView;

    MidSpeedClickListener(CameraSpeedItemView speedItemView) {
        this.speedItemView = speedItemView;
    }

    @Override
    public void onClick(View v) {
        speedItemView.setDefaultStytle();
        speedItemView.setSelectedStytle(speedItemView.tv_midSpeed);
        speedItemView.getFragment().logObtainMessage(100402, 1.0f);
    }
}
