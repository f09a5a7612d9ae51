/*
 * Gathers timing, size, timeout and error data for one HTTP request into a single RequestStats
 * object, then hands that object to a listener when the request ends. Lifecycle callbacks stamp
 * SystemClock.elapsedRealtime() into the record, and plain setters copy values across. Per-attempt
 * values always land on the newest attempt, so addAttempt must run before setters such as
 * setConnectTimeout or setOkHttpStats for that attempt. Nearly every method first checks
 * request.isDelivered() and does nothing once it is true. recordFinish and recordFailure fill in
 * the closing fields and call reportStats, the only path to the listener.
 */
package net.milevio;

import android.os.SystemClock;

import app.net.HttpRequest;
import app.net.ListenerRegistry;
import app.dns.stats.NetStats;
import app.net.http.util.NetUtils;

public class DefaultStatsRecorder implements StatsRecorder {

    private HttpRequest request;
    private StatsListener statsListener;
    /**
     * Created once in the constructor and never replaced, so getEntity and the listener always see
     * this same object.
     */
    private RequestStats stats;

    /**
     * The listener may be null; data is still collected, but reportStats then delivers nothing.
     */
    public DefaultStatsRecorder(HttpRequest request, StatsListener listener) {
        this.request = request;
        statsListener = listener;
        stats = new RequestStats();
    }

    private void reportStats() {
        if (statsListener != null) {
            // Marks the newest attempt as the final one before handing over.
            // RequestStats.setLastRequest skips this for cached responses or when no attempt was
            // added.
            stats.setLastRequest(1);
            statsListener.onReport(stats);
        }
    }

