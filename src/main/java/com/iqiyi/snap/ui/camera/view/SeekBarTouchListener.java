/*
 * Shows the slider's value label only while the slider is pressed, fading it in on ACTION_DOWN and
 * out on ACTION_UP.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.snap.utils.AnimationUtil;

class SeekBarTouchListener implements View.OnTouchListener {
    SeekBarTouchListener(CameraBeautyView beautyView)
    {
        this.beautyView = beautyView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AnimationUtil.fadeView(this.beautyView.valueText, 0.0F, 1.0F, 200);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            AnimationUtil.fadeView(this.beautyView.valueText, 1.0F, 0.0F, 200);
        }
        // Returning false leaves the touch to the SeekBar, so dragging still works.
        return false;
    }


    final CameraBeautyView beautyView;
}
