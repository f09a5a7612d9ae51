/*
 * Queues file downloads by key, runs at most a limited number at once, and cancels any that run
 * past a time limit. download marks the key and passes a StartDownloadTask to a wait loop. Once
 * fewer than five marked keys have entries, startDownload builds a DownloadTask, stores it in a
 * DownloadEntry, stamps the time and starts it. Completion and stop callbacks unmark the key and
 * drop the entry, while a check every two seconds on the worker thread finds entries older than
 * one hour and cancels them on the main thread. The key set and the entry map are shared across
 * threads and guarded by the manager's own monitor.
 */
package app.download;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.net.download.DownloadTask;
import app.system.SystemInfoService;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.PermissionUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseDownloadManager {

    public enum DownloadState {
        UnKnown,
        UnDownloaded,
        Downloading,
        Downloaded,
        DownloadFail,
        DownloadTimeout
    }

    /**
     * Hooks for the caller. onTimeout is posted to the main thread by PostCallbackTask just before
     * each start, and the other three are forwarded by the adapters from the DownloadTask's
     * listeners.
     */
    public interface DownloadListener {
        void onComplete(DownloadTask task);
        void onProgress(DownloadTask task, long progress, long total);
        void onTimeout(String key);
        void onFail(DownloadTask task);
    }

    /**
     * Holds each key from its download call until completion, stop or cancel, and a key held here
     * blocks repeat requests. Guarded by this.
     */
    private Set<String> downloadingKeys = new HashSet<>();
    /**
     * Holds at most one entry per key for started downloads, and each entry is removed on
     * completion, stop or cancel. Guarded by this.
     */
    private Map<String, DownloadEntry> tasks = new HashMap<>();
    protected Context context = SnapApplication.getInstance();

    protected abstract void ensureDirectory();
    protected abstract String getDirectory();
    protected abstract String getUrl(Object item);
    protected abstract String getFilePath(Object item);
    protected abstract String getKey(Object item);

    private Handler workerHandler;
    /**
     * Package-private so PostCallbackTask can post to the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread workerThread;
    /**
     * Limit on marked keys that have a started entry; isBusy compares against it.
     */
    private final static int maxConcurrentCount = 5;
    /**
     * One hour in milliseconds, from 3600 * 1000 = 3,600,000.
     */
    private final static long timeout = 3600L * 1000L;

    /**
     * The thread name comes from the overridable getThreadName, and ensureDirectory is the
     * subclass's override; both run before any subclass constructor body. The first timeout check
     * runs here on the calling thread, and later checks run on the worker thread.
     */
    public BaseDownloadManager() {
        workerThread = new HandlerThread(getThreadName());
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        initWorker();
        ensureDirectory();
    }

    protected String getThreadName() {
        return "DownLoadManager";
    }

    private void initWorker() {
        runRepeating(new CheckTimeoutTask(this));
    }

    /**
     * Returns true if the key was already marked; otherwise it marks the key and returns false.
     * The check and the add share one lock, so two callers cannot both get false for the same key.
     */
    private boolean markIfAbsent(String key) {
        synchronized (this) {
            if (downloadingKeys.contains(key)) {
                return true;
            }
            downloadingKeys.add(key);
            return false;
        }
    }

    private boolean isDownloading(String key) {
        synchronized (this) {
            return downloadingKeys.contains(key);
        }
    }

    /**
     * Counts only keys that are both marked and have an entry, so requests still waiting in the
     * idle loop are not counted.
     */
    private int downloadingCount() {
        synchronized (this) {
            int count = 0;
            for (String key : downloadingKeys) {
                if (tasks.containsKey(key)) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Replaces any earlier entry for the same key.
     */
    private void putTask(String key, DownloadEntry entry) {
        synchronized (this) {
            tasks.remove(key);
            tasks.put(key, entry);
        }
    }

    void setDownloading(String key, boolean bl) {
        synchronized (this) {
            if (bl) {
                downloadingKeys.add(key);
            } else {
                downloadingKeys.remove(key);
            }
        }
    }

    final void removeTask(String key) {
        synchronized (this) {
            tasks.remove(key);
        }
    }

    /**
     * A timestamp of 0 means the download has not started, so it never expires. Example: an entry
     * stamped at 1,000 ms, checked at 3,601,001 ms, has a gap of 3,600,001, which is over the
     * limit, so it is expired.
     */
    private boolean isExpired(DownloadEntry task) {
        return task.getTimestamp() > 0L
                && SystemInfoService.getInstance().currentTimeMillis() - task.getTimestamp() > timeout;
    }

    public DownloadEntry getTask(String key) {
        synchronized (this) {
            return tasks.get(key);
        }
    }

    /**
     * Runs on the caller's thread or on the worker thread, depending on whether the idle wait had
     * to re-post. The directory is created if it is missing. If it still does not exist, no entry
     * is stored and no listener method is called.
     */
    final void startDownload(Object item, DownloadListener callback) {
        String key = getKey(item);
        if (!FileUtil2.fileExists(getDirectory())) {
            FileUtil2.createDirectory(getDirectory());
        }
        if (FileUtil2.fileExists(getDirectory())) {
            DownloadTask.Builder builder = DownloadTask.builder(getUrl(item), getFilePath(item));
            builder.setStateListener(new CompletionCallbackAdapter(this, key, callback));
            builder.setProgressListener(new ProgressCallbackAdapter(this, callback));
            DownloadTask downloadTask = builder.build();
            DownloadEntry entity = DownloadEntry.create(key, downloadTask);
            putTask(key, entity);
            completeTask(key, new PostCallbackTask(this, callback, key));
        }
    }

    /**
     * Does nothing if the entry was removed in the meantime. The timestamp is set before start so
     * that the expiry check measures from the moment of start.
     */
    private void completeTask(String key, Runnable runnable) {
        DownloadEntry task = getTask(key);
        if (task == null) {
            return;
        }
        if (runnable != null) {
            runnable.run();
        }
        task.setTimestamp(SystemInfoService.getInstance().currentTimeMillis());
        task.getTask().start();
    }

    /**
     * Without write-storage permission, the request is dropped without any callback. The key is
     * marked before waiting, so duplicates of queued requests are ignored; only started ones count toward isBusy.
     */
    public void download(Object item, DownloadListener callback) {
        String key = getKey(item);
        if (!PermissionUtil.checkSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        if (markIfAbsent(key)) {
            return;
        }
        runWhenIdle(new StartDownloadTask(this, item, callback));
    }

    /**
     * True when five or more started downloads are marked.
     */
    public boolean isBusy() {
        return downloadingCount() >= maxConcurrentCount;
    }

    /**
     * The first check runs on the calling thread, and only the retries go to the worker thread.
     */
    private void runWhenIdle(Runnable runnable) {
        new WaitUntilIdleTask(runnable).run();
    }

    private void runRepeating(Runnable runnable) {
        new PeriodicTask(runnable).run();
    }

    /**
     * Acts only when the key has an entry and is still marked. It stops the task, then unmarks the
     * key and removes the entry so the key can be requested again.
     */
    final void cancelDownload(String songId) {
        DownloadEntry task = getTask(songId);
        if (task == null) {
            return;
        }
        if (isDownloading(songId)) {
            task.getTask().stop();
            setDownloading(songId, false);
            removeTask(songId);
        }
    }

    /**
     * Expired keys are gathered under the lock and cancelled later on the main thread, so the stop
     * calls happen outside the lock. One toast is posted for each expired entry, and an empty set
     * makes the cancel task do nothing.
     */
    final void checkTimeouts() {
        Set<String> set = new HashSet<>();
        synchronized (this) {
            for (Map.Entry<String, DownloadEntry> entry : tasks.entrySet()) {
                DownloadEntry task = entry.getValue();
                if (isExpired(entry.getValue())) {
                    mainHandler.post(new ShowTimeoutToastTask(this));
                    set.add(entry.getKey());
                }
            }
        }
        mainHandler.post(new CancelTimedOutTask(this, set));
    }

    void showTimeoutToast(int resId) {
        ReflectiveToast.makeToast(context, R.string.music_download_timeout).show();
    }

    // Re-posts itself every 500 ms until fewer than the maximum downloads are running, then runs the task.
    private class WaitUntilIdleTask implements Runnable {
        private Runnable task;

        public WaitUntilIdleTask(Runnable runnable) {
            this.task = runnable;
        }

        @Override
        public void run() {
            if (isBusy()) {
                // Each retry posts a new wrapper after 500 ms, and the wrapped task runs once the
                // count drops below five.
                workerHandler.postDelayed(new WaitUntilIdleTask(task), 500L);
                return;
            }
            if (task != null) {
                task.run();
            }
        }
    }

    // Runs the task and schedules it again every 2 seconds on the worker thread.
    private class PeriodicTask implements Runnable {
        private Runnable task;

        public PeriodicTask(Runnable runnable) {
            this.task = runnable;
        }

        @Override
        public void run() {
            if (task != null) {
                task.run();
            }
            // The reschedule happens after the task returns, so the next run starts 2000 ms after
            // this one ends, and it continues for as long as the worker looper runs.
            workerHandler.postDelayed(new PeriodicTask(task), 2000L);
        }
    }
}
