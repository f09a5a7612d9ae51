/*
 * Closes the camera preview's activity on click, then stops its playback.
 */
package app.preview;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CameraPreviewFragment fragment;
    FinishClickListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.finishActivity();
        this.fragment.stopPlayback();
    }
}
