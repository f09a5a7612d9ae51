/*
 * Click listener for the scale menu's root view; it sends message 100206 with false to the
 * fragment through logObtainMessage.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class ScaleViewClickListener implements View.OnClickListener {
    final CameraScaleView scaleView;

    ScaleViewClickListener(CameraScaleView scaleView) {
        this.scaleView = scaleView;
    }

    @Override
    public void onClick(View v) {
        scaleView.getFragment().logObtainMessage(100206, false);
    }
}
