/*
 * Uploads stored pingback batches one file at a time on the store's single-thread executor, for as
 * long as the reported network type is 0 and PB files remain.
 */
package push.pingback;

import im.util.HcTools;
import app.push.core.net.NetworkUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import static app.push.log.PushLogger.logLegacy;

class BatchUploadTask implements Runnable {
    final PingbackStore store;

    BatchUploadTask(PingbackStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        // Each pass takes the first file in directory listing order; when the upload is refused
        // the file is kept and the same file is tried again after the 3-second pause.
        while (HcTools.getActiveNetworkType(PingbackStore.connectivityManager) == 0) {
            List<File> fileList = store.getFiles();

            if (fileList == null || fileList.isEmpty()) {
                logLegacy("PushPingbackStore batchUpload, no file needs to be upload");
                break;
            }

            logLegacy("PushPingbackStore batchUpload, file count: " + fileList.size());
            File file = fileList.get(0);
            logLegacy("PushPingbackStore batchUpload, current file: " + file);

            String fileContent = RollingFile.readFile(file);
            JSONArray jsonArray = store.toJsonArray(fileContent);

            // Content that cannot be turned into an array is deleted without changing the entry
            // count.
            if (jsonArray == null) {
                // Invalid file content, no entry
                file.delete();
            } else if (NetworkUtils.isUploadAllowed(jsonArray.toString())) {
                // On success the file is removed and the in-memory count lowered by the number of
                // entries sent; RollingFile notices the missing file on its next append and picks
                // or creates another target.
                boolean deleted = file.delete();
                logLegacy("PushPingbackStore batchUpload, delete it: " + deleted);
                int count = jsonArray.length();
                PingbackStore.fileStore.subtractCount(count);
                logLegacy("PushPingbackStore batchUpload, sendCount: " + count);
                logLegacy("PushPingbackStore batchUpload, remainCount: " + PingbackStore.fileStore.getCount());
            }

            HcTools.sleepQuietly(3, TimeUnit.SECONDS);
        }

        logLegacy("PushPingbackStore batchUpload, done");
    }
}
