/*
 * Callback contract that reports a numeric status code together with a message.
 */
package app.ads;

public interface StatusListener {

    void onStatus(int code, String message);
}
