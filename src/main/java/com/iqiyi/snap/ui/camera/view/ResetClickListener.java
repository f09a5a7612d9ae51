/*
 * Resets all four beauty levels in CameraConfig to 50 and moves the slider to 50. If the progress
 * changed, the change listener then writes 50 to the selected tab's level again.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import app.camera.config.CameraConfig;

class ResetClickListener implements View.OnClickListener {
    ResetClickListener(CameraBeautyView beautyView)
    {
        this.beautyView = beautyView;
    }

    public void onClick(View it) {
        CameraConfig.getInstance().setBeautyLevel(50);
        CameraConfig.getInstance().setSmoothLevel(50);
        CameraConfig.getInstance().setContrastLevel(50);
        CameraConfig.getInstance().setSharpenLevel(50);

        this.beautyView.seekBar.setProgress(50);
        this.beautyView.updateSeekBarValue();
    }

    final CameraBeautyView beautyView;
}
