/*
 * Handles the capture button: it reports the tap to statistics, then takes a photo or starts or
 * stops video recording, depending on the view's mode and the recorder state.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import ar.ixvenex.ArCamera;
import app.statistic.StatisticsTracker;
import app.camera.config.CameraConfig;

class CaptureClickListener implements View.OnClickListener {

    final CameraRecordView captureView;

    CaptureClickListener(CameraRecordView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void onClick(View v) {

        StatisticsTracker.getInstance()
                .reportPageShowBasic(captureView.getFragment().getPageName(), captureView.getFragment().getPageExtra(), "camera_block", "start");

        switch (captureView.mode) {
            case PHOTO:
                captureView.recorder.takePicture(new PhotoCaptureCallback(CaptureClickListener.this));
                break;
            case VIDEO:
                if (captureView.recorder.state == ArCamera.RecordState.NORMAL) {
                    // Audio is switched off in the shared config before the duration check, so it
                    // stays off even when the check refuses to start recording.
                    CameraConfig.getInstance().setAudioEnabled(false);

                    // Once the total recorded duration reaches 300, a tip text is shown and no
                    // recording starts.
                    if (CameraConfig.getInstance().getTotalDuration() >= 300) {
                        captureView.getFragment().showTipText("拍摄时长不够用啦");
                        return;
                    }

                    captureView.startRecording();
                } else if (captureView.recorder.state == ArCamera.RecordState.RECODING && captureView.recordSeconds >= 2) {
                    captureView.stopRecording();

                }
                break;
            default:
                break;
        }
    }
}
