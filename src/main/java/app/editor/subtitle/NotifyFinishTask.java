/*
 * Publishes a read-only view of the live clip list (not a copy), clears the processing flag, then
 * runs the optional follow-up.
 */
package app.editor.subtitle;

import java.util.Collections;

class NotifyFinishTask implements Runnable {
    final VideoEditProject project;
    final Runnable onFinished;

    NotifyFinishTask(VideoEditProject project, Runnable onFinished) {
        this.project = project;
        this.onFinished = onFinished;
    }

    @Override
    public void run() {
        // notify task finished
        project.clipsSubject.onNext(Collections.unmodifiableList(project.clips));
        project.processingSubject.onNext(false);
        // A null callback, as ProjectSaveObserver passes, is skipped.
        if (onFinished != null) {
            onFinished.run();
        }
    }
}
