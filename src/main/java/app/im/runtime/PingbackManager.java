/*
 * Singleton that stores pingback records in rotating files and hands uploading to a background
 * task. init must run first: it records the connectivity service and, once, creates the static
 * file log in the app's external KeplerPingback directory. Until then write drops records and
 * listLogFiles returns null. Uploads are queued on a single-thread executor, so they run one after
 * another.
 */
package app.im.runtime;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import im.util.ImLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public final class PingbackManager {
    public static final PingbackManager INSTANCE = new PingbackManager();
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyMMddHHmmss",
            Locale.getDefault());
    static ConnectivityManager connectivityManager;
    // single writer
    private static RotatingFileLog logger;
    // single thread
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(
            new PingbackStoreThreadFactory());

    /**
     * Drops the last character and appends ']', so "[1,2," becomes "[1,2]". Empty or null text, or
     * text that still fails to parse, gives null.
     */
    final JSONArray parseJsonArray(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // 去掉最后一个字符，加上']'组成json数组
                str = str.substring(0, str.length() - 1);
                return new JSONArray(str + "]");
            }
        } catch (Exception e) {
            ImLog.logException(e);
        }
        return null;
    }

    /**
     * Returns null on any exception, including a call before init or a directory that cannot be
     * listed.
     */
    final List<File> listLogFiles() {
        try {
            return logger.listFiles2();
        } catch (Exception e) {
            return null;
        }
    }

    public final void init(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        File dir = context.getExternalFilesDir("KeplerPingback");
        if (dir != null && logger == null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String parent = dir.getAbsolutePath();
            // Files rotate once they reach 10 KiB, which is 10240 bytes.
            long maxLength = 10 * 1024L;
            logger = new RotatingFileLog(parent, maxLength, new PingbackFileFilter(this),
                    new PingbackFileFactory(this, dir));
        }
    }

    public final void write(String pingback) {
        if (logger != null) {
            logger.append("\n" + pingback + ",\n");
        }
    }

    public final void upload() {
        executor.execute(new BatchUploadTask(this));
    }
}
