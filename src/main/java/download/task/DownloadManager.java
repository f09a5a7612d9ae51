/*
 * Contract for a queue of download tasks: adding, removing and updating by id, querying state,
 * setting concurrency and auto-start, starting all, and release; setListener attaches the
 * DownloadTaskOps.
 */
package download.task;

import java.util.List;

import org.velreren.video.module.download.exbean.DownloadInfo;

public interface DownloadManager<B extends DownloadInfo> {
    void setListener(DownloadTaskOps<B> ops);

    boolean addTasks(List<B> tasks);

    boolean removeTask(String id);

    boolean updateTasks(List<String> ids, int status, Object data);

    void deleteAt(int position);

    boolean hasTask(String id);

    boolean isCompleted(String id);

    List<B> getTasks();

    boolean isRunning();

    void setAutoStart(boolean autoStart);

    void setMaxConcurrent(int max);

    boolean isEmpty();

    void startAll();

    boolean removeTasks(List<String> ids);

    void release();
}
