/*
 * Describes one HTTP request and carries it from configuration to delivery. A request is
 * configured through the nested Builder and created with build, which copies the settings into a
 * new instance and picks a stats recorder. Sending works in one of two ways. send stores the
 * listener and hands the request to the HttpDnsContext queue, which later calls deliverResponse or
 * deliverError and then finish. execute instead runs performRequest on the calling thread and
 * returns the NetResponse directly. setResponseConverter turns the raw ParseContext into a typed
 * response. compareTo orders queued requests by priority and then by sequence. buildStatsMap
 * flattens the recorded per-attempt statistics into one map per attempt.
 */
package app.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.dns.CacheSetting;
import app.net.http.dns.IpResolver;
import app.dns.stats.NetStats;
import app.net.body.FormRequestBody;
import app.net.body.HttpRequestBody;
import app.net.cache.Cache;
import app.net.context.ParseContext;
import app.net.error.NetError;
import app.net.http.util.NetUtils;
import net.jalvovia.dispatch.ParseErrorListener;
import net.jalvovia.dispatch.RequestQueueListener;
import net.jalvovia.dispatch.RetryPolicy;
import net.jalvovia.listener.HeadersListener;
import net.jalvovia.listener.MultiHeadersListener;
import net.jalvovia.listener.ResponseListener;
import net.jalvovia.parser.BodyConverter;
import net.jalvovia.parser.ResponseParser;
import net.milevio.DefaultStatsRecorder;
import net.milevio.NoopStatsRecorder;
import net.milevio.RequestStats;
import net.milevio.StatsListener;
import net.milevio.StatsRecorder;
import net.milevio.TraceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents an http request.
 */

public class HttpRequest<T> implements Comparable<HttpRequest<T>> {


    /**
     * Builder defaults to GET, and toString prints the constant's name.
     */
    public enum HttpMethod2 {
        GET,
        POST,
        PUT,
        DELETE,
        HEAD,

    }

    /**
     * isCacheOnly treats ONLY_CACHE and CACHE_AND_NET alike and only when a cache key is present;
     * Builder.cache with ONLY_NET clears both key and time.
     */
    public enum CacheMode {
        ONLY_NET, //默认都是这种模式
        CACHE_AND_NET,
        ONLY_CACHE,
    }

    public enum AbortMode {
        DEFAULT,
        ABORT
    }

