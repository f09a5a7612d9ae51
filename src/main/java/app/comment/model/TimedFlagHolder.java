/*
 * Pairs a long timestamp with a boolean flag; same shape as TimedFlag, both public and mutable.
 */
package app.comment.model;

public class TimedFlagHolder {
    public long timestamp;
    public boolean flag;

    public TimedFlagHolder(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
