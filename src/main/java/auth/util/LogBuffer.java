/*
 * Keeps a short in-memory tail of log lines in a process-wide singleton. The static log methods
 * write to DebugLog and also append "tag message" with a time prefix. The buffer holds at most 7
 * entries and is trimmed by total character count around 20480. A single ReentrantLock guards the
 * list, the running length and the date formatter. getEntries returns a newest-first copy, and
 * dump returns the list in storage order, oldest first.
 */
package auth.util;

import app.passport.settings.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class LogBuffer {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private volatile static LogBuffer instance;

    private SimpleDateFormat dFormat;

    private int maxEntries = 7;

    /**
     * Sum of the stored entries' lengths in characters, time prefix included; kept in step with
     * every offer and poll.
     */
    private int bufferedLength;

    private final ReentrantLock lock = new ReentrantLock();

    private final LinkedList<String> data = new LinkedList<>();

    private LogBuffer() {
        // The prefix looks like "(14:03:07)" and is stuck directly to the text, as in
        // "(14:03:07)Tag msg".
        dFormat = new SimpleDateFormat("(HH:mm:ss)");
    }

    public static LogBuffer getInstance() {
        if (instance == null) {
            synchronized (LogBuffer.class) {
                if (instance == null) {
                    instance = new LogBuffer();
                }
            }
        }
        return instance;
    }

    // Each line logged through here is also kept in the buffer, which LogExporter exports.
    public static void logInfo(String tag, String msg) {
        DebugLog.log(tag, msg);
        getInstance().append(tag + " " + msg);
    }

    public static void logInfo(String tag, Object... parts) {
        DebugLog.log(tag, parts);
        StringBuilder line = new StringBuilder(tag).append(' ');
        // Parts are joined with no separator.
        for (Object part : parts) {
            line.append(part);
        }
        getInstance().append(line.toString());
    }

    public static void logFormat(String tag, String format, Object... args) {
        DebugLog.logFormat(tag, format, args);
        getInstance().append(tag + " " + String.format(format, args));
    }

    public void append(String v) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Trimming runs before the add. For example, 7 entries drop to 6 and then return to 7.
            // Because the length test ignores the new entry, a total of 20000 plus a 1000-char
            // line reaches 21000 until the next append trims it.
            while (data.size() >= maxEntries || bufferedLength >= (20 * 1024)) {
                String head = data.poll();
                bufferedLength -= head.length();
            }

            StringBuilder b = new StringBuilder();
            // The formatter is used only while the lock is held, since SimpleDateFormat keeps
            // mutable state.
            b.append(dFormat.format(new Date()));
            b.append(v);
            String entry = b.toString();
            data.offer(entry);

            bufferedLength += entry.length();
        } finally {
            lock.unlock();
        }
    }

    public LinkedList<String> getEntries() {
        LinkedList<String> copy = new LinkedList<>();
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            copy.addAll(data);
        } finally {
            lock.unlock();
        }

        // Reversal happens on the copy after unlocking, so the stored order stays oldest first.
        Collections.reverse(copy);
        return copy;
    }

    public String dump() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return data.toString();
        } finally {
            lock.unlock();
        }
    }
}
