/*
 * Downloads sticker archives by URL, unzips them and keeps the results on disk under one base
 * directory. A single background handler thread restores finished stickers from disk, finds or
 * creates one task per URL, and unzips; caller callbacks and downloader starts go to the main
 * thread. Tasks move from Idle to Waiting, Downloading, Unzipping and Completed, fall back to Idle
 * on failure, and a queue caps how many run at once. Callers get a task from getTask, add
 * listeners, then call start.
 */
package app.editor.subtitle;

import android.os.Handler;
import android.os.HandlerThread;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.FileNames;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import io.reactivex.functions.Consumer;

public class StickerDownloadManager {

    /* Singleton */

    protected StickerDownloadManager() {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // path is used then.
        File dir = SnapApplication.getInstance().getExternalFilesDir("");
        baseDir = dir != null ? dir.getAbsolutePath() : SnapApplication.getInstance().getFileDirPath2();
        if(!baseDir.endsWith(File.separator)) {
            baseDir += File.separator;
        }

        baseDir += "stricker";

        // setupTasks is posted first and the handler runs posts in order, so every later getTask
        // sees the tasks restored from disk.
        workerThread = new HandlerThread(getLogTag());
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        workerHandler.post(() -> setupTasks());
    }
    /**
     * volatile makes the double-checked lock below publish a fully built instance to other
     * threads.
     */
    private static volatile StickerDownloadManager instance = null;
    public static StickerDownloadManager getInstance() {
        if(instance == null) {
            synchronized (StickerDownloadManager.class) {
                if(instance == null) {
                    instance = new StickerDownloadManager();
                }
            }
        }

        return instance;
    }

    /* Public Types */

    public enum DownloadError { NoPermission, DownloadFailed, DownloadTimeout }

    public interface DownloadListener {
        void onStart(Task task);
        void onProgress(Task task, long downloadedBytes, long totalBytes);
        void onError(Task task, DownloadError error);
    }
    public interface Task {
        void start();

        TaskInfo getInfo();
        void addListener(DownloadListener listener);
        void removeListener(DownloadListener listener);
    }
    /**
     * Called on the main thread; the task is null when the URL was empty.
     */
    public interface TaskCallback {
        void onTaskReady(Task task);
    }

    public enum TaskStatus {
        Idle, Waiting, Downloading, Unzipping, Completed
    }
    public class TaskInfo {
        private TaskInfo(String taskId) {
            setPaths(taskId);
        }

        public TaskStatus status = TaskStatus.Idle;
        public long totalBytes = 0;
        public long downloadedBytes = 0;
        public String targetPath;
        private String tempPath;
        private String zipPath;

        /**
         * For a task id abc the download goes to abc.tmp, unzipping to abc.zip.tmp, and the
         * finished sticker is the directory abc, all under baseDir.
         */
        private void setPaths(String taskId) {
            String base = baseDir + File.separator + taskId;
            tempPath = base + ".tmp";
            zipPath = base + ".zip.tmp";
            targetPath = base;
        }
    }

    /* Public Method */

