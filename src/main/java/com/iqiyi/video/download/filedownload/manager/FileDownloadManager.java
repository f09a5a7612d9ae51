/*
 * startDownload makes sure one receiver is registered with the agent, stores the caller's callback
 * under the download id and sends the agent an add message. The receiver moves each agent message
 * onto the main thread, where dispatch looks the callback up by id and calls the method for the
 * event; complete, error and abort also drop the callback. enqueue only wraps a listener as such a
 * callback. The id map and the receiver are static, shared by all callers.
 */
package com.iqiyi.video.download.filedownload.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.video.download.filedownload.FileDownloadAgent;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.callback.FileDownloadCallback;
import com.iqiyi.video.download.filedownload.callback.FileDownloadListener;
import com.iqiyi.video.download.filedownload.ipc.aidl.IFileDownloadCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * The app's entry to file downloads: hands a download to the download agent and tells the caller's
 * callback or listener its states on the main thread. A second request for a download that runs
 * replaces the callback.
 */
public class FileDownloadManager {
    private static final Map<String, FileDownloadCallback> callbacks = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built and registered once, on the first startDownload, under the class lock.
     */
    private static IFileDownloadCallback receiver;

    public static void startDownload(Context context, FileDownloadObject object, FileDownloadCallback callback) {
        FileDownloadAgent agent = FileDownloadAgent.getInstance(context);
        // The class lock makes the first setup run once even when downloads start from several
        // threads.
        synchronized (FileDownloadManager.class) {
            if (receiver == null) {
                receiver = new IFileDownloadCallback() {
                    @Override
                    public void callback(final FileDownloadExBean message) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dispatch(message.getDownloadObject(), message.getIntValue());
                            }
                        });
                    }
                };
                agent.registerCallback(receiver);
                // the service sets up storage and starts the agent in its own onCreate as well
                context.startService(new Intent(context, QiyiDownloadCoreService.class));
                // startService returns before the service's onCreate runs, so the agent is started
                // here too and the add below can begin at once.
                agent.start();
            }
        }
        // Without a callback no entry is kept, and dispatch drops this download's events.
        if (callback != null) {
            // Stored before the add goes out, so even the first event finds it.
            callbacks.put(object.getId(), callback);
        }
        FileDownloadExBean bean = new FileDownloadExBean(FileDownloadAgent.ACTION_ADD);
        bean.setDownloadObject(object);
        agent.sendMessage(bean);
    }

    /** Queues a download told to a listener rather than a callback. */
    public static void enqueue(Context context, FileDownloadObject object, final FileDownloadListener listener) {
        // A null listener passes a null callback, so the download runs without being reported to
        // the caller.
        startDownload(context, object, listener == null ? null : new FileDownloadCallback() {
            @Override
            public void onStart(FileDownloadObject o) {
                listener.onDownloadStart(o);
            }

            @Override
            public void onDownloading(FileDownloadObject o) {
                listener.onFileDownloadProgress(o);
            }

            @Override
            public void onComplete(FileDownloadObject o) {
                listener.onDownloadComplete(o);
            }

            @Override
            public void onError(FileDownloadObject o) {
                listener.onDownloadError(o);
            }

            @Override
            public void onAbort(FileDownloadObject o) {
                listener.onDownloadAbort(o);
            }
        });
    }

    private static void dispatch(FileDownloadObject object, int event) {
        // Events of a download with no callback, or whose callback an end event already dropped,
        // stop here.
        FileDownloadCallback callback = callbacks.get(object.getId());
        if (callback == null) {
            return;
        }
        switch (event) {
            case FileDownloadAgent.EVENT_START:
                callback.onStart(object);
                break;
            case FileDownloadAgent.EVENT_PROGRESS:
                callback.onDownloading(object);
                break;
            case FileDownloadAgent.EVENT_COMPLETE:
                // Removed before the call, so a callback that starts the same download again from
                // inside its end method keeps its new entry; the same holds for error and abort.
                callbacks.remove(object.getId());
                callback.onComplete(object);
                break;
            case FileDownloadAgent.EVENT_ERROR:
                callbacks.remove(object.getId());
                callback.onError(object);
                break;
            case FileDownloadAgent.EVENT_ABORT:
                callbacks.remove(object.getId());
                callback.onAbort(object);
                break;
            // Any other value is ignored.
            default:
                break;
        }
    }
}
