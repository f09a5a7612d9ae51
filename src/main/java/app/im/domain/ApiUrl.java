/*
 * Builds domain API URLs from a template and posts requests to them. The constructor fills the
 * path placeholder once, and buildUrl fills the host placeholder on every call. request writes the
 * version into the caller's Bundle, changing it, then posts to the built URL plus the API suffix.
 */
package app.im.domain;

import android.os.Bundle;

import app.net.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 依赖 Bundle 根据模板构建url
 */
class ApiUrl {
    private final String version;
    private final String host;
    private final String path;

    private final String urlTemplate;

    /**
     * @param version 版本
     * @param host    api host
     * @param path    路径
     */
    ApiUrl(final String urlTemplate, final String host, final String version, final String path) {
        this.host = host;
        this.version = version;
        // A null path removes the path placeholder instead of failing.
        this.path = path == null ? "" : path;
        this.urlTemplate = urlTemplate.replace("@path(domain)", this.path);
    }

    private String buildUrl() {
        String url = urlTemplate.replace("@host()", host);

        return url;
    }

    static JSONObject parseJson(final String json) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            obj = new JSONObject();
        }
        return obj;
    }

    JSONObject request(final String api, final Bundle bundle, final String token) {
        bundle.putString("version", version);
        return HttpUtils.postJsonRequest(buildUrl() + api, bundle, token);
    }
}
