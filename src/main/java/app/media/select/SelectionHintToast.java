/*
 * Runnable posted by MediaSelectAdapter.showHint that shows the given string resource as a short
 * toast. It uses the application context, so it does not depend on any activity being shown.
 */
package app.media.select;

import android.widget.Toast;

import com.iqiyi.snap.app.SnapApplication;

class SelectionHintToast implements Runnable {
    final MediaSelectAdapter adapter;
    final int messageRes;

    SelectionHintToast(MediaSelectAdapter adapter, int messageRes) {
        this.adapter = adapter;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        Toast.makeText(SnapApplication.getInstance(), messageRes, Toast.LENGTH_SHORT).show();
    }
}
