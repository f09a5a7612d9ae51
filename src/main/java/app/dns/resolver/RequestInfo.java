/*
 * Holds a view of an OkHttp Request together with its HttpRequest, for the URL rewriting in
 * RequestRewriter. The URL, parsed Uri and method are taken at bind time. The merged parameter map
 * is built lazily on the first getMergedParams call and then cached. The headers, body and query
 * getters return the fields as stored, with no copying.
 */
package app.dns.resolver;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.net.HttpRequest;
import okhttp3.Request;

public class RequestInfo {
    private HttpRequest<?> params;
    private String url;
    private Uri uri;
    private Map<String, String> postParams;
    private Map<String, String> cachedParams;
    private Request request;
    private Map<String, String> bodyParams;
    private Map<String, String> headers;
    private Map<String, String> queryParams;
    private String method;
    private Map<String, String> mergedParams;

    RequestInfo(Request request, HttpRequest<?> params) {
        this.bindRequest(request, params);
    }

    private Map<String, String> buildPostParams(HttpRequest<?> params) {
        Map<String, String> map = new HashMap<>();
        if (params.getMethod().equals(HttpRequest.HttpMethod2.POST)) {
            Map<String, String> extraHeaders = params.getExtraHeaders();
            if (extraHeaders != null) {
                map.putAll(extraHeaders);
            }
        }
        return map;
    }

    /**
     * Rebinding resets the cached maps to null, so the next getMergedParams call rebuilds from the
     * new params.
     */
    private void bindRequest(Request request, HttpRequest<?> params) {
        this.request = request;
        this.params = params;
        this.url = request.url().toString();
        this.uri = Uri.parse(this.url);
        this.method = request.method();
        this.postParams = null;
        this.cachedParams = null;
        this.mergedParams = null;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    /**
     * Built once from buildPostParams, which copies getExtraHeaders only for POST and yields an
     * empty map otherwise. Callers get a read-only view, so changes must go through a separate
     * map.
     */
    public Map<String, String> getMergedParams() {
        if (mergedParams == null) {
            mergedParams = buildPostParams(this.params);
        }
        return Collections.unmodifiableMap(mergedParams);
    }

    public String getUrl() {
        return url;
    }
}