    public void getTask(String url, TaskCallback cb) {
        // All lookup work runs on the worker thread; the callback runs on the main thread in both
        // branches.
        workerHandler.post(() -> {
            if(StringUtil.isEmpty(url)) {
                Logger.logWarning(getLogTag(), "getDownloadTask : url == null");
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if(cb != null) {
                        cb.onTaskReady(null);
                    }
                });

                return;
            }

            // The same URL always gives the same id, so repeated calls share one task and its
            // listeners; the id also names the task's files, which is how restored directories
            // match.
            String taskId = toKey(url);
            DownloadTask task = null;
            synchronized (taskCache) {
                task = taskCache.get(taskId);
                if(task == null) {
                    task = new DownloadTask(url);
                    taskCache.put(taskId, task);
                }
            }

            final DownloadTask finalTask = task;
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if(cb != null) {
                    cb.onTaskReady(finalTask);
                }
            });
        });
    }

    /* Private Method */

    private String toKey(String str){ return FileNames.toFileName(str); }

    /**
     * Adds the task to the pending queue (wait true) or removes it, then starts at most one
     * waiting task, in the order tasks were queued.
     */
    private void updateQueue(DownloadTask task, boolean wait) {
        synchronized (pendingTasks) {
            if(wait) {
                task.info.status = TaskStatus.Waiting;
                pendingTasks.put(task.taskId, task);
            } else {
                pendingTasks.remove(task.taskId);
            }

            // Start the first waiting task only while fewer than 10 tasks are ahead of it
            int waitingCount = 0;
            DownloadTask nextTask = null;
            // Entries ahead of the first Waiting one are tasks already started: with 3 of them the
            // count is 3 and the waiting task starts; with 10 nothing starts until a task leaves
            // the queue and this runs again.
            for(Map.Entry<String, DownloadTask> e : pendingTasks.entrySet()) {
                if(e.getValue().info.status == TaskStatus.Waiting) {
                    nextTask = e.getValue();
                    break;
                }
                waitingCount++;
            }

            if(waitingCount < 10 && nextTask != null) {
                nextTask.info.status = TaskStatus.Downloading;
                DownloadTask finalNextTask = nextTask;
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    finalNextTask.downloader.start();
                });
            }
        }
    }

    private void startTask(DownloadTask task) {
        // Only Idle tasks start; Waiting, Downloading, Unzipping and Completed tasks, including
        // restored ones, ignore start().
        if(task.info.status != TaskStatus.Idle) {
            return;
        }

        app.net.download.DownloadTask.Builder builder = app.net.download.DownloadTask.builder(task.url, task.info.tempPath);
        builder.setStateListener(task);
        builder.setProgressListener(task);
        builder.setHeadersListener(task);
        task.downloader = builder.build();
        updateQueue(task, true);
    }
    
    /**
     * Keeps each directory not ending in .tmp as a finished sticker and deletes every other entry,
     * both .tmp files and .tmp directories.
     */
    private void setupTasks() {
        if(!FileUtil2.fileExists(baseDir)) {
            FileUtil2.createDirectory(baseDir);
        }

        File dir = new File(baseDir);
        File[] children = dir.listFiles(pathname -> {
            if((!pathname.getName().endsWith(".tmp")) && pathname.isDirectory()) {
                return true;
            }
            Logger.logWarning(getLogTag(), "setupTasks : remove temp : " + pathname.isDirectory() + ", " + pathname.getName());
            if(pathname.isDirectory()) {
                FileUtil2.deleteDirectory(pathname.getAbsolutePath());
            } else {
                FileUtil2.deleteFile(pathname);
            }

            return false;
        });

        synchronized (taskCache) {
            if(children != null) {
                for(File f : children) {
                    DownloadTask task = new DownloadTask(f);
                    taskCache.put(task.taskId, task);
                }
            }
        }
    }

    /* Private Types */

    private final Map<String, DownloadTask> taskCache = new HashMap<>();
    /**
     * Insertion-ordered so waiting tasks start first come, first served; guarded by its own
     * monitor.
     */
    private final Map<String, DownloadTask> pendingTasks = new LinkedHashMap<>();
    private String baseDir;
    private HandlerThread workerThread;
    private Handler workerHandler;
    public String getLogTag() {
        return StickerDownloadManager.class.getSimpleName();
    }

    protected class DownloadTask implements Task,
            app.net.download.DownloadTask.StateListener,
            app.net.download.DownloadTask.ProgressListener,
            app.net.download.DownloadTask.HeadersListener {
        private DownloadTask(String url) {
            this.url = url;
            this.taskId = toKey(url);
            info = new TaskInfo(taskId);
        }
        /**
         * Restored from a directory: no URL, status Completed, both byte counts set from
         * path.length().
         */
        private DownloadTask(File path) {
            this.taskId = path.getName();
            info = new TaskInfo(taskId);
            info.status = TaskStatus.Completed;
            info.totalBytes = info.downloadedBytes = path.length();
        }

        private String taskId;
        private String url;
        private TaskInfo info;
        private Set<DownloadListener> listeners = new HashSet<>();
        private app.net.download.DownloadTask downloader = null;

        /**
         * Copies the listener set under this task's monitor, the one addListener and
         * removeListener also lock, then calls each listener on the main thread; iterating the
         * copy lets a listener add or remove listeners during its callback.
         */
        private void notifyListeners(Consumer<DownloadListener> s) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                Set<DownloadListener> clone;
                synchronized (this) {
                    clone = new HashSet<>(listeners);
                }

                try {
                    for (DownloadListener l : clone) {
                        s.accept(l);
                    }
                } catch (Exception e) {

                }
            });
        }

        /* Implements Task */

        @Override
        public void start() {
            startTask(this);
        }

        @Override
        public TaskInfo getInfo() {
            return info;
        }

        @Override
        public synchronized void addListener(DownloadListener listener) {
            this.listeners.add(listener);
        }

        @Override
        public synchronized void removeListener(DownloadListener listener) {
            this.listeners.remove(listener);
        }

        /* Implements DownloadTask.StateListener */

        @Override
        public void onStart(app.net.download.DownloadTask task) {
            // At this downloader event the task moves to unzipping, which runs on the worker
            // thread.
            Logger.logDebug(getLogTag(), "onFinish : " + info.targetPath);
            info.status = TaskStatus.Unzipping;

            workerHandler.post(() -> {
                // Only on success is zipPath renamed to targetPath and the status set to
                // Completed; on failure the status returns to Idle so start() can run again.
                boolean success = FileUtil2.unzipFile(info.tempPath, info.zipPath);
                if(success) {
                    new File(info.zipPath).renameTo(new File(info.targetPath));
                    info.status = TaskStatus.Completed;
                } else {
                    info.status = TaskStatus.Idle;
                }
                downloader = null;

                // Both temporary paths are removed either way; after a successful rename zipPath
                // no longer exists.
                FileUtil2.deleteFileByPath(info.tempPath);
                FileUtil2.deleteDirectory(info.zipPath);

                updateQueue(this, false);
                notifyListeners(l -> {
                    // Success reaches listeners as onStart, failure as onError with
                    // DownloadFailed.
                    if(success) {
                        l.onStart(DownloadTask.this);
                    } else {
                        l.onError(this, DownloadError.DownloadFailed);
                    }
                });
            });
        }

        @Override
        public void onStop(app.net.download.DownloadTask task) {
            // The partial temp file is deleted and the task returns to Idle, leaves the queue and
            // reports DownloadFailed, so it can be started again.
            Logger.logDebug(getLogTag(), "onError : " + info.targetPath);

            try {
                File tempFile = new File(info.tempPath);
                if(tempFile.exists()) {
                    tempFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            info.status = TaskStatus.Idle;
            updateQueue(this, false);
            notifyListeners(l -> {
                l.onError(this, DownloadError.DownloadFailed);
            });
        }

        /* Implements DownloadTask.ProgressListener */

        @Override
        public synchronized void onProgress(app.net.download.DownloadTask task, long downloadedBytes, long totalBytes) {
            // The listener job reads info when it runs on the main thread, so listeners see the
            // values current then.
            info.downloadedBytes = downloadedBytes;
            info.totalBytes = totalBytes;

            notifyListeners(l -> {
                l.onProgress(this, info.downloadedBytes, info.totalBytes);
            });
        }

        /* Implements DownloadTask.HeadersListener */

        @Override
        public synchronized void onHeaders(okhttp3.Headers headers) {
            // A missing Content-Length makes headers.get return null and parseLong throw, as does
            // a non-numeric one; totalBytes stays 0 and nothing is reported.
            long totalBytes = 0;
            try {
                totalBytes = Long.parseLong(headers.get("Content-Length"));
            } catch (Exception e) { }

            if(totalBytes > 0) {
                info.totalBytes = totalBytes;
                notifyListeners(l -> {
                    l.onProgress(this, info.downloadedBytes, info.totalBytes);
                });
            }
        }
    }
}
