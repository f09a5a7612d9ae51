/*
 * Seek bar handler for the camera preview: it stops playback while the thumb is held, seeks on
 * user drags, and restarts playback on release.
 */
package app.preview;

import android.widget.SeekBar;

class CameraPreviewSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CameraPreviewFragment host;


    CameraPreviewSeekBarListener(CameraPreviewFragment fragment) {
        this.host = fragment;
    }

    //拖动时的动作
    public void onProgressChanged(SeekBar seekBar, int index, boolean userCtrl) {
        // This is stored on every change, including programmatic ones; the seek itself happens
        // only for user drags.
        this.host.lastProgress = index;
        if(userCtrl) {
            this.host.updateSeekPosition(index, this.host.timeline);
        }

    }

    //点击时的动作
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.host.stopPlayback2();
    }

    //停止时的动作
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.host.restartPlayback();
    }
}
