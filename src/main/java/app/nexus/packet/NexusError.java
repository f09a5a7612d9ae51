/*
 * Value object that pairs one of three connection failure kinds with optional detail text;
 * toString shows the kind's name alone, or the name, a colon and the text.
 */
package app.nexus.packet;

/**
 * 连接错误：类型和可选的说明
 */
public class NexusError {

    public enum ErrorType {
        UNKNOWN_HOST, CONNECTION_REFUSED, IO_ERROR
    }

    private final ErrorType type;
    private final String message;

    public NexusError(ErrorType type) {
        this(type, null);
    }

    public NexusError(ErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public ErrorType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Example: IO_ERROR with the message "reset" prints "IO_ERROR: reset"; with no message it
        // prints "IO_ERROR".
        return message == null ? type.name() : type.name() + ": " + message;
    }
}
