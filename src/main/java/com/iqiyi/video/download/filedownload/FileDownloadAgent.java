/*
 * Downloads flow from sendMessage through add into the strategy's pending list, and schedule moves
 * them to running and starts them while the agent is started and the strategy allows. Each task
 * reports back through the listener methods: start and progress only go out to clients, while
 * ending events go through finish, which drops the task from the id map and both lists, reports
 * the status and schedules again. The id map and the strategy's lists change under the agent's
 * lock. Downloads added before start() wait in pending until it runs.
 */
package com.iqiyi.video.download.filedownload;

import android.content.Context;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.config.DownloadConfig;
import com.iqiyi.video.download.filedownload.diagnostic.DownloadLog;
import com.iqiyi.video.download.filedownload.diagnostic.FileDownloadHelper;
import com.iqiyi.video.download.filedownload.ipc.aidl.IFileDownloadCallback;
import com.iqiyi.video.download.filedownload.strategy.BoundedTaskStrategy;
import com.iqiyi.video.download.filedownload.strategy.TaskStrategy;
import com.iqiyi.video.download.filedownload.task.CdnDownloadTask;
import com.iqiyi.video.download.filedownload.traffic.TrafficParamsManager;
import com.iqiyi.video.download.recom.db.dao.DownloadRecordDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import download.executor.TaskEventListener;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * The download service's worker: takes the downloads its clients send (ACTION_ADD, ACTION_ABORT),
 * runs each as a CdnDownloadTask as the queue's strategy lets it, and tells every registered client
 * the states of the download as a message with the download and one of the EVENT_ values.
 */
public class FileDownloadAgent implements TaskEventListener<FileDownloadObject> {
    public static final int ACTION_ADD = 1000;
    public static final int ACTION_ABORT = 1001;
    /** Asks whether the file of a download is there; the answer is a status message. */
    public static final int ACTION_QUERY = 1002;

    public static final int EVENT_START = 1;
    public static final int EVENT_PROGRESS = 2;
    public static final int EVENT_COMPLETE = 3;
    public static final int EVENT_ERROR = 4;
    public static final int EVENT_ABORT = 5;

    private static FileDownloadAgent instance;

    private final Context context;
    private final DownloadRecordDao recordDao = new DownloadRecordDao();
    /**
     * Limits in DownloadConfig's order: 3 at once, 6 running at most, backlog factor 2; the
     * strategy's canSchedule decides how they hold back starts.
     */
    private final TaskStrategy strategy = new BoundedTaskStrategy<FileDownloadObject>(new DownloadConfig(3, 6, 2));
    private final Map<String, CdnDownloadTask> tasks = new HashMap<>();
    /**
     * Copy-on-write, so notify walks a snapshot and clients may register or unregister from any
     * thread while events go out.
     */
    private final List<IFileDownloadCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * False until start() and again after stop(); while false, schedule starts nothing.
     */
    private boolean started;

