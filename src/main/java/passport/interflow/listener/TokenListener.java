package passport.interflow.listener;

/**
 * Receives the interflow token that the other installed app hands out, or the failure to get it.
 */
public interface TokenListener {
    void onFail();

    void onToken(String token);
}
