/*
 * Keeps the beauty panel's value label in step with the slider and writes each new level into the
 * CameraConfig setting chosen by the panel's selectedTab.
 */
package com.iqiyi.snap.ui.camera.view;

import android.widget.SeekBar;

import app.camera.config.CameraConfig;

class BeautySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    BeautySeekBarChangeListener(CameraBeautyView beautyView)
    {
        this.beautyView = beautyView;
    }

    /**
     * isAuto is never read, so programmatic setProgress calls that change the value also write to
     * CameraConfig, the same as a drag.
     */
    public void onProgressChanged(SeekBar seekBar, int level, boolean isAuto) {
        this.beautyView.updateSeekBarValue();

        // selectedTab 0 to 3 maps to the beauty, smooth, contrast and sharpen levels; any other
        // value only refreshes the label.
        switch(this.beautyView.selectedTab) {
            case 0:
                CameraConfig.getInstance().setBeautyLevel(level);
                break;
            case 1:
                CameraConfig.getInstance().setSmoothLevel(level);
                break;
            case 2:
                CameraConfig.getInstance().setContrastLevel(level);
                break;
            case 3:
                CameraConfig.getInstance().setSharpenLevel(level);
                break;
            default:
                break;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    final CameraBeautyView beautyView;
}
