/*
 * Sends the uploader's three auth calls to the bifrost base URL and returns the raw OkHttp
 * responses. Each call builds its request through RequestCanonicalizer, makes sure the static
 * client exists, logs the request under the instance's app key, then runs it on the calling
 * thread. Instances come only from Companion.create, since the constructor is private, and all of
 * them share one OkHttpClient.
 */
package com.velreren.qyuploader.net.param;

import com.google.gson.Gson;
import com.velreren.common.base.ContentTypes;
import com.velreren.d.bos.UrlConfig;
import com.velreren.net.params.TracerInterceptor;
import com.velreren.logging.ApiUrlBuilder;
import com.velreren.logging.LogUploader;
import com.velreren.logging.RequestCanonicalizer;
import com.velreren.qyuploader.net.model.UploadLocation;
import com.velreren.qyuploader.net.model.UserMetaParam;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ParamRequester {
    /**
     * Static and lazily built, so every instance shares one connection pool and one interceptor
     * chain.
     */
    private static OkHttpClient httpClient;
    public static final Companion Companion = new Companion();
    private final String appKey;

    private ParamRequester(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Posts the meta object as JSON from a fresh Gson. execute() blocks until the reply arrives,
     * and the caller must close the returned Response.
     */
    public final Response uploadUserMetaAsync(UserMetaParam userMetaParam) throws IOException {
        String url = UrlConfig.INSTANCE.getBifrostUrl() + "/v1/upload/auth/upload_user_meta";
        Request request = RequestCanonicalizer.instance.buildPostRequest(url, null, RequestBody.create(ContentTypes.INSTANCE.getJsonMediaType(), new Gson().toJson(userMetaParam)));
        Companion.ensureHttpClient(appKey);
        LogUploader.instance.logRequest(appKey, "ParamRequester", request);
        // The static field is read into a local so the check and the call use one reference. A
        // null here ends in a NullPointerException from throwNpe.
        OkHttpClient httpClient = ParamRequester.httpClient;
        if (httpClient == null) {
            Intrinsics.throwNpe();
        }
        return httpClient.newCall(request).execute();
    }

    public final Response getUploadParamsAsync(String objectId, UploadLocation location, long fileSize) throws IOException {
        // LinkedHashMap keeps insertion order, so the URL builder gets object_id, sdk_version and
        // file_size in that order. A fileSize of 1048576 becomes the text 1048576.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("object_id", objectId);
        params.put("sdk_version", "1.1.0.1");
        params.put("file_size", String.valueOf(fileSize));
        String url = ApiUrlBuilder.INSTANCE.buildUrl(UrlConfig.INSTANCE.getBifrostUrl() + "/v1/upload/auth/get_upload_params", params);
        // The location goes in the JSON body while the identifiers ride in the query string.
        Request request = RequestCanonicalizer.instance.buildPostRequest(url, null, RequestBody.create(ContentTypes.INSTANCE.getJsonMediaType(), new Gson().toJson(location)));
        Companion.ensureHttpClient(appKey);
        LogUploader.instance.logRequest(appKey, "ParamRequester", request);
        OkHttpClient httpClient = ParamRequester.httpClient;
        if (httpClient == null) {
            Intrinsics.throwNpe();
        }
        return httpClient.newCall(request).execute();
    }

    public final Response getAccessToken() throws IOException {
        String url = UrlConfig.INSTANCE.getBifrostUrl() + "/v1/upload/auth/get_oven_access_token";
        // Unlike the other two calls this is a GET and sends nothing but the URL.
        Request request = RequestCanonicalizer.instance.buildGetRequest(url, null);
        Companion.ensureHttpClient(appKey);
        LogUploader.instance.logRequest(appKey, "ParamRequester", request);
        OkHttpClient httpClient = ParamRequester.httpClient;
        if (httpClient == null) {
            Intrinsics.throwNpe();
        }
        return httpClient.newCall(request).execute();
    }

    public static final class Companion {
        private Companion() {
        }

        // The shared client is built once, with the interceptors of the first app key.
        private final void ensureHttpClient(String appKey) {
            if (httpClient == null) {
                // All three timeouts are 30 seconds. OkHttp runs application interceptors in the
                // order added, so TracerInterceptor sees each request before ParamInterceptor.
                OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder()
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS)
                        .addInterceptor(new TracerInterceptor())
                        .addInterceptor(new ParamInterceptor(appKey));
                httpClient = okhttpBuilder.build();
            }
        }

        /**
         * Calls ensureHttpClient at once so the client exists before any request. The instance
         * keeps its own app key for logging.
         */
        public final ParamRequester create(String appKey) {
            ParamRequester requester = new ParamRequester(appKey);
            ensureHttpClient(appKey);
            return requester;
        }
    }

}
