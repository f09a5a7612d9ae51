/*
 * Runs one countdown step. The value is decremented before display, so starting from 3 the text
 * shows 2, then 1. The third tick hides the text, starts recording, re-enables the record button
 * and cancels the countdown timer.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import app.camera.config.CameraConfig;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.countdownValue--;
        if (task.view.countdownValue > 0) {
            task.view.countdownText.setText(task.view.countdownValue + "");
        } else {
            task.view.countdownText.setVisibility(View.GONE);
            task.view.beginRecording(CameraConfig.getInstance().getVideoRotation2());
            task.view.recordButton.setEnabled(true);
            task.view.countdownTimer.cancel();
        }
    }
}
