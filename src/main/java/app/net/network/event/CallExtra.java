package app.net.network.event;

/**
 * What happened while a call's event listeners were made (a factory that failed), for the request's log.
 */
public class CallExtra {
    private final StringBuilder message = new StringBuilder();

    void append(String text) {
        if (message.length() > 0) {
            message.append("; ");
        }
        message.append(text);
    }

    public String getMessage() {
        return message.toString();
    }
}
