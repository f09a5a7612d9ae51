/*
 * Appends timestamped tag and message lines to a log file on one background thread, so callers
 * never wait on disk; write drops lines until init has set the file.
 */
package app.push.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送日志文件：files/push/push.log，按行追加；超过 1MB 时改名为 push.log.1 重新开始。
 * 写入在单独线程上按顺序进行，init 之前的日志不落盘。
 */
public class PushLogFile {

    private static final long MAX_SIZE = 1024 * 1024;
    /**
     * One worker thread runs the tasks in the order they were submitted, so lines land in the
     * order write was called.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static volatile File logFile;

    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "push");
        if (dir.isDirectory() || dir.mkdirs()) {
            logFile = new File(dir, "push.log");
        }
    }

    public static void write(final String tag, final String msg) {
        final File file = logFile;
        if (file == null) {
            return;
        }
        // Formatted on the calling thread, so the timestamp is the time of the call, not the time
        // the line reaches disk.
        final String line = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + tag + " " + msg + "\n";
        EXECUTOR.execute(() -> {
            if (file.length() > MAX_SIZE) {
                file.renameTo(new File(file.getPath() + ".1"));
            }
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(line);
            } catch (IOException ignored) {
            }
        });
    }
}
