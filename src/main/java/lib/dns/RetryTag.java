package lib.dns;

/**
 * Tag on an OkHttp request: how many times the request may be sent again.
 */
public class RetryTag {
    private final int retryLimit;

    public RetryTag(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public int getRetryLimit() {
        return retryLimit;
    }
}
