/*
 * Plain holder tying a task id and priority to its executor, a schedule bean and a manager from
 * app.download.manager. The id is fixed at construction, priority can change later, and the other
 * fields stay null until set.
 */
package download.executor;

import org.velreren.video.module.download.exbean.DownloadInfo;
import org.velreren.video.module.download.exbean.ScheduleBean;

import app.download.manager.DownloadManager;

/**
 * 任务的 id、优先级与执行器
 */
public class TaskInfo<B extends DownloadInfo> {

    public BaseTaskExecutor<B> executor;
    private int priority;
    private String taskId;
    private DownloadManager<B> listener;
    private ScheduleBean info;

    public TaskInfo(String id,int priority) {
        this.priority = priority;
        this.taskId = id;

    }

    public String getTaskId() {
        return taskId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setListener(DownloadManager<B> listener) {
        this.listener = listener;
    }

    public void setInfo(ScheduleBean info) {
        this.info = info;
    }

    public ScheduleBean getInfo() {
        return info;
    }

    public int getPriority() {
        return priority;
    }
}
