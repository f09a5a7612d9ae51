/*
 * Two kinds of push message: passed through to the app, or shown as a notification.
 */
package app.push.type;

public enum MessageType {
    /**
     * 透传消息
     */
    MESSAGE_TYPE_PASS_THROUGH,
    /**
     * 通知栏消息
     */
    MESSAGE_TYPE_NOTIFICATION
}