    /**
     * Declaration order matters: compareTo subtracts ordinals, so a later constant sorts ahead of
     * an earlier one, with IMMEDIATE first and LOW last.
     */
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE,
    }

    /**
     * Per-request log; send and execute call begin with the URL, and logMarker and finish record
     * markers into it.
     */
    final NetLog.Logger logger = new NetLog.Logger();
    private final HttpMethod2 method;
    /**
     * Computed once in the constructor from the builder's URL; setUrl does not recompute it.
     */
    private final int hashId;
    /**
     * Copied from the builder: skipCache from debug (enableDebug), forwardEnabled from cacheWrite,
     * retryOnFailure from recacheSkipped; delivered starts false and is written by setSkipped.
     */
    private boolean delivered, skipCache, forwardEnabled, retryOnFailure;
    private boolean canceled = false;
    /**
     * Written by cancel and read by isReady.
     */
    private boolean noDeliver = false;
    private RequestQueueListener requestListener;
    private ResponseListener<T> responseListener;
    private CacheMode cacheMode;
    private long startTime;
    // Cache tag for an ongoing request.
    private String traceId;
    /**
     * Optional; when null, setResponseConverter asks HttpDnsContext for a converter matching
     * responseClass.
     */
    private BodyConverter<T> converter;
    /**
     * Stays null until setSequence; getSequence maps null to 0, but compareTo subtracts the raw
     * fields, so both requests need a sequence before they are compared.
     */
    private Integer sequence;

    private Cache.CacheEntry cacheEntry = null;

    private boolean shared;

    private Class<T> responseClass;

    private String bodyCharset = "";

    private HttpRequestBody body = null;
    private String module = "";
    private AbortMode abortMode = AbortMode.DEFAULT;

    public StatsRecorder getStats() {
        return stats;
    }

    /**
     * Taken from Builder.cacheControl and only exposed through getCacheControl.
     */
    private IpResolver cacheControl = null;
    private CacheSetting cacheSetting = null;
    /**
     * Zero means no code recorded; setErrorCode overwrites it, and deliverError substitutes a
     * fixed fallback only while it is still zero.
     */
    private int errorCode = 0;
    private String originUrl;


    /**
     * Looper of the creating thread, or the main looper if it has none.
     */
    private Looper looper;

    /**
     * Builder always creates one, and getTimeoutMs dereferences it without a null check.
     */
    private RetryPolicy retryPolicy;

    /**
     * The priority of this request.
     */
    private Priority priority;

    /**
     * Headers
     */
    private Map<String, String> headers;
    /**
     * Set only through setRetryLimit, not by the builder.
     */
    private int retryLimit;
    /**
     * Holds the builder's params (form fields, not headers); getBody turns a non-empty map into a
     * FormRequestBody.
     */
    private Map<String, String> extraHeaders;

    private int failCount = 0;
    private String url;

    /**
     * Null until setNetStats; getNetStatsString, getStatsEntries and setErrorCode all tolerate
     * null.
     */
    private NetStats netStats = null;

    /**
     * Set from the builder and also overwritten by setNoDeliver.
     */
    private boolean silent = false;
    private String tag = null;
    private TraceInfo trace = null;
    /**
     * Never null once the constructor finishes, so finish and buildStatsMap use it without checks.
     */
    StatsRecorder stats = null;
    private int attempts;
    /**
     * Set by setError; finish uses its presence to choose between recording a failure and
     * recording a normal finish.
     */
    private NetError error;
    private boolean connectionReused;


    /**
     * Package-private; build is the entry point. The headers map and retry policy are assigned by
     * reference, so addHeader below writes into the builder's map as well.
     */
    HttpRequest(Builder<T> builder, Class<T> responseClass) {
        this.method = builder.method;
        this.url = builder.url;
        this.retryPolicy = builder.retryPolicy;
        this.cacheMode = builder.cacheMode;
        this.originUrl = builder.originUrl;
        this.hashId = hashHost(url);
        this.priority = builder.priority;
        this.headers = builder.headers;
        this.responseClass = responseClass;
        this.traceId = builder.cacheKey;
        this.startTime = builder.cacheTime;
        this.shared = builder.shared;
        // Captures the looper of the constructing thread, falling back to the main looper for
        // threads without one.
        this.looper = (Looper.myLooper() != null) ? Looper.myLooper() : Looper.getMainLooper();
        this.delivered = false;
        this.skipCache = builder.debug;
        this.forwardEnabled = builder.cacheWrite;
        this.retryOnFailure = builder.recacheSkipped;
        this.converter = builder.converter;
        this.extraHeaders = builder.params;
        this.abortMode = builder.abortMode;
        this.attempts = 0;

        // Goes through addHeader, which never overwrites, so a Connection header set with
        // Builder.header wins over the keepAlive flag.
        addHeader("Connection", builder.keepAlive ? "Keep-Alive" : "close");
        cacheControl = builder.cacheControl;
        cacheSetting = builder.cacheSetting;
        body = builder.body;

        this.tag = builder.tag;
        this.trace = builder.trace;
        this.silent = builder.silent;

        // Uses a recording implementation when the context has a stats provider and a no-op one
        // otherwise.
        if (HttpDnsContext.getInstance().getStatsProvider() != null) {
            StatsListener listener = HttpDnsContext.getInstance().getStatsProvider().getStatsListener();
            stats = new DefaultStatsRecorder(this, listener);
        } else {
            stats = new NoopStatsRecorder();
        }
    }

    private static int hashHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String h = uri.getHost();
                if (h != null) {
                    return h.hashCode();
                }
            }
        }
        return 0;
    }

    /**
     * Lazy: an explicit body always wins; otherwise non-empty params become a FormRequestBody that
     * is cached in the field, so later calls return the same object. getBodyContentType and
     * getBodyEncoding read the field directly and see the form body only after this has run.
     */
    public HttpRequestBody getBody() {
        if (body != null) {
            return body;
        }
        if (extraHeaders != null && extraHeaders.size() > 0) {
            body = new FormRequestBody(extraHeaders);
        }
        return body;
    }

    public Priority getPriority() {
        return priority;
    }

    public int getFailCount() {
        return failCount;
    }

    public AbortMode getAbortMode() {
        return abortMode;
    }

    public CacheSetting getCacheSetting() {
        return cacheSetting;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Null-safe view of sequence: an unset sequence reads as 0.
     */
    public int getSequence() {
        if (sequence == null) {
            return 0;
        }
        return sequence;
    }

    public NetStats getNetStatsObject() {
        return netStats;
    }

    public int getAttempts() {
        return attempts;
    }

    /**
     * Delegates to the retry policy configured by the builder.
     */
    public final int getTimeoutMs() {
        return retryPolicy.getTimeoutMs();
    }

    public String getTag() {
        return tag;
    }

    public int getHashId() {
        return hashId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isReady() {
        return noDeliver;
    }

    /**
     * && binds tighter than ||. This is true when a supplied converter is a ResponseParser, or
     * when there is no converter and responseClass is String or JSONObject. For example, a null
     * converter with JSONObject gives true, and a plain BodyConverter gives false whatever the
     * class.
     */
    public boolean isStringOrJson() {
        return (converter != null) && (converter instanceof ResponseParser) ||
                (converter == null) && ((responseClass == String.class) || (responseClass == JSONObject.class));
    }

    public boolean isSkipCache() {
        return skipCache;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * True when there is no retry policy or it reports itself default, and no failures are
     * counted.
     */
    public boolean isDefaultConfig() {
        return (retryPolicy == null || retryPolicy.isDefault()) && getFailCount() == 0;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isDelivered() {
        return delivered;
    }

    /**
     * Stream responses bypass conversion in setResponseConverter, and build forces them to
     * ONLY_NET.
     */
    public boolean isStreamResponse() {
        return responseClass == InputStream.class;
    }

    public void cancel() {
        noDeliver = true;
    }

    /**
     * A cache mode alone is not enough; the key stored in traceId must also be non-empty.
     */
    public final boolean isCacheOnly() {
        return (cacheMode == CacheMode.ONLY_CACHE || cacheMode == CacheMode.CACHE_AND_NET)
                && !TextUtils.isEmpty(traceId);
    }

    public boolean isShared() {
        return shared;
    }

    /**
     * Chooses one of three paths: a stream request returns the context's stream unparsed; a
     * supplied converter is used; otherwise the context's default for responseClass is used. Each
     * converter either parses the decoded text, when it is a ResponseParser for a string or JSON
     * result, or converts the raw bytes. The charset always comes from the response headers.
     */
    @SuppressWarnings("unchecked")
    public NetResponse<T> setResponseConverter(ParseContext context) throws IOException {
        Object parsed;

        // Streams skip parsing so the body is not consumed before the listener gets it.
        if (isStreamResponse()) {
            parsed = context.stream;
        } else if (converter != null) {
            if (!isStringOrJson()) {
                parsed = converter.convert(context.data, NetUtils.parseCharset(context.headers));
            } else {
                ResponseParser<T> resp = ((ResponseParser<T>) converter);
                parsed = resp.parse(context.text, NetUtils.parseCharset(context.headers));
            }
        } else {
            BodyConverter<T> conv = HttpDnsContext.getInstance().getConverter(null, responseClass);
            // The instanceof check keeps the cast below valid when the default converter for a
            // String or JSONObject class is not a ResponseParser; such a converter falls back to
            // bytes.
            if (!isStringOrJson() || !(conv instanceof ResponseParser)) {
                parsed = conv.convert(context.data, NetUtils.parseCharset(context.headers));
            } else {
                ResponseParser<T> resp = ((ResponseParser<T>) conv);
                parsed = resp.parse(context.text, NetUtils.parseCharset(context.headers));
            }
        }

        // Wraps the value with cache metadata parsed from the context and the status, timing, ETag
        // and content-type values copied from it.
        return NetResponse.of((T) parsed,
                NetUtils.parseCacheHeaders(context),
                context.statusCode,
                context.receivedAt,
                context.ttl,
                context.etag,
                context.contentType,
                context.statusText);
    }

    /**
     * The field is always overwritten, but NetStats keeps the first non-zero code. For example,
     * setErrorCode(5) then setErrorCode(7) leaves the field at 7 and the stats at 5.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        NetStats stats = getNetStatsObject();
        if (stats != null && stats.errorCode == 0) {
            stats.errorCode = errorCode;
        }
    }

    public void setRequestListener(RequestQueueListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Queues this request and delivers the result to the given listener.
     *
     * @param responseListener receives the response or the error
     */
    public void send(ResponseListener<T> responseListener) {
        /*网络请求前，判断URL*/
        if (TextUtils.isEmpty(url)) {
            // An empty URL drops the request silently; the listener is never called.
            NetLog.log("request url is empty, so discard this request");
            return;
        }
        // Stored before queueing so it is already in place when the context delivers a result.
        this.responseListener = responseListener;
        logger.begin(getUrl());
        HttpDnsContext.getInstance().addRequest(this);
    }


    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    /**
     * Every global parse listener is told of the response with a null error, even when the
     * response itself is null.
     */
    public void deliverResponse(NetResponse<T> response) {

        /*notify network parse result*/
        ArrayList<ParseErrorListener> errorListeners = HttpDnsContext.getInstance().getErrorListeners();
        if (errorListeners != null) {
            for (ParseErrorListener l : errorListeners) {
                l.onParseError(this, response, null);
            }
        }
        ResponseListener<T> listener = responseListener;
        if (listener != null && response != null) {
            try {
                // Header-aware listener types receive the whole NetResponse (status, headers,
                // cache data); a plain listener receives only the parsed value.
                if (listener instanceof HeadersListener) {
                    HeadersListener<T> r = (HeadersListener<T>) listener;
                    r.deliverResponse(response);
                } else if (listener instanceof MultiHeadersListener) {
                    MultiHeadersListener<T> r = (MultiHeadersListener<T>) listener;
                    r.deliverResponse(response);
                } else {
                    listener.onResponse(response.value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deliverError(NetError error) {
        /*notify network parse result*/
        ArrayList<ParseErrorListener> errorListeners = HttpDnsContext.getInstance().getErrorListeners();
        if (errorListeners != null) {
            for (ParseErrorListener l : errorListeners) {
                l.onParseError(this, null, error);
            }
        }

        // The fallback is set after the global listeners run, and the listener's own exceptions
        // are not caught here.
        if (errorCode == 0) { //如果已经有错误码，则不重新设置
            errorCode = 80010001;
        }
        ResponseListener<T> listener = responseListener;
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    /** The error that ended this request, kept before it is posted. */
    public void setError(NetError error) {
        // finish reads this to decide how the outcome is recorded in stats.
        this.error = error;
    }

    public NetError getError() {
        return error;
    }

    public void setConnectionReused(boolean reused) {
        this.connectionReused = reused;
    }

    public boolean isConnectionReused() {
        return connectionReused;
    }

    public void setNetStats(NetStats stats) {
        netStats = stats;
    }

    /**
     * Does nothing unless logging is enabled, and records the tag with the current thread id.
     */
    public void logMarker(String tag) {
        if (NetLog.Logger.enabled) {
            /*it will show where the request is*/
            logger.record(tag, Thread.currentThread().getId());
        }
    }

    /**
     * Adds header to the request if it is not set yet
     *
     * @param key   Key
     * @param value Value
     */
    public void addHeader(String key, String value) {
        // Ignores empty keys or values and never replaces an existing entry; Builder.header, by
        // contrast, overwrites.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && headers.get(key) == null) {
            headers.put(key, value);
        }
    }

    /**
     * Writes the silent flag that isSilent returns.
     */
    public void setNoDeliver(boolean noResponse) {
        this.silent = noResponse;
    }

    public boolean shouldRetryOnFailure() {
        return retryOnFailure;
    }

    /**
     * Form-URL-encodes each entry as key=value&, keeping the trailing '&' and following the map's
     * iteration order. For example, {a:"1 2"} in UTF-8 yields "a=1+2&". An unsupported encoding is
     * rethrown unchecked.
     */
    public byte[] encodeParams(Map<String, String> params, String encoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(
                        entry.getKey(), encoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(
                        entry.getValue(), encoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        }
    }

    /**
     * Comparison of two requests : Priority & sequence
     *
     * @return one of the three values : int
     */
    @Override
    public int compareTo(HttpRequest<T> other) {
        /*reverse the order of comparison*/
        Priority left = this.getPriority();
        // Example: this HIGH (ordinal 2) against NORMAL (ordinal 1) gives 1 - 2 = -1, so this
        // sorts first. With equal priorities and sequences 3 and 5, it gives -2, so the earlier
        // sequence comes first.
        Priority right = other.getPriority();

        // High-priority requests are "lesser" so they are sorted to the front.
        // Equal priorities are sorted by sequence number to provide FIFO ordering.
        return left == right ? //compare two priority
                sequence - other.sequence :
                right.ordinal() - left.ordinal();
    }

    /**
     * Returns the same instance so a call can sit inside a return or throw expression.
     */
    public NetError reportError(NetError error) {
        HttpDnsContext.getInstance().reportError(this, error);
        return error;
    }

    public void setRetryLimit(int limit) {
        this.retryLimit = limit;
    }


    /**
     * Records the outcome, tells the queue listener, and then logs. The tag parameter shadows the
     * tag field.
     */
    public void finish(final String tag) {
        if (error != null) {
            stats.recordFailure(error);
        } else {
            stats.recordFinish();
        }
        RequestQueueListener listener = requestListener;
        if (listener != null) {
            listener.onFinish(this);
        }

        if (NetLog.Logger.enabled) {
            final long threadId = Thread.currentThread().getId();
            // Off the main thread, logging is posted to the main looper. It carries the thread id
            // captured here, so the log names the finishing thread rather than the main one.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new FinishTask(this, tag, threadId));
            } else {
                logMarker(getNetStatsString());
                logger.record(tag, threadId);
                logger.append(toString());
            }
        }
    }

    public void setSkipped(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isForwardEnabled() {
        return forwardEnabled;
    }

    /**
     * Synchronous path, run on the calling thread. It returns null only for an empty URL. It never
     * touches responseListener, deliverResponse or finish; only the global parse listeners hear
     * the result.
     */
    public NetResponse<T> execute() {
        if (TextUtils.isEmpty(url)) {
            NetLog.log("request url is empty, so discard this request");
            return null;
        }

        // Activates the logger; send does not call this.
        logger.setActive(true);
        logger.begin(getUrl());
        NetResponse<T> response = null;

        try {
            ParseContext context = HttpDnsContext.getInstance().performRequest(this);
            // A non-successful status is still a returned response, and its error carries the
            // context and status code.
            if (context.isSuccessful()) {
                response = setResponseConverter(context);
            } else {
                NetError error = null;
                error = new NetError(context, "error " + context.statusCode);
                response = NetResponse.ofError(error, context.statusCode, context.statusText);
            }
        } catch (NetError exception) {
            // A NetError thrown by the context gets status -1; any other exception is wrapped in a
            // new NetError with the same status.
            response = NetResponse.ofError(exception, -1);
        } catch (Exception exception) {
            response = NetResponse.ofError(new NetError(exception), -1);
        }

        /*notify network parse result*/
        ArrayList<ParseErrorListener> errorListeners = HttpDnsContext.getInstance().getErrorListeners();
        if (errorListeners != null) {
            for (ParseErrorListener l : errorListeners) {
                // Each listener receives either the response or its error, never both.
                if (response.error == null) {
                    l.onParseError(this, response, null);
                } else {
                    l.onParseError(this, null, response.error);
                }
            }
        }
        return response;
    }


    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }


    /**
     * Empty values are ignored; hashId keeps the hash of the original host.
     */
    public void setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
    }


    /**
     * Builds one map per attempt, counted by entity.getLastRequestTime(), so a count of 0 gives an
     * empty list. Keys read with the index i vary per attempt; the others repeat the same
     * request-wide value in every map.
     */
    public List<HashMap<String, Object>> buildStatsMap() {
        List<HashMap<String, Object>> mStatsMapList = new ArrayList<HashMap<String, Object>>();

        StatsRecorder recorder = getStats();
        RequestStats entity = recorder.getEntity();

        int size = entity.getLastRequestTime();
        boolean statsSuccess = false;

        int lastIndex = size - 1;

        for (int i = 0; i < size; i++) {
            //单次请求成功
            statsSuccess = (i == (size - 1) ? entity.isSuccessful() : entity.isAttemptSuccessful(i));
            HashMap<String, Object> feMap = new HashMap<String, Object>();

            feMap.put("proto", entity.getProtoType(i));
            feMap.put("protov", entity.getProtoVersion(i));
            feMap.put("host", entity.getHost(i));
            feMap.put("path", entity.getPath(i));
            feMap.put("query", entity.getQueryParam(i));
            feMap.put("method", entity.getMethod(i));
            feMap.put("server_ip", entity.getServerIp(i));
            feMap.put("comp", entity.getRespComp(i));
            feMap.put("conn", entity.getConnectionKeepAlive(i));
            feMap.put("http_code", entity.getRespCode(i));
            feMap.put("req_len", entity.getRequestLength(i));
            feMap.put("resp_len", entity.getResponseLength(i));
            feMap.put("start_tp", entity.getStartWallTime());
            feMap.put("total_tm", entity.getOkHttpTime(i));
            feMap.put("dns_tm", entity.getDnsTime(i));
            feMap.put("tcpconn_tm", entity.getConnectTime(i));
            feMap.put("ssl_tm", entity.getSecConnectTime(i));
            feMap.put("req_tm", entity.getRequestHeaderAndBodyTime(i));
            feMap.put("biz_queue_s", entity.getResultCode());
            feMap.put("biz_queue_t", entity.getDnsDuration());
            feMap.put("biz_interceptor_tm", entity.getRequestDuration());
            feMap.put("biz_total_tm", entity.getTotalDuration());
            feMap.put("biz_parse_tm", entity.getConnectDuration());
            feMap.put("biz_deliver_tm", entity.getServerDuration());
            feMap.put("biz_retry", entity.getRetryTime(i));
            feMap.put("biz_fallback", entity.getFallback(i));
            feMap.put("biz_success", statsSuccess ? 1 : 0);
            feMap.put("biz_sys_start_t", entity.getSentBytes());
            feMap.put("biz_cancel", entity.getConnectionReused());
            feMap.put("biz_sync", entity.getSendStage());
            // The final attempt reads the stack trace at index -1 instead of its own index.
            feMap.put("biz_err", i < lastIndex ? entity.getStackTraceString(i) : entity.getStackTraceString(-1));
            feMap.put("biz_sequence", entity.getErrorCode());
            feMap.put("biz_respbody_tm", entity.getResponseBodyTime(i));
            feMap.put("biz_resphead_tm", entity.getResponseHeaderTime(i));
            feMap.put("biz_latency_tm", entity.getNetworkLatencyTime(i));
            feMap.put("bmaxth", entity.getHttpVersion());
            feMap.put("bcurth", entity.getProtocolType());
            feMap.put("bactth", entity.getRetryLimit());
            // The final attempt reports this request's errorCode; earlier ones report their
            // recorded errno.
            feMap.put("berrno", i < lastIndex ? entity.getErrno(i) : this.getErrorCode());
            feMap.put("btimeoutc", entity.getConnectTimeout(i));
            feMap.put("btimeoutr", entity.getReadTimeout(i));
            feMap.put("btimeoutw", entity.getWriteTimeout(i));
            feMap.put("breqtime", entity.getRequestTime(i));
            feMap.put("blastreq", entity.getLastRequest(i));
            feMap.put("bdnstype", entity.getDnsType(i));
            feMap.put("btraceid", entity.getRemoteIp());
            feMap.put("bstream", entity.getStreamNum(i));
            feMap.put("bcache", entity.isFromCache() ? 1 : 0);
            mStatsMapList.add(feMap);
        }
        return mStatsMapList;
    }


    /**
     * Package-private; the public API only reads attempts.
     */
    void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    /**
     * Without a body, this reports the URL-encoded form type that matches encodeParams.
     */
    public String getBodyContentType() {
        return body == null ? "application/x-www-form-urlencoded; charset=UTF-8" : body.getContentType();
    }

    public Cache.CacheEntry getCacheEntry() {
        return cacheEntry;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Never null; a missing cache key reads as an empty string.
     */
    public String getTraceId() {
        return traceId == null ? "" : traceId;
    }

    public final CacheMode getCacheMode() {
        return cacheMode;
    }

    public BodyConverter<T> getConverter() {
        return converter;
    }

    public String getNetStatsString() {
        return netStats != null ? netStats.toString() : "";
    }

    public IpResolver getCacheControl() {
        return cacheControl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public JSONArray getStatsEntries() {
        return netStats != null ? netStats.statsEntries : null;
    }


    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * This text is appended to the log by finish.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append("mCanceled:").append(canceled ? "[YES] " : "[NO] ")
                .append(" url:").append(getUrl())
                .append(" priority:").append(getPriority())
                .append(" seqence:").append(sequence)
                .append(" module:").append(module)
                .append(" method:").append(method.name())
                .append(" isDefault:").append(isDefaultConfig()).toString();
    }

    public Looper getLooper() {
        return looper;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public HttpMethod2 getMethod() {
        return method;
    }

    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    /**
     * Returns null when no body is set.
     */
    public String getBodyEncoding() {
        if (body != null) {
            return body.getEncoding();
        }
        return null;
    }

    public TraceInfo getTrace() {
        return trace;
    }

    /**
     * The Builder class is aimed to build
     * http requestObject satisfied
     */
    public static class Builder<T> {
        private String url;
        private CacheMode cacheMode;
        /**
         * cacheTime and cacheKey become the request's startTime and traceId; cache with ONLY_NET
         * zeroes and clears them.
         */
        private long cacheTime;
        private String cacheKey;
        private String originUrl;

        private Priority priority;

        /**
         * Headers
         */
        private Map<String, String> headers;
        private String charset;
        private HttpMethod2 method;
        /**
         * debug becomes the request's skipCache flag, set by enableDebug.
         */
        private boolean debug = false;
        private boolean shared;
        /**
         * cacheWrite becomes forwardEnabled, and recacheSkipped becomes retryOnFailure.
         */
        private boolean cacheWrite = true;
        private boolean recacheSkipped = false;
        private BodyConverter<T> converter;
        private Map<String, String> params;
        private AbortMode abortMode = AbortMode.DEFAULT;

        private boolean keepAlive = true;
        private IpResolver cacheControl = null;
        private CacheSetting cacheSetting = null;

        private HttpRequestBody body = null;

        private String tag = null;

        private TraceInfo trace = null;
        private boolean silent = false;

        private RetryPolicy retryPolicy;

        /**
         * Defaults are GET, ONLY_NET, NORMAL priority, a fresh RetryPolicy, an empty origin URL
         * and an empty header map.
         */
        public Builder() {
            charset = "UTF-8";

            method = HttpMethod2.GET;
            debug = false;
            cacheWrite = true;
            cacheMode = CacheMode.ONLY_NET;
            retryPolicy = new RetryPolicy();
            priority = Priority.NORMAL;
            originUrl = "";

            headers = new HashMap<String, String>(3);
        }

        public Builder<T> skipRecache() {
            recacheSkipped = true;
            return this;
        }

        /**
         * Sets only the read timeout; the overall timeout comes from retryPolicy().
         */
        public Builder<T> timeout(int read) {
            if (retryPolicy != null) {
                retryPolicy.setReadTimeoutMs(read);
            }
            return this;
        }

        /**
         * Non-positive arguments leave the current values. For example, retryPolicy(5000, 0, 0)
         * changes only the timeout.
         */
        public Builder<T> retryPolicy(int timeout, int retry, int backoff) {
            if (timeout > 0) {
                retryPolicy.setTimeoutMs(timeout);
            }
            if (retry > 0) {
                retryPolicy.setMaxRetries(retry);
            }
            if (backoff > 0) {
                retryPolicy.setBackoffMs(backoff);
            }
            return this;
        }

        public Builder<T> converter(BodyConverter<T> converter) {
            this.converter = converter;
            return this;
        }

        /**
         * ONLY_NET wipes the key and time, so isCacheOnly stays false. cache(ONLY_CACHE, "k", 60)
         * keeps both.
         */
        public Builder<T> cache(CacheMode cacheMode, String cacheKey, long cacheTime) {
            this.cacheMode = cacheMode;
            this.cacheTime = cacheTime;
            this.cacheKey = cacheKey;
            if (cacheMode == CacheMode.ONLY_NET) {
                this.cacheTime = 0;
                this.cacheKey = "";
            }
            return this;
        }

        public Builder<T> method(HttpMethod2 method) {
            this.method = method;
            return this;
        }

        public Builder<T> body(HttpRequestBody body) {
            this.body = body;
            return this;
        }

        public Builder<T> cacheControl(IpResolver ipResolver) {
            this.cacheControl = ipResolver;
            return this;
        }

        /**
         * set http url for request.
         *
         * @param urlWithQuery may passed query
         *
         * @return Builder
         */
        public Builder<T> url(String urlWithQuery) {
            // A null or empty URL throws in debug mode and is otherwise logged and stored, so send
            // and execute later drop the request.
            if (urlWithQuery == null) {
                if (NetLog.debug) {
                    throw new NullPointerException("url==null");
                } else {
                    NetLog.log("url==null");
                }
                url = urlWithQuery;
            } else if (urlWithQuery.length() == 0) {
                if (NetLog.debug) {
                    throw new IllegalArgumentException("url length==0");
                } else {
                    NetLog.log("url length==0");
                }
                url = urlWithQuery;
            } else {
                if (urlWithQuery.regionMatches(true, 0, "ws:", 0, 3)) {
                    urlWithQuery = "http:" + urlWithQuery.substring(3);
                } else if (urlWithQuery.regionMatches(true, 0, "wss:", 0, 4)) {
                    urlWithQuery = "https:" + urlWithQuery.substring(4);
                }

                if (!urlWithQuery.startsWith("http")) {
                    urlWithQuery = "http://" + urlWithQuery;
                }
                url = urlWithQuery;
                // originUrl keeps the first non-empty URL given; later calls change only url.
                if (TextUtils.isEmpty(originUrl)) {
                    originUrl = urlWithQuery;
                }
            }
            return this;
        }


        /**
         * Adds header to builders for multiple request processes
         *
         * @param key   Key
         * @param value Value
         *
         * @return Builder
         */
        public Builder<T> header(String key, String value) {
            // Overwrites any existing value; empty keys or values are ignored.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                headers.put(key, value);
            }
            return this;
        }

        /**
         * Adds headers to builders for multiple request processes
         *
         * @return Builder
         */
        public Builder<T> headers(Map<String, String> headers) {
            // Replaces the map wholesale, dropping earlier header calls. The map is kept by
            // reference, so the request's addHeader later writes into it.
            if (headers != null) {
                this.headers = headers;
            }
            return this;
        }

        /**
         * Toggles retrying on the shared policy object without changing its counts or timeouts.
         */
        public Builder<T> setRetry(boolean retry) {
            if (retryPolicy != null) {
                retryPolicy.setRetryEnabled(retry);
            }
            return this;
        }

        /**
         * Each call makes a new request, but all of them share this builder's headers map and
         * RetryPolicy object.
         */
        public HttpRequest<T> build(Class<T> clazz) {
            // Forces ONLY_NET for stream results, clearing any cache key and time set earlier.
            if (clazz == InputStream.class) { //如果是返回流的，则不处理缓存
                cache(CacheMode.ONLY_NET, "", 0);
            }
            return new HttpRequest<T>(this, clazz);
        }

        /**
         * Sets the flag the request exposes as isSkipCache.
         */
        public Builder<T> enableDebug() {
            debug = true;
            return this;
        }

        /**
         * An empty name is ignored, and a null or empty value is stored as "". The map is created
         * on first use and later becomes the form body.
         */
        public Builder<T> addParam(String header, String parameter) {
            if (!TextUtils.isEmpty(header)) {
                if (TextUtils.isEmpty(parameter)) {
                    parameter = "";
                }

                if (params == null) {
                    params = new HashMap<>();
                }
                params.put(header, parameter);
            }
            return this;
        }

        /**
         * Replaces any params added with addParam; null is ignored.
         */
        public Builder<T> params(Map<String, String> params) {
            if (params != null) {
                this.params = params;
            }
            return this;
        }

        /**
         * Turns off the flag the request exposes as isForwardEnabled.
         */
        public Builder<T> disableCacheWrite() {
            cacheWrite = false;
            return this;
        }
    }
}
