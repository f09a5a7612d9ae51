/*
 * On a tap, calls setDefaultStytle, then marks tv_highSpeed with setSelectedStytle, and posts code
 * 100402 with the speed value 2.0.
 */
package com.iqiyi.snap.ui.camera.item;

import android.view.View;

class HighSpeedClickListener implements View.OnClickListener {

    final CameraSpeedItemView speedItemView;

    HighSpeedClickListener(CameraSpeedItemView speedItemView) {
        this.speedItemView = speedItemView;
    }

    @Override
    public void onClick(View v) {
        speedItemView.setDefaultStytle();
        speedItemView.setSelectedStytle(speedItemView.tv_highSpeed);
        speedItemView.getFragment().logObtainMessage(100402, 2.0f);
    }
}
