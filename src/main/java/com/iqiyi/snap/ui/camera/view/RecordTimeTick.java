/*
 * Adds one to recordSeconds and shows it as minutes and seconds; for example, 75 gives "01:15".
 * Once this clip plus the saved clips' total duration reaches 300 seconds, it presses the record
 * button through callOnClick.
 */
package com.iqiyi.snap.ui.camera.view;

import app.camera.config.CameraConfig;

class RecordTimeTick implements Runnable {
    final RecordTimeTask task;

    RecordTimeTick(RecordTimeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.recordSeconds++;
        int mins = (int) task.view.recordSeconds / 60;
        task.view.timeText.setText(String.format("0%d:%02d", mins, (int) task.view.recordSeconds % 60));
        // stop once the total recorded time reaches five minutes
        if (task.view.recordSeconds + CameraConfig.getInstance().getTotalDuration() >= 300.0F) {
            task.view.recordButton.callOnClick();
        }
    }
}
