package lib.passport.core.interflow.listener;

/**
 * Receives the token that the interflow service returns for a caller, or the failure to get it.
 */
public interface TokenListener {
    void onError();

    void onSuccess(String token);
}
