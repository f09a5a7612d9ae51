/*
 * Switches the beauty panel to tab 2 and loads the contrast level. Because selectedTab is updated
 * before setProgress, a change-listener write stores the value as contrast and not under the
 * earlier tab.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import app.camera.config.CameraConfig;

class WhiteTabClickListener implements View.OnClickListener {
    WhiteTabClickListener(CameraBeautyView beautyView)
    {
        this.beautyView = beautyView;
    }

    public void onClick(View it) {
        this.beautyView.resetTabs();
        this.beautyView.highlightTab(this.beautyView.whiteTab);

        this.beautyView.selectedTab = 2;
        this.beautyView.seekBar.setProgress(CameraConfig.getInstance().getContrastLevel());
        this.beautyView.updateSeekBarValue();
    }

    final CameraBeautyView beautyView;
}
