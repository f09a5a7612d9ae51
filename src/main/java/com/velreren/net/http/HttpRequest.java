/*
 * Holds one request's settings, copied from HttpRequestBuilder by the package-private constructor,
 * and hands itself to the engine that NetEngine returns. sendRequest records the callback and the
 * sending thread's looper before enqueueing, so the engine can read them through the getters;
 * execute leaves both unset. The engine can then store what it learns through the setters (call,
 * stats entries, request entity). The builder's defaults are GET, cache mode ONLY_NET with caching
 * allowed, no retries, timeouts of 0, and String as the result type when no parser is given.
 */
package com.velreren.net.http;

import android.os.Looper;

import com.velreren.net.core.NetEngine;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * A request of the network library, built with HttpRequestBuilder and sent through the engine set
 * on NetEngine: sendRequest answers through the callback (on the looper of the sending thread, or
 * the main one), execute answers on the calling thread.
 */
public class HttpRequest<T> {

    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD
    }

    public enum CacheMode {
        ONLY_NET, CACHE_AND_NET, ONLY_CACHE
    }

    private final String url;
    private final HttpMethod method;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final HttpBody body;
    private final BodyParser<T> bodyParser;
    private final Class<T> responseType;
    private final CacheMode cacheMode;
    private final String cacheKey;
    private final long cacheExpireTime;
    private final boolean shouldCache;
    private final boolean retry;
    private final int retryTimes;
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;
    private final HostResolver hostResolver;
    private final boolean autoAddParams;
    private final boolean deliverOnCurrentThread;
    private final boolean debug;

    private ResponseCallback<T> callback;
    private Looper callbackLooper;
    private Call call;
    private Object netRequest;
    private JSONArray statsEntries;
    private RequestEntity requestEntity;

    HttpRequest(HttpRequestBuilder<T> builder) {
        url = builder.url;
        method = builder.method;
        // The param and header maps are the builder's own objects, not copies, so adding to the
        // builder after build() also changes this request.
        params = builder.params;
        headers = builder.headers;
        body = builder.body;
        bodyParser = builder.bodyParser;
        responseType = builder.responseType;
        cacheMode = builder.cacheMode;
        cacheKey = builder.cacheKey;
        cacheExpireTime = builder.cacheExpireTime;
        shouldCache = builder.shouldCache;
        // retry is derived, not set: retryTimes(3) gives true, while 0 or a negative count gives
        // false.
        retry = builder.retryTimes > 0;
        retryTimes = builder.retryTimes;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        hostResolver = builder.hostResolver;
        autoAddParams = builder.autoAddParams;
        // The builder's callbackOnWorkThread flag is kept here under another name and read through
        // shouldDeliverOnCurrentThread.
        deliverOnCurrentThread = builder.callbackOnWorkThread;
        debug = builder.debug;
    }

    /**
     * Sends the request; the callback hears the answer.
     */
    public void sendRequest(ResponseCallback<T> callback) {
        // Both fields must be set before enqueue, because the engine may answer from another
        // thread and reads them through getCallback and getCallbackLooper. myLooper() is null on a
        // thread with no looper, and calling again replaces the earlier callback.
        this.callback = callback;
        this.callbackLooper = Looper.myLooper();
        // getEngine() builds a default OkHttp engine on first use when none was set, so this works
        // even if setStackAdapter was never called.
        NetEngine.getInstance().getEngine().enqueue(this);
    }

    /**
     * Sends the request and waits for the answer.
     */
    public HttpResponse<T> execute() {
        // The callback and looper stay null on this path, and the answer comes back only as the
        // returned HttpResponse.
        return NetEngine.getInstance().getEngine().execute(this);
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpBody getBody() {
        return body;
    }

    public BodyParser<T> getBodyParser() {
        return bodyParser;
    }

    public Class<T> getResponseType() {
        return responseType;
    }

    public ResponseCallback<T> getCallback() {
        return callback;
    }

    public Looper getCallbackLooper() {
        return callbackLooper;
    }

    public boolean shouldDeliverOnCurrentThread() {
        return deliverOnCurrentThread;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public long getCacheExpireTime() {
        return cacheExpireTime;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    /**
     * Always the inverse of shouldCache, so disableCache(true) makes this true.
     */
    public boolean isSkipRecache() {
        return !shouldCache;
    }

    public boolean getRetry() {
        return retry;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    /** The read timeout in ms, 0 for the client's own. */
    public int getTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public HostResolver getHostResolver() {
        return hostResolver;
    }

    public boolean isAutoAddParams() {
        return autoAddParams;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setNetRequest(Object netRequest) {
        this.netRequest = netRequest;
    }

    public JSONArray getStatsEntries() {
        return statsEntries;
    }

    public void setStatsEntries(JSONArray statsEntries) {
        this.statsEntries = statsEntries;
    }

    public RequestEntity getRequestEntity() {
        return requestEntity;
    }

    public void setRequestEntity(RequestEntity requestEntity) {
        this.requestEntity = requestEntity;
    }

    @Override
    public String toString() {
        // Gives the method and the url, e.g. GET with url "/list" becomes "GET /list".
        return method + " " + url;
    }

    /**
     * Collects settings through chained setters; every field starts at its default, and only
     * build() fills anything in.
     */
    public static class HttpRequestBuilder<T> {
        String url;
        HttpMethod method = HttpMethod.GET;
        /**
         * The LinkedHashMap keeps params in the order they were added, while the header HashMap
         * keeps no order.
         */
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        HttpBody body;
        BodyParser<T> bodyParser;
        Class<T> responseType;
        CacheMode cacheMode = CacheMode.ONLY_NET;
        String cacheKey = "";
        long cacheExpireTime;
        /**
         * Caching stays allowed unless disableCache(true) is called.
         */
        boolean shouldCache = true;
        int retryTimes;
        int connectTimeout;
        int readTimeout;
        int writeTimeout;
        HostResolver hostResolver;
        boolean autoAddParams;
        boolean callbackOnWorkThread;
        boolean debug;

        public HttpRequestBuilder<T> url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder<T> method(HttpMethod method) {
            this.method = method;
            return this;
        }

        public HttpRequestBuilder<T> addParam(String key, String value) {
            if (key != null) {
                // A null key is dropped and a null value becomes an empty string, so no stored
                // param is null. A repeated key replaces the earlier value but keeps its first
                // position.
                params.put(key, value == null ? "" : value);
            }
            return this;
        }

        public HttpRequestBuilder<T> addHeader(String key, String value) {
            // Unlike addParam, a header with a null key or a null value is dropped entirely; a
            // repeated key replaces the earlier value.
            if (key != null && value != null) {
                headers.put(key, value);
            }
            return this;
        }

        public HttpRequestBuilder<T> body(HttpBody body) {
            this.body = body;
            return this;
        }

        /** The answer is parsed into this type (String, byte[], JSONObject, InputStream). */
        public HttpRequestBuilder<T> parser(Class<T> responseType) {
            this.responseType = responseType;
            return this;
        }

        /**
         * A parser set here and a response type set by the other overload are both kept; build()
         * only fills in String when neither is set.
         */
        public HttpRequestBuilder<T> parser(BodyParser<T> parser) {
            this.bodyParser = parser;
            return this;
        }

        public HttpRequestBuilder<T> autoAddParams(boolean autoAddParams) {
            this.autoAddParams = autoAddParams;
            return this;
        }

        /**
         * Same as autoAddParams(false), which is also the default.
         */
        public HttpRequestBuilder<T> disableAutoAddParams() {
            this.autoAddParams = false;
            return this;
        }

        public HttpRequestBuilder<T> disableCache(boolean disable) {
            this.shouldCache = !disable;
            return this;
        }

        /**
         * Mode, key and expire time are always replaced together.
         */
        public HttpRequestBuilder<T> cacheMode(CacheMode mode, String key, long expireTime) {
            this.cacheMode = mode;
            this.cacheKey = key;
            this.cacheExpireTime = expireTime;
            return this;
        }

        public HttpRequestBuilder<T> retryTimes(int times) {
            this.retryTimes = times;
            return this;
        }

        /**
         * Timeouts are in ms and are stored unchecked; each defaults to 0.
         */
        public HttpRequestBuilder<T> connectTimeout(int ms) {
            this.connectTimeout = ms;
            return this;
        }

        public HttpRequestBuilder<T> readTimeout(int ms) {
            this.readTimeout = ms;
            return this;
        }

        public HttpRequestBuilder<T> writeTimeout(int ms) {
            this.writeTimeout = ms;
            return this;
        }

        public HttpRequestBuilder<T> dnsPolicy(HostResolver resolver) {
            this.hostResolver = resolver;
            return this;
        }

        /**
         * One-way: no setter turns delivery back to the looper once this is called.
         */
        public HttpRequestBuilder<T> callBackOnWorkThread() {
            this.callbackOnWorkThread = true;
            return this;
        }

        @SuppressWarnings("unchecked")
        public HttpRequest<T> build() {
            // When neither a type nor a parser is set, the result type falls back to String.class
            // through an unchecked cast to Class<T>.
            if (responseType == null && bodyParser == null) {
                responseType = (Class<T>) String.class;
            }
            return new HttpRequest<>(this);
        }
    }
}
