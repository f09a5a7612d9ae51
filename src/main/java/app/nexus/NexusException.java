/*
 * Checked exception for a failed long-lived connection that carries the underlying cause and, when
 * known, a typed NexusError; the cause goes to Exception's own cause and is also kept in a field.
 */
package app.nexus;

import app.nexus.packet.NexusError;

/**
 * 建立或使用长连接失败，包着底层异常
 */
public class NexusException extends Exception {

    private final NexusError error;
    private final Throwable wrappedThrowable;

    public NexusException(String message, NexusError error, Throwable wrappedThrowable) {
        super(message, wrappedThrowable);
        this.error = error;
        this.wrappedThrowable = wrappedThrowable;
    }

    public NexusException(Throwable wrappedThrowable) {
        super(wrappedThrowable);
        // Built only from a cause, the typed error stays null, so callers of getError must handle
        // null.
        this.error = null;
        this.wrappedThrowable = wrappedThrowable;
    }

    public NexusError getError() {
        return error;
    }

    public Throwable getWrappedThrowable() {
        return wrappedThrowable;
    }
}
