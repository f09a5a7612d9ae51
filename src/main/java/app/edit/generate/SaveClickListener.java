/*
 * Save button handler that copies the generated temp video to a new timestamped path built at
 * click time.
 */
package app.edit.generate;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final EditGenerateFragment fragment;

    SaveClickListener(EditGenerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startSave(fragment.videoPath, fragment.buildSavePath());
    }
}
