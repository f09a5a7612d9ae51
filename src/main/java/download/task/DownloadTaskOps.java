/*
 * Operations on single tasks and on the whole set: add, insert at a position, move, remove, pause,
 * resume, reset and start, plus bulk versions, reloading, state flushing, refresh and a Wi-Fi-only
 * switch.
 */
package download.task;

import java.util.List;

import org.velreren.video.module.download.exbean.DownloadInfo;

public interface DownloadTaskOps<B extends DownloadInfo> {

    void setWifiOnly(boolean enable);

    void addTask(B info);

    void addTasks(List<B> infos);

    void insertTasks(List<B> infos, int position);

    void removeTask(final B info);

    void pauseTask(final B info);

    void resumeTask(final B info);

    void resetTask(final B info);

    void reloadTasks();

    void flushState();

    void startTask(final B info);

    void resetAll();

    void moveTasks(final List<B> infos, final int index);

    void pauseAll();

    void clearAll();

    void stopAll();

    void resumeAll();

    void startAll();

    void refresh();
}
