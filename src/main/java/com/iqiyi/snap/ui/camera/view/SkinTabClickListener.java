/*
 * Switches the beauty panel to tab 3 and loads the sharpen level. selectedTab changes before
 * setProgress, so a triggered change-listener write goes to the sharpen level rather than to the
 * old tab.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import app.camera.config.CameraConfig;

class SkinTabClickListener implements View.OnClickListener {
    SkinTabClickListener(CameraBeautyView beautyView)
    {
        this.beautyView = beautyView;
    }

    public void onClick(View it) {
        this.beautyView.resetTabs();
        this.beautyView.highlightTab(this.beautyView.skinTab);

        this.beautyView.selectedTab = 3;
        this.beautyView.seekBar.setProgress(CameraConfig.getInstance().getSharpenLevel());
        this.beautyView.updateSeekBarValue();
    }


    final CameraBeautyView beautyView;
}
