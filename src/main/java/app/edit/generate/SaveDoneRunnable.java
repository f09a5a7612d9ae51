/*
 * UI-thread step after saving: if the activity is still alive, it restyles the save button and
 * shows the save-done text.
 */
package app.edit.generate;

import com.iqiyi.snap.R;

class SaveDoneRunnable implements Runnable {
    final SaveRunnable saveTask;

    SaveDoneRunnable(SaveRunnable task) {
        this.saveTask = task;
    }

    @Override
    public void run() {
        if (saveTask.fragment.isActivityAlive()) {
            saveTask.fragment.saveButton.setBackgroundResource(R.drawable.bg_edit_generate_mask);
            saveTask.fragment.saveTipText.setText(R.string.video_generate_save_done);
        }
    }
}
