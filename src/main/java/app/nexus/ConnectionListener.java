package app.nexus;

/**
 * Allows to listen for new connection creation events on a global level.
 */
public interface ConnectionListener {

    /**
     * Called after the reader and writer have started and the connection is marked connected.
     */
    void onConnectionCreated(AbstractConnection connection);
}
