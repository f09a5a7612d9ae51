/*
 * Observes a single list of paths, raising the project's processing flag on subscribe and lowering
 * it on error; on success it adds the clips, then reuses NotifyFinishTask to publish the list and
 * lower the flag.
 */
package app.editor.subtitle;

import com.iqiyi.snap.common.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import java.util.List;

class ProjectSaveObserver implements SingleObserver<List<String>> {
    long startTime;
    final VideoEditProject project;
    final List paths;

    ProjectSaveObserver(VideoEditProject project, List paths) {
        this.project = project;
        this.paths = paths;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Timing starts at subscription, so the logged delta spans the whole Single.
        startTime = System.currentTimeMillis();
        project.processingSubject.onNext(true);
    }

    @Override
    public void onSuccess(List<String> path) {
        project.addClips(path, paths);
        new NotifyFinishTask(project, null).run();
        Logger.logDebug("VideoEditProject", "delta: " + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onError(Throwable e) {
        Logger.logWarningWithThrowableOnly("VideoEditProject", e);
        project.processingSubject.onNext(false);
    }
}
