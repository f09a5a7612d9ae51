/*
 * Switches the beauty panel to tab 1 and loads the smooth level. Setting selectedTab before
 * setProgress makes any change-listener write land on the smooth level, not on the tab that was
 * selected before.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import app.camera.config.CameraConfig;

class FaceTabClickListener implements View.OnClickListener {
    FaceTabClickListener(CameraBeautyView beautyView)
    {
        this.beautyView = beautyView;
    }

    public void onClick(View it) {
        this.beautyView.resetTabs();
        this.beautyView.highlightTab(this.beautyView.faceTab);
        this.beautyView.selectedTab = 1;
        this.beautyView.seekBar.setProgress(CameraConfig.getInstance().getSmoothLevel());
        this.beautyView.updateSeekBarValue();
    }

    final CameraBeautyView beautyView;
}
