/*
 * Pairs a long timestamp with a boolean flag, both public and mutable.
 */
package app.comment.model;

public class TimedFlag {
    public long timestamp;
    public boolean flag;

    public TimedFlag(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
