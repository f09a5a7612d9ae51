/*
 * Shows the common_developing string as a tip when tapped and changes no other state.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import com.iqiyi.snap.R;

class DevelopingClickListener implements View.OnClickListener {

    final CameraRecordView captureView;

    DevelopingClickListener(CameraRecordView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void onClick(View v) {
        captureView.getFragment().showTipRes(R.string.common_developing);
    }
}
