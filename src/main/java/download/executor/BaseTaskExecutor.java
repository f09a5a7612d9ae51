/*
 * Base state machine for one download task, using the status codes listed in the class comment.
 * Each public transition checks the current status, runs a subclass guard or hook, and sets the
 * new status while holding the executor's lock, then notifies the TaskEventListener outside it.
 * Moves allowed: enqueue takes 0 or 1 to 2, resume takes 1 to 2, start takes 0 or 3 (or a
 * caller-named status) through 4 to 1, pause takes 1 or 4 to 0, and endWithError takes 1 or 4 to
 * 3.
 */
package download.executor;

import org.velreren.video.module.download.exbean.DownloadInfo;

import com.iqiyi.video.download.filedownload.diagnostic.DownloadLog;

/**
 * 任务状态：0 暂停，1 执行中，2 由 enqueue()/resume() 设置，3 出错，4 启动中
 */
public abstract class BaseTaskExecutor<B extends DownloadInfo> implements TaskExecutorMarker<B> {

    private volatile int status;

    private B task;
    private TaskEventListener<B> callback;



    /**
     * Takes the task's current status; the second constructor sets a caller-chosen one instead.
     */
    public BaseTaskExecutor(B task) {
        this.task = task;
        this.status = task.getStatus();
    }

    public BaseTaskExecutor(B task, int initStage) {
        this.task = task;
        this.status = initStage;
    }

    public B getTask() {
        return task;
    }

    public String getTaskId() {
        return task.getId();
    }

    /**
     * @return 状态由 0 或 1 成功变为 2
     */
    public boolean enqueue() {
        synchronized (this) {
            if (getStatus() != 0 && getStatus() != 1) {
                return false;
            }
            if (!canEnqueue()) {
                return false;
            }
            setStatus(2);
        }
        // Read into a local so a concurrent setCallback cannot swap it between the null check and
        // the call.
        TaskEventListener<B> listener = callback;
        if (listener != null) {
            listener.onTaskAdded(getTask());
        }
        return true;
    }

    protected abstract boolean canEnqueue();

    /**
     * 开始执行任务
     * @return 1 成功；2 onStart() 失败；3 已在启动或执行中；4 当前状态不允许启动
     */
    public int start(int... specificStatus) {
        synchronized (this) {
            int oldStatus = getStatus();
            DownloadLog.logInfo("XBaseTaskExecutor",getTaskId() + " start task old status:", oldStatus);

            // Starting (4) or running (1) is rejected with 3 before the legality check.
            if (oldStatus == 4 || oldStatus == 1) {
                DownloadLog.logInfo("XBaseTaskExecutor", getTaskId() + " start failed,current task status is starting or doing");
                return 3;
            }


            // Legal sources are 0, 3, or the status passed as the first vararg; for example
            // start(2) starts an enqueued task, while start() on it returns 4.
            if (getStatus() == 0 || getStatus() == 3
                    || (specificStatus.length > 0 && getStatus() == specificStatus[0])) {
            } else {
                DownloadLog.logInfo("XBaseTaskExecutor", getTaskId() + " start failed,current task status is illegal:", getStatus());
                return 4;
            }
            setStatus(4);

            // If onStart fails the previous status is restored and 2 is returned, so the task does
            // not stay at 4.
            if (!onStart()) {
                setStatus(oldStatus);
                return 2;
            }

            setStatus(1);
        }

        TaskEventListener<B> listener = callback;
        if (listener != null) {
            listener.onTaskStarted(getTask());
        }
        DownloadLog.logInfo("XBaseTaskExecutor", getTaskId() + " start task success:", getStatus());

        return 1;
    }

    protected abstract boolean onStart();

    /**
     * 暂停任务
     * @return 8 成功；4 当前状态不允许暂停；5 指定状态不合法；9 onPause() 失败；10 任务处于出错状态
     */
    public int pause(int... specificStatus) {
        synchronized (this) {
            // Error status wins over any argument, returning 10.
            if (getStatus() == 3) {
                DownloadLog.logInfo("XBaseTaskExecutor", getTaskId() + " pause failed,current task is in error status");
                return 10;
            } else if (specificStatus.length > 0
                    && specificStatus[0] != -1
                    && specificStatus[0] != 0) { //指定暂停路线
                // Only -1 or 0 may be named as target; this runs before the current-status check,
                // so pause(5) on a paused task returns 5, not 4.
                DownloadLog.logInfo("XBaseTaskExecutor", getTaskId() + " pause failed,specific status is illegal:", specificStatus[0]);
                return 5;
            } else if (getStatus() == 1 || getStatus() == 4) {
            } else {
                DownloadLog.logInfo("XBaseTaskExecutor", getTaskId() + " pause failed,current task status is illegal:", getStatus());
                return 4;
            }
            // With no target a failed onPause aborts with 9; with a target the hook's result is
            // ignored.
            if (!onPause() && specificStatus.length == 0) {
                DownloadLog.logInfo("XBaseTaskExecutor", getTaskId() + " pause failed,onPause() return illegal status");
                return 9;
            }

            if (specificStatus.length > 0) {
                setStatus(specificStatus[0]);
            } else {
                setStatus(0);
            }

        }
        TaskEventListener<B> listener = callback;
        if (listener != null) {
            listener.onTaskPaused(getTask());
        }
        DownloadLog.logInfo("XBaseTaskExecutor", getTaskId() + " pause success:", getStatus());

        return 8;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
        // Writes through to the task so its stored status matches the executor's.
        task.setStatus(status);
    }

    protected abstract boolean onPause();

    public void notifyProgress(long progress) {
        if (callback != null) {
            // Realigns the task's status with the executor's before reporting; without a callback
            // nothing happens.
            if (getStatus() != getTask().getStatus()) {
                getTask().setStatus(getStatus());
            }
            callback.onTaskProgress(getTask(),progress);
        }
    }

    public void setCallback(TaskEventListener<B> callback) {
        this.callback = callback;
    }

    public boolean resume() {
        synchronized (this) {
            // Only a running task can be resumed, and only when canResume agrees.
            if (getStatus() != 1) {
                return false;
            }
            if (!canResume()) {
                return false;
            }
            setStatus(2);
        }
        TaskEventListener<B> listener = callback;
        if (listener != null) {
            listener.onTaskResumed(getTask());
        }
        return true;
    }

    protected abstract boolean canResume();

    public boolean endWithError(String uuid, boolean status) {
        synchronized (this) {
            // If onEndWithError declines, false is returned and the status stays unchanged.
            if (getStatus() == 1 || getStatus() == 4) {

            } else {
                DownloadLog.logInfo("XBaseTaskExecutor", getTaskId() + " end error failed,current task status is illegal:", getStatus());
                return false;
            }
            if (!onEndWithError(uuid, status)) {
                return false;
            }
            setStatus(3);
        }
        TaskEventListener<B> listener = callback;
        if (listener != null) {
            listener.onTaskEnded(getTask(), uuid, status);
        }
        DownloadLog.logInfo("XBaseTaskExecutor", getTaskId() + " end error success");
        return true;
    }

    protected abstract boolean onEndWithError(String uuid, boolean status);

    public synchronized int getStatus() {
        return status;
    }
}
