/*
 * Drains the pingback log files one at a time while the network check reports 0. Each file is
 * uploaded as a JSON array and deleted once the upload succeeds.
 */
package app.im.runtime;

import app.im.domain.HttpActions;

import im.util.HcTools;
import im.util.ImLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

class BatchUploadTask implements Runnable {

    final PingbackManager store;

    BatchUploadTask(PingbackManager store) {
        this.store = store;
    }

    @Override
    public void run() {
        List<File> files;
        // The network check and the file list are read again on every pass, so the loop ends when
        // either changes or the directory empties.
        while (HcTools.getActiveNetworkType(PingbackManager.connectivityManager) == 0
                && (files = store.listLogFiles()) != null && !files.isEmpty()) {
            ImLog.logDebug("PingbackStore batchUpload, file count: " + files.size());
            File file = files.get(0);
            ImLog.logDebug("PingbackStore batchUpload, current file: " + file);
            String content = RotatingFileLog.readFile(file);
            JSONArray jArray = store.parseJsonArray(content);
            // Content that does not parse as an array is deleted rather than retried.
            if (jArray == null) {
                file.delete();
            } else {
                boolean isSuccess = HttpActions.uploadPingback(jArray);
                // A failed upload keeps the file at the head of the list, so the next pass, three
                // seconds later, tries it again.
                if (isSuccess) {
                    ImLog.logDebug("PingbackStore batchUpload, delete it: " + file.delete());
                }
            }
            HcTools.sleepQuietly(3, TimeUnit.SECONDS);
        }
        ImLog.logDebug("PingbackStore batchUpload, done");
    }
}
