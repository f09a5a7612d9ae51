/*
 * Click handler that ignores the clicked view and only shows the host's toast from the
 * common_developing string.
 */
package app.preview;

import android.view.View;

import com.iqiyi.snap.R;

class DevelopingClickListener implements View.OnClickListener {

    final CameraPreviewFragment host;


    DevelopingClickListener(CameraPreviewFragment fullRecordAudioClickedListener) {
        host = fullRecordAudioClickedListener;
    }


    public void onClick(View view) {
        this.host.showToast(R.string.common_developing);
    }
}
