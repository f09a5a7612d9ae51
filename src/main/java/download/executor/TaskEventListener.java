/*
 * Callbacks BaseTaskExecutor invokes after each successful transition and on progress; onTaskEnded
 * receives the uuid and flag given to endWithError.
 */
package download.executor;

import org.velreren.video.module.download.exbean.DownloadInfo;

public interface TaskEventListener<T extends DownloadInfo> {

    public void onTaskProgress(T task,long progress);

    public void onTaskPaused(T task);

    public void onTaskAdded(T task);

    public void onTaskResumed(T task);

    public void onTaskStarted(T task);

    public void onTaskEnded(T task,String errorMsg,boolean flag);
}
