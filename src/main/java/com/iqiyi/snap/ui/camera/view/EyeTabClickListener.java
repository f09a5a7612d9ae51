/*
 * Switches the beauty panel to tab 0 and loads the beauty level into the slider. selectedTab is
 * set before setProgress so the change listener writes that value back to the beauty level, not to
 * the previous tab's setting.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import app.camera.config.CameraConfig;

class EyeTabClickListener implements View.OnClickListener {
    EyeTabClickListener(CameraBeautyView beautyView)
    {
        this.beautyView = beautyView;
    }

    public void onClick(View it) {
        this.beautyView.resetTabs();
        this.beautyView.highlightTab(this.beautyView.eyeTab);

        this.beautyView.selectedTab = 0;
        this.beautyView.seekBar.setProgress(CameraConfig.getInstance().getBeautyLevel());
        this.beautyView.updateSeekBarValue();
    }

    final CameraBeautyView beautyView;
}
