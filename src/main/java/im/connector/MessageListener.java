/*
 * Callback through which each newly received encrypted message is handed on.
 */
package im.connector;

/**
 * 监听新收到的消息
 */
public interface MessageListener {
    void onMessage(EncryptedMessage msg);
}
