package app.nexus;

/**
 * A listener for events that happen to a connection.
 */
public interface ErrorListener {

    /**
     * Called when there is a connection error.
     *
     * @param e the exception.
     */
    void onError(Throwable e);

    /**
     * Called when the connection is closed.
     */
    void onClose();
}
