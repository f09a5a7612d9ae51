/*
 * Counts finished image exports on the fragment and posts PreviewRestartTask to the UI thread when
 * the count reaches the batch size.
 */
package app.editor.subtitle;

import app.evneria.EvneRiaManager;

class ExportCompletionListener implements EvneRiaManager.ProgressCallback {
    final ConvertImageTask task;

    ExportCompletionListener(ConvertImageTask task) {
        this.task = task;
    }

    @Override
    public void onDone(boolean success) {
        // Counted whether or not the export succeeded.
        task.fragment.finishedCount++;
        if (task.fragment.finishedCount == task.imagePaths.size() && task.fragment.getActivity() != null) {
            // all images converted, continue on the UI thread
            task.fragment.getActivity().runOnUiThread(new PreviewRestartTask(this));
        }
    }
}
