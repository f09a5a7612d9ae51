package lib.passport.core.interflow.listener;

/**
 * The outcome of a signature check that a calling app asked for: success, or the server's message.
 */
public interface SignResultListener {
    void onSuccess();

    void onError(String msg);
}
