/*
 * Shows a short toast for a string resource, using the application context.
 */
package ui.edit.template.adapter;

import android.widget.Toast;

import com.iqiyi.snap.app.SnapApplication;

final class ShowToastRunnable implements Runnable {
    final /* synthetic */ int $resId;

    ShowToastRunnable(int resId) {
        this.$resId = resId;
    }

    @Override
    public final void run() {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(SnapApplication.getInstance(), this.$resId, 0).show();
    }
}
