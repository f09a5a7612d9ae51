/*
 * Wraps the delivery of one encrypted message to a message listener as a Runnable, so the call can
 * be handed to another thread.
 */
package app.nexus;

import im.connector.EncryptedMessage;
import im.connector.MessageListener;
import im.util.ImLog;

class ArcaneReceiveTask implements Runnable {

    final ConnectionReader reader;
    final MessageListener listener;
    final EncryptedMessage message;

    ArcaneReceiveTask(ConnectionReader reader, MessageListener listener, EncryptedMessage message) {
        this.reader = reader;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // Any Exception the listener throws is logged with its message, not rethrown, so it never
        // escapes run.
        try {
            listener.onMessage(message);
        } catch (Exception e) {
            ImLog.logError("NexusReader onArcaneReceive, error: " + e.getMessage());
        }
    }

}
