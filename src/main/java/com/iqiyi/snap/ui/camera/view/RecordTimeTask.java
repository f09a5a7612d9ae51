/*
 * Timer task that posts a RecordTimeTick to the record view's uiHandler on each period of the
 * recording timer.
 */
package com.iqiyi.snap.ui.camera.view;

import java.util.TimerTask;

class RecordTimeTask extends TimerTask {
    final CameraRecordView view;

    RecordTimeTask(CameraRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.uiHandler.post(new RecordTimeTick(this));
    }
}
