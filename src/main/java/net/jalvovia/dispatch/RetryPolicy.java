package net.jalvovia.dispatch;

/**
 * Timeouts and retries of one request. The flags tell the network stack how the next try is to be
 * made (over HTTP/1.1, through HTTP DNS or the local resolver, with the app's certificate, again over
 * https after a failure or timeout, through the schedule system, on a single stream); a try that fails
 * backs off backoffMs times the try's number before the next one.
 */
public class RetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int DEFAULT_MAX_RETRIES = 1;

    private int timeoutMs = DEFAULT_TIMEOUT_MS;
    private int readTimeoutMs = DEFAULT_TIMEOUT_MS;
    private int maxRetries = DEFAULT_MAX_RETRIES;
    private int backoffMs = 0;
    private boolean retryEnabled = true;
    private int retries = 0;

    private boolean http1Retry, httpDnsRetry, localDnsRetry, certificateRetry, httpFallbackRetry,
            timeoutHttpRetry, scheduleRetry, singleStreamRetry;
    private int dnsRetryOffset;

    /** Whether no value differs from the defaults, so the shared client can send the request. */
    public boolean isDefault() {
        return timeoutMs == DEFAULT_TIMEOUT_MS && readTimeoutMs == DEFAULT_TIMEOUT_MS && retries == 0
                && !http1Retry && !httpDnsRetry && !localDnsRetry && !certificateRetry && !httpFallbackRetry
                && !timeoutHttpRetry && !scheduleRetry && !singleStreamRetry;
    }

    public boolean isEnabled() {
        return retryEnabled && maxRetries > 0;
    }

    /**
     * Counts one more try after a failure; false when no try is left (the caller then gives up).
     */
    public boolean retry() {
        if (!isEnabled() || retries >= maxRetries) {
            return false;
        }
        retries++;
        if (backoffMs > 0) {
            try {
                Thread.sleep((long) backoffMs * retries);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    public int getRetries() {
        return retries;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setReadTimeoutMs(int readTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
    }

    public int getReadTimeout() {
        return readTimeoutMs;
    }

    public int getConnectTimeout() {
        return timeoutMs;
    }

    public int getWriteTimeout() {
        return timeoutMs;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setBackoffMs(int backoffMs) {
        this.backoffMs = backoffMs;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public boolean isHttp1Retry() {
        return http1Retry;
    }

    public void setHttp1Retry(boolean http1Retry) {
        this.http1Retry = http1Retry;
    }

    public boolean isHttpDnsRetry() {
        return httpDnsRetry;
    }

    public boolean isLocalDnsRetry() {
        return localDnsRetry;
    }

    public void setLocalDnsRetry(boolean localDnsRetry) {
        this.localDnsRetry = localDnsRetry;
    }

    public boolean isCertificateRetry() {
        return certificateRetry;
    }

    public boolean isHttpFallbackRetry() {
        return httpFallbackRetry;
    }

    public boolean isTimeoutHttpRetry() {
        return timeoutHttpRetry;
    }

    public boolean isScheduleRetry() {
        return scheduleRetry;
    }

    public boolean isSingleStreamRetry() {
        return singleStreamRetry;
    }

    public void setSingleStreamRetry(boolean singleStreamRetry) {
        this.singleStreamRetry = singleStreamRetry;
    }

    public int getDnsRetryOffset() {
        return dnsRetryOffset;
    }

    public void setDnsRetryOffset(int dnsRetryOffset) {
        this.dnsRetryOffset = dnsRetryOffset;
    }
}