    private FileDownloadAgent(Context context) {
        // Only the application context is kept, so the singleton does not hold the caller's
        // activity; later getInstance calls ignore the context they pass.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileDownloadAgent getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloadAgent(context);
        }
        return instance;
    }

    public synchronized void start() {
        started = true;
        TrafficParamsManager.init(context);
        schedule();
    }

    /** Pauses every running download; queued ones stay until the next start. */
    public synchronized void stop() {
        started = false;
        for (Object task : strategy.getRunning()) {
            ((CdnDownloadTask) task).pause();
        }
        // Paused tasks go back to the front of pending in their running order: running [A, B] and
        // pending [C] become pending [A, B, C], so the next start resumes them first.
        strategy.getPending().addAll(0, strategy.getRunning());
        strategy.getRunning().clear();
    }

    public void registerCallback(IFileDownloadCallback cb) {
        // Null and already registered clients are ignored, so a client hears each event once.
        if (cb != null && !callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    public void unregisterCallback(IFileDownloadCallback cb) {
        callbacks.remove(cb);
    }

    public FileDownloadExBean getMessage(FileDownloadExBean bean) {
        // Only ACTION_QUERY with a download attached is answered; anything else gets null, and a
        // null path counts as no file.
        if (bean == null || bean.getActionId() != ACTION_QUERY || bean.getDownloadObject() == null) {
            return null;
        }
        String path = bean.getDownloadObject().getDownloadPath();
        return FileDownloadHelper.createStatusBean(path, path != null && new java.io.File(path).exists());
    }

    public synchronized void sendMessage(FileDownloadExBean bean) {
        FileDownloadObject object = bean == null ? null : bean.getDownloadObject();
        if (object == null) {
            return;
        }
        if (bean.getActionId() == ACTION_ADD) {
            add(object);
        } else if (bean.getActionId() == ACTION_ABORT) {
            CdnDownloadTask task = tasks.get(object.getId());
            if (task != null) {
                // enqueue stops the worker, which reports back through onTaskAdded, so the abort
                // event and cleanup come from finish; an unknown or finished id does nothing.
                task.enqueue();
            }
        }
    }

    private void add(FileDownloadObject object) {
        FileDownloadHelper.fixFilePath(context, object);
        CdnDownloadTask running = tasks.get(object.getId());
        // An id whose task is still in the running or pending list is only logged, so adding X
        // twice before it ends keeps one task; otherwise a fresh task replaces the stale entry.
        if (running != null && (strategy.getRunning().contains(running) || strategy.getPending().contains(running))) {
            DownloadLog.logInfo("FileDownloadAgent", object.getFileName(), " is already downloading");
            return;
        }
        CdnDownloadTask task = new CdnDownloadTask(context, object, recordDao);
        task.setCallback(this);
        tasks.put(object.getId(), task);
        strategy.getPending().add(task);
        schedule();
    }

    private synchronized void schedule() {
        // Each pass moves the oldest pending task to running before starting it, until the agent
        // is stopped, pending is empty or canSchedule holds back.
        while (started && !strategy.getPending().isEmpty() && !strategy.canSchedule()) {
            CdnDownloadTask task = (CdnDownloadTask) strategy.getPending().remove(0);
            strategy.getRunning().add(task);
            // A start result other than 1 finishes the task with EVENT_ERROR at once, freeing its
            // slot for the next pass.
            if (task.start() != 1) {
                finish(task.getTask(), EVENT_ERROR);
            }
        }
    }

    private synchronized void finish(FileDownloadObject object, int event) {
        CdnDownloadTask task = tasks.remove(object.getId());
        strategy.getRunning().remove(task);
        strategy.getPending().remove(task);
        notify(object, event);
        if (event == EVENT_COMPLETE || event == EVENT_ERROR || event == EVENT_ABORT) {
            // Report codes: 1 complete, 3 error, 6 abort; start and progress are not reported.
            FileDownloadHelper.reportDownloadStatus(context, object, event == EVENT_COMPLETE ? 1 : event == EVENT_ERROR ? 3 : 6);
        }
        schedule();
    }

    private void notify(FileDownloadObject object, int event) {
        FileDownloadExBean message = FileDownloadHelper.createObjectBean(object, event);
        for (IFileDownloadCallback cb : callbacks) {
            cb.callback(message);
        }
    }

    @Override
    public void onTaskStarted(FileDownloadObject task) {
        notify(task, EVENT_START);
    }

    @Override
    public void onTaskProgress(FileDownloadObject task, long progress) {
        notify(task, EVENT_PROGRESS);
    }

    /** A task is resumed by its worker once the file is written and checked. */
    @Override
    public void onTaskResumed(FileDownloadObject task) {
        finish(task, EVENT_COMPLETE);
    }

    @Override
    public void onTaskEnded(FileDownloadObject task, String errorMsg, boolean flag) {
        // Every ended report counts as an error, whatever errorMsg and flag hold.
        finish(task, EVENT_ERROR);
    }

    /** enqueue() on a running task stops its worker: an abort. */
    @Override
    public void onTaskAdded(FileDownloadObject task) {
        finish(task, EVENT_ABORT);
    }

    @Override
    public void onTaskPaused(FileDownloadObject task) {
    }
}
