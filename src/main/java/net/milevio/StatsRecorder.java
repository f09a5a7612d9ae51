package net.milevio;

import app.dns.stats.NetStats;

/**
 * Records the timings and results of one request into its RequestStats. The dispatchers and the
 * network stack report through the mark/record names below, which map onto the recorder's own steps;
 * queue and pool sizes are not kept in RequestStats.
 */
public interface StatsRecorder {

    void recordStart();

    void setResultCode(int resultCode);

    void recordErrorCode(int code, int attemptIndex);

    void recordErrorMessage(int code, String errorMessage);

    void setRoundTripTime(long rtt);

    void setOkHttpStats(NetStats stats);

    void recordFailure(Exception exception);

    void setRemoteIp(String remoteIp);

    void setStreaming(boolean streaming);

    void recordResponseStart();

    void setConnectTimeout(int timeout);

    void setBodyBytes(long bytes);

    void recordResponseFailure(Exception exception);

    void setFromCache(boolean fromCache);

    void recordRequestStart();

    void setFallback(int fallback);

    void setSentBytes(long bytes);

    void recordRequestSent();

    void setHttpVersion(int version);

    int addAttempt();

    void setRequestTime(int attemptIndex);

    void recordConnectStart();

    void setCallPriority(int callPriority);

    void recordRequestEnd();

    void setSendStage(int sendStage);

    void recordDnsStart();

    void setRetryLimit(int limit);

    void recordDnsEnd();

    void setReadTimeout(int timeout);

    void recordConnectEnd();

    void setProtocolType(int protocol);

    void recordFinish();

    void setWriteTimeout(int timeout);

    void setRetryTime(int retryTime);

    RequestStats getEntity();

    void setUrl(String url);

    default void markNetworkStart() {
        recordRequestStart();
    }

    default void markParseStart() {
        recordResponseStart();
    }

    default void markParseEnd() {
        recordRequestEnd();
    }

    /** A new OkHttp call of this request: a new attempt, known by the call's hash code and its count. */
    default void recordCall(int sequence, String callHashCode) {
        int attempt = addAttempt();
        if (attempt >= 0 && getEntity() != null) {
            getEntity().setCallHashCode(callHashCode);
            setRequestTime(attempt + 1);
        }
    }

    default void recordExtra(String message) {
    }

    default void setQueueSize(int size) {
    }

    default void setActiveThreads(int count) {
    }

    default void setPoolSize(int size) {
    }

    default void setRetryCount(int count) {
        setRetryTime(count);
    }

    default void setRetryReason(int reason) {
        setFallback(reason);
    }
}
