/*
 * Contract for a controller over many downloads. A task factory and listeners are registered,
 * TaskInfo lists are enqueued as a batch, and tasks are queried, removed, paused or started by
 * string id; removeTask, pause and start report success as a boolean.
 */
package app.download.manager;

import app.download.api.DownloadListener;
import app.download.api.DownloadTaskFactory;
import download.executor.TaskInfo;

import java.util.List;

import org.velreren.video.module.download.exbean.DownloadInfo;

/**
 * 下载总控制管理器
 *
 */
public interface DownloadManager<B extends DownloadInfo> {

    // 设置下载执行器工厂
    void setTaskFactory(DownloadTaskFactory<B> factory);

    // 添加监听
    void addListener(DownloadListener<B> listener);

    // 批量提交任务
    void enqueue(List<TaskInfo<B>> urlList);

    void setEnabled(boolean enabled);

    boolean isRunning();

    // 判断任务存在
    boolean hasTask(String id);

    void cancelAll();

    void removeTasks(List<String> ids);

    boolean removeTask(String id);

    boolean isEmpty();

    boolean pause();

    boolean start();

}
