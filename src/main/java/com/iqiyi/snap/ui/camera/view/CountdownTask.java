/*
 * Timer task that, on each countdown period, posts a CountdownTick to the record view's uiHandler.
 */
package com.iqiyi.snap.ui.camera.view;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final CameraRecordView view;

    CountdownTask(CameraRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.uiHandler.post(new CountdownTick(this));
    }
}
