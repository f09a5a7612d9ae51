/*
 * Holds the measurements of one HTTP request: request-wide timestamps, sizes and flags in
 * package-private fields, plus a list of Attempt entries with one entry per try. Per-attempt
 * setters always write to the newest entry, so addAttempt must run first; on an empty list they
 * log and change nothing. Indexed getters read any entry and fall back to a default (0, "", null
 * or -1) on an empty list, a bad index or an attempt without NetStats. Durations are differences
 * of elapsedRealtime stamps, reported as 0 where the code checks for an unset stamp.
 */
package net.milevio;

import android.net.Uri;
import android.util.Log;

import app.net.NetLog;
import app.dns.stats.NetStats;
import app.net.http.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestStats {
    /**
     * Set through setUrl or at finish. getHost, getPath and getQueryParam parse it when no
     * NetStats is available for the attempt.
     */
    String url = null;

    /**
     * Elapsed stamps are milliseconds from SystemClock.elapsedRealtime(), while startWallTime
     * comes from System.currentTimeMillis(); 0 means not recorded.
     */
    long startElapsedTime = 0, startWallTime = 0, endElapsedTime = 0;

    long dnsStartTime = 0, dnsEndTime = 0;

    long requestStartTime = 0, requestEndTime = 0;

    long connectStartTime = 0, connectEndTime = 0;

    long requestSentTime = 0, responseStartTime = 0;

    /**
     * Holds 1 if the request reported a reused connection, else 0; it is set at finish.
     */
    int connectionReused = 0;

    /**
     * Request-level failure, which getException and isSuccessful check before any attempt's
     * retryException.
     */
    Exception exception = null;

    boolean streaming = false;

    /**
     * When true, setLastRequest leaves the attempts unmarked.
     */
    boolean fromCache = false;

    int resultCode = 0;

    long sentBytes = 0, bodyBytes = 0, rtt = 0;

    /**
     * Captured from ListenerRegistry when the request finishes or fails.
     */
    String networkInfo = null;

    long extraTime = 0;

    int sendStage = 0;

    int errorCode = 0;

    String remoteIp = null;

    int callPriority = 0;

    /**
     * Keeps one entry per try, in order, so an entry's position equals the index addAttempt
     * returned; every setter targets the last element.
     */
    List<Attempt> attempts = new ArrayList<>();

    int httpVersion = 0;

    int protocolType = 0;

    int retryLimit = 0;

    /**
     * Each NetStats-backed getter follows the same steps. An empty list returns the default
     * silently, an index outside 0..size-1 is logged and returns the default, and an attempt
     * without NetStats also returns the default.
     */
    public long getResponseHeaderTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getResponseHeaderTime index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.responseHeaderTime;
    }

    public long getResponseLength(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getResponseLength index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.responseLength;
    }

    public Exception getRetryException(int index) {
        if (attempts == null || attempts.size() == 0) {
            return null;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getRetryException index error, index = %s, size = ", index, attempts.size());
            return null;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return null;
        }
        return stats.retryException;
    }

    /**
     * Timeout and retry getters read Attempt fields directly, so a missing NetStats does not
     * matter. They return -1 for no attempt or a bad index, keeping that apart from a stored 0.
     */
    public int getRetryTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to getRetryTime");
            return -1;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getRetryTime index error, index = %s, size = ", index, attempts.size());
            return -1;
        }
        return attempts.get(index).retryTime;
    }

    public long getSecConnectTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getSecConnectTime index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.secConnectTime;
    }

    public String getServerIp(int index) {
        if (attempts == null || attempts.size() == 0) {
            return "";
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getServerIp index error, index = %s, size = ", index, attempts.size());
            return "";
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return "";
        }
        return stats.serverIp;
    }

    public int getStreamNum(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getStreamNum index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.streamNum;
    }

    public int getWriteTimeout(int index) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to getWriteTimeout");
            return -1;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getWriteTimeout index error, index = %s, size = ", index, attempts.size());
            return -1;
        }
        return attempts.get(index).writeTimeout;
    }

    /**
     * Returns true when the attempt has no retryException, and also when the index is out of range
     * or the attempt lacks NetStats, because getRetryException returns null in those cases.
     */
    public boolean isAttemptSuccessful(int index) {
        return getRetryException(index) == null;
    }

    /**
     * Writes only the newest attempt; if called before addAttempt, it logs and the value is lost.
     */
    public void setConnectTimeout(int timeout) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to setConnectTimeout");
            return;
        }
        attempts.get(attempts.size() - 1).connectTimeout = timeout;
    }

    public void setFallback(int fallback) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to setFallback");
            return;
        }
        attempts.get(attempts.size() - 1).fallback = fallback;
    }

    /**
     * reportStats calls this with 1. Cached responses are left unmarked, so no attempt carries the
     * final-request flag.
     */
    public void setLastRequest(int lastRequest) {
        if (fromCache) {
            NetLog.warn("url = %s from cache, ignore lastRequest", url);
            return;
        }
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to setLastRequest");
            return;
        }
        attempts.get(attempts.size() - 1).lastRequest = lastRequest;
    }

    public void setReadTimeout(int timeout) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to setReadTimeout");
            return;
        }
        attempts.get(attempts.size() - 1).readTimeout = timeout;
    }

    /**
     * The value lands on the newest attempt only; getRequestTime reads it back by index.
     */
    public void setRequestTime(int requestTime) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to setRequestTime");
            return;
        }
        attempts.get(attempts.size() - 1).requestTime = requestTime;
    }

    /**
     * Request-wide rather than per attempt, so it works even while the list is empty.
     */
    public void setCallPriority(int callPriority) {
        this.callPriority = callPriority;
    }

    public void setRetryTime(int retryTime) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to setRetryTime");
            return;
        }
        attempts.get(attempts.size() - 1).retryTime = retryTime;
    }

    public void setWriteTimeout(int writeTimeout) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to setWriteTimeout");
            return;
        }
        attempts.get(attempts.size() - 1).writeTimeout = writeTimeout;
    }

    /**
     * 请求从开始到结束的时长
     */
    public long getTotalDuration() {
        // Returns 0 until an end stamp exists. For example, start 10000 and end 10350 give 350 ms.
        if (endElapsedTime <= 0) {
            return 0;
        }
        return endElapsedTime - startElapsedTime;
    }

    /**
     * Recreates the list if it is null. The first call returns 0, the second 1, and so on.
     */
    public int addAttempt() {
        if (attempts == null) {
            attempts = new ArrayList<>();
        }
        Attempt attempt = new Attempt();
        attempts.add(attempt);
        return attempts.size() - 1;
    }

    public String getConnectionKeepAlive(int index) {
        if (attempts == null || attempts.size() == 0) {
            return "";
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getConnAlive index error, index = %s, size = ", index, attempts.size());
            return "";
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return "";
        }
        return stats.connKeepAlive;
    }

    /**
     * NetStats from the HTTP layer is stored on the newest attempt. The indexed getters for DNS,
     * connect, header and body times, sizes, codes and IPs read from it.
     */
    public void setOkHttpStats(NetStats stats) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to setOkHttpStatisticsEntity");
            return;
        }
        attempts.get(attempts.size() - 1).netStats = stats;
    }

    /**
     * Stores whatever string is passed in; DefaultStatsRecorder.recordErrorMessage passes the
     * error message here.
     */
    public void setCallHashCode(String hashCode) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to setCallHashCode");
            return;
        }
        attempts.get(attempts.size() - 1).callHashCode = hashCode;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public long getConnectTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getConnectTime index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.connectTime;
    }

    public int getConnectionReused() {
        return connectionReused;
    }

    /**
     * Returns -1 when there are no attempts or the index is bad, as with the other timeout
     * getters.
     */
    public int getConnectTimeout(int index) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to getConnectTimeout");
            return -1;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getConnectTimeout index error, index = %s, size = ", index, attempts.size());
            return -1;
        }
        return attempts.get(index).connectTimeout;
    }

    public int getProtocolType() {
        return protocolType;
    }

    /**
     * Per-attempt DNS time reported by NetStats, separate from the request-wide getDnsDuration.
     */
    public long getDnsTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getDnsTime index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.dnsTime;
    }

    public int getDnsType(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getDnsType index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.dnsType;
    }

    /**
     * Time from the request-sent stamp to the first response or failure stamp. For example, sent
     * 2000 and response 2120 give 120; the result is 0 if either stamp is missing.
     */
    public long getServerDuration() {
        if (responseStartTime <= 0 || requestSentTime <= 0) {
            return 0;
        }
        return responseStartTime - requestSentTime;
    }

    public int getErrno(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getErrno index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.errno;
    }

    /**
     * Prefers the request-level exception, then the newest attempt's retryException, and returns
     * null if neither exists.
     */
    public Exception getException() {
        if (exception != null) {
            return exception;
        }
        return getLastException();
    }

    public long getSentBytes() {
        return sentBytes;
    }

    /**
     * A negative index selects the request-level failure through getException; otherwise the given
     * attempt's retry failure is used. Log.getStackTraceString yields an empty string for a null
     * throwable. The result is capped at 1024 characters, so a 3000-character trace keeps its
     * first 1024.
     */
    public String getStackTraceString(int index) {
        Throwable throwable = null;
        if (index < 0) { //非重试逻辑
            throwable = getException();
        } else { //重试逻辑
            throwable = getRetryException(index);
        }
        String str = Log.getStackTraceString(throwable);
        if (str.length() > 1024) {
            str = str.substring(0, 1024);
        }
        return str;
    }

    /**
     * Returns 0 for an empty list but -1 for a bad index, so callers can tell these cases apart.
     */
    public int getFallback(int index) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to getFallback");
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getFallback index error, index = %s, size = ", index, attempts.size());
            return -1;
        }
        return attempts.get(index).fallback;
    }

    /**
     * Unlike getDnsDuration and getConnectDuration, no unset check is made, so a missing stamp
     * enters the difference as 0.
     */
    public long getRequestDuration() {
        return requestEndTime - requestStartTime;
    }

    public int getHttpVersion() {
        return httpVersion;
    }

    /**
     * The host recorded in NetStats is preferred. On an empty list, a bad index or an attempt
     * without NetStats, the host is parsed from url instead.
     */
    public String getHost(int index) {
        if (attempts == null || attempts.size() == 0) {
            return Uri.parse(url).getHost();
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getHost index error, index = %s, size = ", index, attempts.size());
        } else {
            NetStats stats = attempts.get(index).netStats;
            if (stats != null) {
                return stats.host;
            }
        }
        return Uri.parse(url).getHost();
    }

    /**
     * Returns 0 for an empty list and -1 for a bad index; otherwise it returns the flag stored by
     * setLastRequest.
     */
    public int getLastRequest(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getLastRequest index error, index = %s, size = ", index, attempts.size());
            return -1;
        }
        return attempts.get(index).lastRequest;
    }

    /**
     * Returns 0 unless both connect stamps are set; for example, 3000 to 3045 gives 45.
     */
    public long getConnectDuration() {
        if (connectEndTime <= 0 || connectStartTime <= 0) {
            return 0;
        }
        return connectEndTime - connectStartTime;
    }

    /**
     * @return 结果码
     */
    public int getResultCode() {
        return resultCode;
    }

    public String getMethod(int index) {
        if (attempts == null || attempts.size() == 0) {
            return "";
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getMethod index error, index = %s, size = ", index, attempts.size());
            return "";
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return "";
        }
        return stats.method;
    }

    /**
     * Request-wide DNS duration from the recorder's own stamps, with the same zero rule as
     * getConnectDuration.
     */
    public long getDnsDuration() {
        if (dnsEndTime <= 0 || dnsStartTime <= 0) {
            return 0;
        }
        return dnsEndTime - dnsStartTime;
    }

    public long getNetworkLatencyTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getNetworkLatencyTime index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.networkLatencyTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getOkHttpTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getOkHttpTime index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.okHttpTime;
    }

    /**
     * Reads the newest attempt only and returns 0 when there are none.
     */
    public int getLastRequestTime() {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to getRequestTime");
            return 0;
        }
        return attempts.get(attempts.size() - 1).requestTime;
    }

    /**
     * Uses the same fallback order as getHost, but with the URL path.
     */
    public String getPath(int index) {
        if (attempts == null || attempts.size() == 0) {
            return Uri.parse(url).getPath();
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getPath index error, index = %s, size = ", index, attempts.size());
        } else {
            NetStats stats = attempts.get(index).netStats;
            if (stats != null) {
                return stats.path;
            }
        }
        return Uri.parse(url).getPath();
    }

    /**
     * Looks only at the newest attempt, so failures of earlier retries are ignored here.
     */
    public Exception getLastException() {
        if (attempts == null || attempts.size() == 0) {
            return null;
        }
        NetStats stats = attempts.get(attempts.size() - 1).netStats;
        if (stats == null) {
            return null;
        }
        return stats.retryException;
    }

    public String getProtoType(int index) {
        if (attempts == null || attempts.size() == 0) {
            return "";
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getProtoType index error, index = %s, size = ", index, attempts.size());
            return "";
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return "";
        }
        return stats.protoType;
    }

    public long getStartWallTime() {
        return startWallTime;
    }

    public String getProtoVersion(int index) {
        if (attempts == null || attempts.size() == 0) {
            return "";
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getProtoVersion index error, index = %s, size = ", index, attempts.size());
            return "";
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return "";
        }
        return stats.protoVersion;
    }

    /**
     * The newest attempt's server IP, or "" when there is no attempt or no NetStats.
     */
    public String getLastServerIp() {
        if (attempts == null || attempts.size() == 0) {
            return "";
        }
        NetStats stats = attempts.get(attempts.size() - 1).netStats;
        if (stats == null) {
            return "";
        }
        return stats.serverIp;
    }

    /**
     * Falls back to NetUtils.getQuery on url under the same conditions as getHost.
     */
    public String getQueryParam(int index) {
        if (attempts == null || attempts.size() == 0) {
            return NetUtils.getQuery(url);
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getQueryParam index error, index = %s, size = ", index, attempts.size());
        } else {
            NetStats stats = attempts.get(index).netStats;
            if (stats != null) {
                return stats.queryParam;
            }
        }
        return NetUtils.getQuery(url);
    }

    public int getSendStage() {
        return sendStage;
    }

    public int getReadTimeout(int index) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to getReadTimeout");
            return -1;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getReadTimeout index error, index = %s, size = ", index, attempts.size());
            return -1;
        }
        return attempts.get(index).readTimeout;
    }

    public long getRequestBodyTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getRequestBodyTime index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.requestBodyTime;
    }

    public long getRequestHeaderTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getRequestHeaderTime index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.requestHeaderTime;
    }

    /**
     * Request-wide IP given through setRemoteIp, separate from each attempt's serverIp.
     */
    public String getRemoteIp() {
        return remoteIp;
    }

    public long getRequestLength(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getRequestLength index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.requestLength;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /**
     * Returns 0 for an empty list but -1 for a bad index.
     */
    public int getRequestTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            NetLog.error("error to getRequestTime");
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getRequestTime index error, index = %s, size = ", index, attempts.size());
            return -1;
        }
        return attempts.get(index).requestTime;
    }

    /**
     * Returns false if there is a request-level exception or the newest attempt ended with a
     * retryException. If attempt 0 failed but attempt 1 succeeded, the result is true.
     */
    public boolean isSuccessful() {
        if (exception != null) {
            return false;
        }
        if (getLastException() != null) {
            return false;
        }
        return true;
    }

    /**
     * Sums the two parts. Each part returns 0 for a bad index, so the total is then 0.
     */
    public long getRequestHeaderAndBodyTime(int index) {
        return getRequestHeaderTime(index) + getRequestBodyTime(index);
    }

    /**
     * Per-attempt response code from NetStats, distinct from the request-wide resultCode.
     */
    public int getRespCode(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getRespCode index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.respCode;
    }

    public String getRespComp(int index) {
        if (attempts == null || attempts.size() == 0) {
            return "";
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getRespComp index error, index = %s, size = ", index, attempts.size());
            return "";
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return "";
        }
        return stats.respComp;
    }

    public long getResponseBodyTime(int index) {
        if (attempts == null || attempts.size() == 0) {
            return 0;
        }
        if (index < 0 || attempts.size() <= index) {
            NetLog.error("getResponseBodyTime index error, index = %s, size = ", index, attempts.size());
            return 0;
        }
        NetStats stats = attempts.get(index).netStats;
        if (stats == null) {
            return 0;
        }
        return stats.responseBodyTime;
    }

}
