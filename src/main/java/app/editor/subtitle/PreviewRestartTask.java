/*
 * Replaces the project's clip paths with the converted paths from the owner's task, then restarts
 * preview playback and clears the fragment's loading state.
 */
package app.editor.subtitle;

class PreviewRestartTask implements Runnable {
    final ExportCompletionListener owner;

    PreviewRestartTask(ExportCompletionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.task.fragment.project.setClipPaths(owner.task.convertedPaths, false);
        owner.task.fragment.project.getEngine().previewer.play();
        owner.task.fragment.setLoading(false);
    }
}
