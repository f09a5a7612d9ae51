/*
 * Keeps the most recent log lines in memory as a fixed-size ring and renders them as text, oldest
 * first. append adds entries to a list until it holds capacity entries. It then moves position
 * back to zero and overwrites existing entries in place. toString walks the list starting at the
 * next slot to be overwritten. Both methods are synchronized on the buffer, so position, wrapped
 * and the list change together, and all entry text uses the buffer's single date formatter.
 */
package crash.log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 环形日志缓冲区：条目数达到容量后从头开始覆盖旧条目
 */
public class LogBuffer {

    /**
     * append reads this on every call, so changing it later moves the wrap point; it is 200 unless
     * a constructor sets it.
     */
    public int capacity = 200;

    /**
     * Index of the slot the next append writes; after a wrap it is also the oldest entry.
     */
    private int position = 0;

    private List<LogEntry> entries = null;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");

    /**
     * Set once position first reaches capacity and never cleared; from then on append reuses
     * entries instead of adding them.
     */
    private boolean wrapped = false;

    public boolean enabled = true;

    public LogBuffer() {
        entries = new ArrayList<>();
    }

    public LogBuffer(int capacity) {
        this.capacity = capacity;
        entries = new ArrayList<>();
    }

    class LogEntry{
        long timeMillis;
        int tid;
        int pid;
        String level;
        String tag;
        String message;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(timeFormat.format(timeMillis));
            sb.append(" ");
            sb.append(pid);
            sb.append(" ");
            sb.append(tid);
            sb.append(" ");
            sb.append(level);
            sb.append(" ");
            sb.append(tag);
            sb.append(" ");
            sb.append(message);
            // Text over 512 chars is cut to 512 chars and still ends with a newline.
            if(sb.length() > 512) {
                return sb.toString().substring(0,512) + "\n";
            }else {
                sb.append("\n");
                return sb.toString();
            }
        }
    }

    public synchronized void append(String tag, String level, String msg) {
        if (!enabled || entries == null) {
            return;
        }
        long msgNow = System.currentTimeMillis();
        int currentPid = android.os.Process.myPid();
        int currentTid = android.os.Process.myTid();
        if (position >= capacity) {
            position = 0;
            wrapped = true;
        }
        // Before the first wrap, position equals the list size, so this appends. After it, an
        // entry is added only when capacity has grown past the list size; otherwise the old entry
        // is overwritten. With capacity 3, the fourth call resets position to 0 and reuses entry
        // 0.
        if (!wrapped || (position >= entries.size() && position < capacity)) {
            entries.add(position, new LogEntry());
        }
        // With capacity 0 nothing is ever added, so this stops get(0) from failing on an empty
        // list.
        if (entries.size() <= 0) {
            return;
        }
        LogEntry entry = entries.get(position);
        entry.tag = tag;
        entry.level = level;
        entry.message = msg;
        entry.pid = currentPid;
        entry.tid = currentTid;
        entry.timeMillis = msgNow;
        position++;
    }

    @Override
    public synchronized String toString() {
        if (entries != null && entries.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // 已覆盖过时从最旧的一条（当前写入位置）开始输出
            int cursor = wrapped? position: 0;
            // After a wrap, len is the list size clamped to capacity. With capacity 3 and four
            // appends, position is 1 and entries print in the order 1, 2, 0.
            int len = wrapped ? Math.min(capacity, entries.size()) : entries.size();
            for (int i = 0; i < len; i++) {
                LogEntry entry = entries.get((cursor + i) % len);
                sb.append(entry.toString());
            }
            return sb.toString();
        }
        return "";
    }
}
