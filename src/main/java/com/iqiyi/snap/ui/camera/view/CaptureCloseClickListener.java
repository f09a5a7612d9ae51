/*
 * Click handler for the CameraFilterView that only sends message 100101 with false through the
 * view's fragment.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class CaptureCloseClickListener implements View.OnClickListener {
   CaptureCloseClickListener(CameraFilterView cameraFilterView)
    {
        this.popupView = cameraFilterView;
    }

    public void onClick(View it) {
        this.popupView.getFragment().logObtainMessage(100101, false);
    }

    final CameraFilterView popupView;
}
