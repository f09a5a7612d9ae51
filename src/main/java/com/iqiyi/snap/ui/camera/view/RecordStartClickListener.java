/*
 * Posts code 100207 with true when tapped, the counterpart of the false that RecordClickListener
 * sends.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class RecordStartClickListener implements View.OnClickListener {

    final CameraRecordView captureView;

    RecordStartClickListener(CameraRecordView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void onClick(View v) {
        captureView.getFragment().logObtainMessage(100207,true);
    }
}
