/*
 * Buffers pingback entries on external storage and uploads them in batches. init builds the
 * rolling file store once; append writes each entry as a JSON array element and calls
 * uploadIfNeeded once 10 entries are stored; uploads run as BatchUploadTask on one background
 * thread, so batches never upload concurrently. All state is static, and append does nothing until
 * init has created the store.
 */
package push.pingback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

import static app.push.log.PushLogger.logError;
import static app.push.log.PushLogger.logLegacy;

public class PingbackStore {

    static final SimpleDateFormat dateFormat;
    private static final ExecutorService executor;
    public static final PingbackStore INSTANCE = new PingbackStore();
    private static long lastUploadTime;
    static ConnectivityManager connectivityManager;
    static RollingFile fileStore;

    static {
        dateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        executor = Executors.newSingleThreadExecutor(new PingbackThreadFactory());
    }

    /**
     * Closes an array read from disk: the text ends with a comma and newline, which are cut and
     * replaced by a bracket. For two entries the file reads "[", "A,", "", "B," on separate lines,
     * which becomes a two-element array. Empty or malformed input gives null.
     */
    final JSONArray toJsonArray(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                json = json.substring(0, json.length() - 2) + "]";
                return new JSONArray(json);
            }
        } catch (Exception e) {
            logError(e.getMessage());
        }

        return null;
    }

    final List<File> getFiles() {
        try {
            return fileStore.listFiles3();
        } catch (Exception e) {
            return null;
        }
    }

    public final void init(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Starts the one-day upload interval from initialization.
        lastUploadTime = System.currentTimeMillis();

        File file = context.getExternalFilesDir("PushPingback");
        // The store is built only once; later init calls just refresh the connectivity manager and
        // the upload time. Files roll over at 10 KB.
        if (file != null && fileStore == null) {
            if (!file.exists()) {
                file.mkdirs();
            }
            String dir = file.getAbsolutePath();
            fileStore = new RollingFile(dir, 10 * 1024, new PbFileFilter(this), new PbFileNameFactory(this, file));
        }
    }

    public final void append(String entry) {
        if (fileStore == null) {
            return;
        }

        fileStore.append("\n" + entry + ",\n");

        logLegacy("PushPingbackStore, curentCount: " + fileStore.getCount());

        // 存放的数量达到10条时，触发一次上传
        if (fileStore.getCount() >= 10) {
            uploadIfNeeded();
        }
    }

    public final void uploadIfNeeded() {
        long timeStamp = System.currentTimeMillis();
        long interval = timeStamp - lastUploadTime;
        long dayMs = 24 * 60 * 60 * 1000;
        // Uploads when more than a day has passed since the last upload or at least 10 entries are
        // waiting; the time is reset before the task is queued.
        if (interval > dayMs || (fileStore != null && fileStore.getCount() >= 10)) {
            lastUploadTime = timeStamp;
            executor.execute(new BatchUploadTask(this));
        }
    }
}
