/*
 * Sends one GET or POST through OkHttp's asynchronous call, using the url, params, timeouts and
 * flags of a HttpRequestBuilder. sendRequest derives a client with the builder's timeouts. send
 * then builds the Request and enqueues it; on a network error or a non-2xx reply it calls
 * retryOrFail, which runs send again until maxRetry extra attempts are used. A 2xx body is turned
 * into T by the builder's parser or by castBody and handed to deliver, while the last failure goes
 * to fail, which tells the reporter and the callback. The builder is shared by every attempt and
 * read live, not copied.
 */
package com.velreren.net.client;

import android.os.Handler;
import android.os.Looper;

import com.velreren.net.client.parser.StringBodyParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request built with HttpRequestBuilder and sent on OkHttp. The parameters go into the query
 * of a GET and into the form body of a POST; the body of the answer is parsed as text. A failed
 * attempt is retried up to maxRetry times, and each failure of the last attempt goes to the
 * reporter.
 */
public class HttpRequest<T> {

    public enum HttpMethod {
        GET, POST
    }

    /**
     * Hears the requests that failed for good.
     */
    public interface Reporter {
        void onRequestFailed(String url, Exception e);
    }

    /**
     * One base client for all requests; clients made with newBuilder share its connection pool and
     * dispatcher, so they reuse connections.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    /**
     * Handler on the main looper, used to post callbacks to the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpRequestBuilder<T> builder;

    HttpRequest(HttpRequestBuilder<T> builder) {
        this.builder = builder;
    }

    public String getUrl() {
        return builder.url;
    }

    public Map<String, String> getParams() {
        return builder.params;
    }

    /**
     * The params map keeps insertion order, so form fields and query parameters appear in the
     * order addParam was called.
     */
    Request buildRequest() {
        Request.Builder request = new Request.Builder();
        if (builder.method == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : builder.params.entrySet()) {
                // A null value is sent as an empty field, e.g. addParam("a", null) gives a=.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            request.url(builder.url).post(form.build());
        } else {
            // HttpUrl.get throws IllegalArgumentException for a url it can't parse, and send
            // catches it; a null value below adds the name with no '=' part.
            HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
            for (Map.Entry<String, String> e : builder.params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            request.url(url.build()).get();
        }
        if (builder.noCache) {
            // FORCE_NETWORK makes this request skip any response cache.
            request.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return request.build();
    }

    /**
     * Sends the request; callback hears the answer on OkHttp's thread when callbackOnWorkThread
     * is set, else on the main thread.
     */
    public void sendRequest(final ResponseCallback<T> callback) {
        // A client per call so the builder's timeouts apply; each defaults to 10000 ms.
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .build();
        send(client, callback, 0);
    }

    private void send(final OkHttpClient client, final ResponseCallback<T> callback, final int attempt) {
        final Request request;
        try {
            // A bad url fails at once with no retry, and fail then runs on the calling thread, so
            // with callbackOnWorkThread set the callback runs before sendRequest returns.
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            fail(callback, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                retryOrFail(client, callback, attempt, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; an absent body counts as empty.
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    // A non-2xx reply is retried like a network error; its message is the body,
                    // or, for an empty body, "HTTP " plus the status, e.g. "HTTP 503".
                    retryOrFail(client, callback, attempt, new IOException(body.isEmpty() ? "HTTP " + response.code() : body));
                    return;
                }
                // The parser gets the body text and all headers as one text.
                T parsed = builder.parser != null ? builder.parser.parse(body, response.headers().toString()) : castBody(body);
                deliver(callback, parsed);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T castBody(String body) {
        // Without a parser the body is returned only when responseType is unset or String; any
        // other type yields null, which deliver still passes on as a success.
        return builder.responseType == null || builder.responseType == String.class ? (T) body : null;
    }

    private void retryOrFail(OkHttpClient client, ResponseCallback<T> callback, int attempt, Exception e) {
        // attempt counts from 0, so maxRetry 2 allows attempts 0, 1 and 2, three sends in all, and
        // the default 0 sends once; each retry goes out at once, with no delay.
        if (attempt < builder.maxRetry) {
            send(client, callback, attempt + 1);
        } else {
            fail(callback, e);
        }
    }

    private void fail(final ResponseCallback<T> callback, final Exception e) {
        // The reporter hears the final failure even when callback is null, and on the failing
        // thread, since it is never posted to the main thread.
        if (builder.reporter != null) {
            builder.reporter.onRequestFailed(builder.url, e);
        }
        if (callback == null) {
            return;
        }
        // With callbackOnWorkThread false, onFailure is posted to the main thread and runs after
        // this method returns.
        if (builder.callbackOnWorkThread) {
            callback.onFailure(e);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(e);
                }
            });
        }
    }

    private void deliver(final ResponseCallback<T> callback, final T response) {
        if (callback == null) {
            return;
        }
        if (builder.callbackOnWorkThread) {
            callback.onResponse(response);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(response);
                }
            });
        }
    }

    public static class HttpRequestBuilder<T> {
        String url;
        /**
         * GET unless method() changes it.
         */
        HttpMethod method = HttpMethod.GET;
        StringBodyParser<T> parser;
        Class<T> responseType;
        boolean callbackOnWorkThread;
        boolean noCache;
        int maxRetry;
        int connectTimeout = 10000;
        int readTimeout = 10000;
        Reporter reporter;
        final Map<String, String> params = new LinkedHashMap<>();

        public HttpRequestBuilder<T> url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder<T> method(HttpMethod method) {
            this.method = method;
            return this;
        }

        public HttpRequestBuilder<T> parser(StringBodyParser<T> parser) {
            this.parser = parser;
            return this;
        }

        public HttpRequestBuilder<T> responseType(Class<T> type) {
            this.responseType = type;
            return this;
        }

        public HttpRequestBuilder<T> callbackOnWorkThread(boolean onWorkThread) {
            this.callbackOnWorkThread = onWorkThread;
            return this;
        }

        public HttpRequestBuilder<T> maxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public HttpRequestBuilder<T> connectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public HttpRequestBuilder<T> readTimeout(int millis) {
            this.readTimeout = millis;
            return this;
        }

        public HttpRequestBuilder<T> noCache() {
            this.noCache = true;
            return this;
        }

        /**
         * A repeated key replaces the earlier value but keeps its first position in the order.
         */
        public HttpRequestBuilder<T> addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public HttpRequestBuilder<T> reporter(Reporter reporter) {
            this.reporter = reporter;
            return this;
        }

        /**
         * The request keeps this builder itself, so later calls on the builder change what that
         * request sends.
         */
        public HttpRequest<T> build() {
            return new HttpRequest<>(this);
        }
    }
}
