/*
 * Exception for a failed request that can carry the ParseContext of the server's answer and the
 * network time, which setElapsedTime sets afterwards.
 */
package app.net.error;

import app.net.context.ParseContext;

/**
 * A request that failed: the server's answer when there was one, the cause otherwise, and how long the
 * network took.
 */
public class NetError extends Exception {

    private final ParseContext networkResponse;
    /**
     * Stays 0 unless setElapsedTime is called.
     */
    private long networkTimeMs;

    public NetError(String message) {
        super(message);
        this.networkResponse = null;
    }

    public NetError(Throwable cause) {
        super(cause);
        // Wrapping another NetError keeps its answer, so the answer survives when errors are
        // rethrown.
        this.networkResponse = cause instanceof NetError ? ((NetError) cause).networkResponse : null;
    }

    public NetError(ParseContext response, String message) {
        super(message);
        this.networkResponse = response;
    }

    public NetError(Throwable cause, ParseContext response) {
        super(cause);
        this.networkResponse = response;
    }

    public ParseContext networkResponse() {
        return networkResponse;
    }

    /**
     * Gives the same value as networkResponse().
     */
    public ParseContext getNetworkResponse() {
        return networkResponse;
    }

    public void setElapsedTime(long ms) {
        this.networkTimeMs = ms;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
