/*
 * UI-thread step after generation ends, with no success check. It replaces the percentage with the
 * done text, reveals and enables the save button and exit tip, and hides the generating label.
 */
package app.edit.generate;

import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;

class ShowDoneRunnable implements Runnable {
    final EditGenerateFragment fragment;

    ShowDoneRunnable(EditGenerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.coverProgressText.setText(SnapApplication.getInstance().getString(R.string.video_generate_done));
        fragment.saveButton.setEnabled(true);
        fragment.saveButton.setVisibility(View.VISIBLE);
        fragment.tipText.setEnabled(true);
        fragment.tipText.setVisibility(View.VISIBLE);
        fragment.generatingText.setVisibility(View.INVISIBLE);
    }
}
