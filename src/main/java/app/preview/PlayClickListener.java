/*
 * Starts the fragment's asynchronous clip copy whenever the attached view is clicked.
 */
package app.preview;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final CameraPreviewFragment fragment;
    PlayClickListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.copyClipsAsync();
    }
}
