/*
 * Describes one HTTP call and carries it from the code that builds it to whatever sends it. A
 * caller starts with create(responseClass), chains setters for url, method, params, headers,
 * timeout, retries, tag, parser and callback, and then calls start or sendToModule. An executor
 * then reads the request back through the getters. Each setter stores the caller's object, not a
 * copy, so a params or headers map changed after it is set shows up in the request. Any int
 * setting that is never set stays 0.
 */
package passport.http;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.util.Map;

import org.velreren.video.module.icommunication.ModuleManager;

public class HttpRequest<T> {
    private int method;
    private int timeout;
    private int retryCount;
    private Class<T> responseClass;
    private String url;
    private Map<String, String> params;
    private Map<String, String> headers;
    private Map<String, Object> extras;
    private boolean cacheEnabled;
    private ResponseJsonParser parser;
    private String tag;
    private HttpCallback<T> callback;
    /**
     * Only start sets this flag; nothing shown here clears it.
     */
    private boolean started = false;

    private HttpRequest() {
    }

    /**
     * The only way to get an instance, because the constructor is private.
     */
    public static <T> HttpRequest<T> create(Class<T> responseClass) {
        HttpRequest<T> req = new HttpRequest<>();
        req.responseClass = responseClass;
        return req;
    }

    /**
     * Only marks the request as started and returns it; no network work happens in this method.
     */
    public HttpRequest<T> start() {
        this.started = true;
        return this;
    }

    public HttpRequest<T> setRetryCount(int retries) {
        this.retryCount = retries;
        return this;
    }

    public HttpRequest<T> setCallback(HttpCallback<T> cb) {
        this.callback = cb;
        return this;
    }

    public HttpRequest<T> setParser(ResponseJsonParser parser) {
        this.parser = parser;
        return this;
    }

    public HttpRequest<T> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest<T> setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpRequest<T> enableCache() {
        this.cacheEnabled = true;
        return this;
    }

    public HttpRequest<T> setMethod(int method) {
        this.method = method;
        return this;
    }

    public HttpRequest<T> setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * A url that does not begin with the account host prefix, or a null url, is stored unchanged.
     */
    public HttpRequest<T> setUrl(String url) {
        // the passport's own fixed host follows the setting as the @Tag URLs do
        this.url = url != null && url.startsWith("https://account.host.example/") ? passport.api.ApiProxyFactory.pointAtSetting(url) : url;
        return this;
    }

    public HttpRequest<T> setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpRequest<T> setExtras(Map<String, Object> params) {
        this.extras = params;
        return this;
    }

    /**
     * Stores the callback first, then wraps this request in a PassportExBean obtained with code
     * 312 and hands that bean to the passport module, which can then reach the request and its
     * callback.
     */
    @Deprecated
    public void sendToModule(HttpCallback<T> callback) {
        this.callback = callback;
        PassportExBean bean = PassportExBean.obtain(312);
        bean.httpRequest = this;
        ModuleManager.getInstance().getPassportModule().sendDataToModule(bean);
    }

    public String getTag() {
        return tag;
    }

    public HttpCallback<T> getCallback() {
        return callback;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public Class<T> getResponseClass() {
        return responseClass;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Creates a DefaultJsonParser on the first call when none was set, then returns that same one
     * on later calls.
     */
    public ResponseJsonParser getParser() {
        if (parser == null) {
            parser = new DefaultJsonParser(this);
        }
        return parser;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUrl() {
        return url;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Shows only the url, headers and params; the method, timeout and callback are left out.
     */
    @Override
    public String toString() {
        return "HttpRequest{u='" + url + '\'' + ", h=" + headers + ", p=" + params + '}';
    }
}
