/*
 * Posted after layout; it stores the slider width minus dip2px(48) in seekBarWidth, then moves the
 * value label to match.
 */
package com.iqiyi.snap.ui.camera.view;

class SeekBarLayoutRunnable implements Runnable {
    SeekBarLayoutRunnable(CameraBeautyView beautyView)
    {
        this.beautyView = beautyView;
    }

    public void run() {
        this.beautyView.seekBarWidth = this.beautyView.seekBar.getWidth() - this.beautyView.dip2px(48.0F);
        this.beautyView.updateSeekBarValue();
    }

    final CameraBeautyView beautyView;
}