    @Override
    public void recordStart() {
        // Once request.isDelivered() is true the call is dropped; the same guard opens most
        // methods below.
        if (request.isDelivered()) {
            return;
        }
        // Two clocks are kept: the wall time gives a calendar start, while the elapsedRealtime
        // stamp is the base that getTotalDuration subtracts from endElapsedTime and is not moved
        // by clock changes.
        stats.startWallTime = System.currentTimeMillis();
        stats.startElapsedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setResultCode(int resultCode) {
        if (request.isDelivered()) {
            return;
        }
        stats.resultCode = resultCode;
    }

    @Override
    public void recordErrorCode(int code, int attemptIndex) {
        if (request.isDelivered()) {
            return;
        }
        stats.errorCode = code;
        // The attemptIndex argument is stored as requestTime on the newest attempt, whatever index
        // it names.
        stats.setRequestTime(attemptIndex);
        // Only a DetailedStatsListener gets this per-attempt callback; a plain StatsListener sees
        // the data only through onReport.
        if (statsListener instanceof DetailedStatsListener) {
            ((DetailedStatsListener) statsListener).onRequestTime(stats, attemptIndex);
        }
    }

    @Override
    public void recordErrorMessage(int code, String errorMessage) {
        if (request.isDelivered()) {
            return;
        }
        stats.errorCode = code;
        // The message text is stored in the newest attempt's callHashCode field. The listener
        // receives the attempt count, not a zero-based index; with two attempts it gets 2.
        stats.setCallHashCode(errorMessage);
        if (statsListener instanceof DetailedStatsListener) {
            ((DetailedStatsListener) statsListener).onCallHashCode(stats, stats.attempts.size());
        }
    }

    @Override
    public void setRoundTripTime(long rtt) {
        if (request.isDelivered()) {
            return;
        }
        stats.rtt = rtt;
    }

    @Override
    public void setOkHttpStats(NetStats stats) {
        if (request.isDelivered()) {
            return;
        }
        this.stats.setOkHttpStats(stats);
    }

    @Override
    public void recordFailure(Exception exception) {
        if (request.isDelivered()) {
            return;
        }
        // The formatted URL taken here replaces any value given earlier through setUrl.
        stats.url = NetUtils.formatUrl(request.getUrl());
        // Setting endElapsedTime above zero is what makes getTotalDuration non-zero.
        stats.endElapsedTime = SystemClock.elapsedRealtime();
        stats.connectionReused = request.isConnectionReused() ? 1 : 0;
        stats.exception = exception;
        stats.networkInfo = ListenerRegistry.getInstance().getNetworkInfo();
        // Closes the record exactly like recordFinish, except that the exception is stored first;
        // each call that passes the delivered guard reports once.
        reportStats();
    }

    @Override
    public void setRemoteIp(String remoteIp) {
        if (request.isDelivered()) {
            return;
        }
        stats.remoteIp = remoteIp;
    }

    @Override
    public void setStreaming(boolean streaming) {
        if (request.isDelivered()) {
            return;
        }
        stats.streaming = streaming;
    }

    @Override
    public void recordResponseStart() {
        if (request.isDelivered()) {
            return;
        }
        stats.responseStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setConnectTimeout(int timeout) {
        if (request.isDelivered()) {
            return;
        }
        stats.setConnectTimeout(timeout);
    }

    @Override
    public void setBodyBytes(long bytes) {
        if (request.isDelivered()) {
            return;
        }
        stats.bodyBytes = bytes;
    }

    @Override
    public void recordResponseFailure(Exception exception) {
        if (request.isDelivered()) {
            return;
        }
        // A failed response also stamps responseStartTime, so getServerDuration then measures up
        // to the failure.
        stats.responseStartTime = SystemClock.elapsedRealtime();
        stats.exception = exception;
    }

    @Override
    public void setFromCache(boolean fromCache) {
        if (request.isDelivered()) {
            return;
        }
        stats.fromCache = fromCache;
    }

    @Override
    public void recordRequestStart() {
        if (request.isDelivered()) {
            return;
        }
        stats.requestStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setFallback(int fallback) {
        if (request.isDelivered()) {
            return;
        }
        stats.setFallback(fallback);
    }

    @Override
    public void setSentBytes(long bytes) {
        // There is no delivered check here, so the byte count is written even after delivery.
        stats.sentBytes = bytes;
    }

    @Override
    public void recordRequestSent() {
        if (request.isDelivered()) {
            return;
        }
        stats.requestSentTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setHttpVersion(int version) {
        if (request.isDelivered()) {
            return;
        }
        stats.httpVersion = version;
    }

    /**
     * Returns the new attempt's zero-based index, or -1 once delivered. RequestStats getters given
     * -1 log an index error and return their defaults.
     */
    @Override
    public int addAttempt() {
        if (request.isDelivered()) {
            return -1;
        }
        return stats.addAttempt();
    }

    @Override
    public void setRequestTime(int attemptIndex) {
        if (request.isDelivered()) {
            return;
        }
        stats.setRequestTime(attemptIndex);
    }

    @Override
    public void recordConnectStart() {
        if (request.isDelivered()) {
            return;
        }
        stats.connectStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setCallPriority(int callPriority) {
        // Like setSentBytes, this writes regardless of delivery; the priority is request-wide, not
        // per attempt.
        stats.setCallPriority(callPriority);
    }

    @Override
    public void recordRequestEnd() {
        if (request.isDelivered()) {
            return;
        }
        stats.requestEndTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setSendStage(int sendStage) {
        if (request.isDelivered()) {
            return;
        }
        stats.sendStage = sendStage;
    }

    @Override
    public void recordDnsStart() {
        if (request.isDelivered()) {
            return;
        }
        stats.dnsStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setRetryLimit(int limit) {
        if (request.isDelivered()) {
            return;
        }
        stats.retryLimit = limit;
    }

    @Override
    public void recordDnsEnd() {
        if (request.isDelivered()) {
            return;
        }
        stats.dnsEndTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setReadTimeout(int timeout) {
        if (request.isDelivered()) {
            return;
        }
        stats.setReadTimeout(timeout);
    }

    @Override
    public void recordConnectEnd() {
        if (request.isDelivered()) {
            return;
        }
        stats.connectEndTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setProtocolType(int protocol) {
        if (request.isDelivered()) {
            return;
        }
        stats.protocolType = protocol;
    }

    @Override
    public void recordFinish() {
        if (request.isDelivered()) {
            return;
        }
        stats.url = NetUtils.formatUrl(request.getUrl());
        stats.endElapsedTime = SystemClock.elapsedRealtime();
        stats.connectionReused = request.isConnectionReused() ? 1 : 0;
        stats.networkInfo = ListenerRegistry.getInstance().getNetworkInfo();
        // reportStats runs only after url, end time, reuse flag and network info are filled, so
        // the listener sees a complete record.
        reportStats();
    }

    @Override
    public void setWriteTimeout(int timeout) {
        if (request.isDelivered()) {
            return;
        }
        stats.setWriteTimeout(timeout);
    }

    @Override
    public void setRetryTime(int retryTime) {
        if (request.isDelivered()) {
            return;
        }
        stats.setRetryTime(retryTime);
    }

    /**
     * Returns the live record, not a copy, so its contents keep changing until delivery.
     */
    @Override
    public RequestStats getEntity() {
        return stats;
    }

    @Override
    public void setUrl(String url) {
        if (request.isDelivered()) {
            return;
        }
        // recordFinish and recordFailure later overwrite this with the formatted request URL.
        stats.url = url;
    }
}
