/*
 * Recorder callback. On success it adds a clip to CameraConfig built from the view's recordSeconds
 * at that moment together with msg; on failure it adds nothing.
 */
package com.iqiyi.snap.ui.camera.view;

import app.camera.config.CameraConfig;
import c.i.p.d.b.model.VideoItemInfo;
import ar.ixvenex.ArCamera;

class VideoSaveCallback implements ArCamera.RecordCallback {
    final CameraRecordView view;

    VideoSaveCallback(CameraRecordView view) {
        this.view = view;
    }

    @Override
    public void onResult(boolean succ, String msg) {
        if (succ) {
            CameraConfig.getInstance().addClip(new VideoItemInfo(view.recordSeconds, msg));
        }
    }
}
