/*
 * Shows a short toast; index holds a string resource id, such as the success or failure text
 * passed in by MusicDownloadCallback.
 */
package app.music.hotpicker;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final MusicDownloadCallback fragment;
    final int index;

    ToastRunnable(MusicDownloadCallback fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        Toast.makeText(this.fragment.outer.getContext(), this.index, Toast.LENGTH_SHORT).show();
    }
}
