/*
 * Implements each recorder step with an empty body, so code that reports into a recorder can call
 * it unconditionally without checking whether stats are wanted.
 */
package net.milevio;

import app.dns.stats.NetStats;

/**
 * The recorder of a request when no stats listener is registered: it keeps an empty entity and
 * records nothing.
 */
public class NoopStatsRecorder implements StatsRecorder {
    /**
     * Created once per recorder so getEntity never returns null; it stays blank, because no method
     * here writes into it.
     */
    private final RequestStats entity = new RequestStats();

    @Override
    public void recordStart() {
    }

    @Override
    public void setResultCode(int resultCode) {
    }

    @Override
    public void recordErrorCode(int code, int attemptIndex) {
    }

    @Override
    public void recordErrorMessage(int code, String errorMessage) {
    }

    @Override
    public void setRoundTripTime(long rtt) {
    }

    @Override
    public void setOkHttpStats(NetStats stats) {
    }

    @Override
    public void recordFailure(Exception exception) {
    }

    @Override
    public void setRemoteIp(String remoteIp) {
    }

    @Override
    public void setStreaming(boolean streaming) {
    }

    @Override
    public void recordResponseStart() {
    }

    @Override
    public void setConnectTimeout(int timeout) {
    }

    @Override
    public void setBodyBytes(long bytes) {
    }

    @Override
    public void recordResponseFailure(Exception exception) {
    }

    @Override
    public void setFromCache(boolean fromCache) {
    }

    /**
     * The defaults markNetworkStart, markParseStart and markParseEnd forward to
     * recordRequestStart, recordResponseStart and recordRequestEnd, so they do nothing here
     * either.
     */
    @Override
    public void recordRequestStart() {
    }

    @Override
    public void setFallback(int fallback) {
    }

    @Override
    public void setSentBytes(long bytes) {
    }

    @Override
    public void recordRequestSent() {
    }

    @Override
    public void setHttpVersion(int version) {
    }

    @Override
    public int addAttempt() {
        // -1 means no attempt was added; the default recordCall only acts on a non-negative index,
        // so with this recorder it sets neither the call hash code nor the request time.
        return -1;
    }

    @Override
    public void setRequestTime(int attemptIndex) {
    }

    @Override
    public void recordConnectStart() {
    }

    @Override
    public void setCallPriority(int callPriority) {
    }

    @Override
    public void recordRequestEnd() {
    }

    @Override
    public void setSendStage(int sendStage) {
    }

    @Override
    public void recordDnsStart() {
    }

    @Override
    public void setRetryLimit(int limit) {
    }

    @Override
    public void recordDnsEnd() {
    }

    @Override
    public void setReadTimeout(int timeout) {
    }

    @Override
    public void recordConnectEnd() {
    }

    @Override
    public void setProtocolType(int protocol) {
    }

    @Override
    public void recordFinish() {
    }

    @Override
    public void setWriteTimeout(int timeout) {
    }

    /**
     * The default setRetryCount forwards here and setRetryReason forwards to setFallback, so both
     * record nothing as well.
     */
    @Override
    public void setRetryTime(int retryTime) {
    }

    @Override
    public RequestStats getEntity() {
        return entity;
    }

    @Override
    public void setUrl(String url) {
    }

}
