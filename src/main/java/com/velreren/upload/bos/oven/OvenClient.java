package com.velreren.upload.bos.oven;

import com.velreren.d.bos.UrlConfig;
import com.velreren.logging.LogUploader;
import com.velreren.net.oven.OvenParamInterceptor;
import com.velreren.net.params.TracerInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking client of the oven media server (UrlConfig.getHypermediaUrl). Every call sends the
 * access token as a query parameter and returns the raw Response for an ApiCallback to read; a
 * failed call throws a RuntimeException whose cause is the IOException, which OvenUploader reports.
 */
public final class OvenClient {
    public static final OvenClientFactory factory = new OvenClientFactory();

    private final String appKey;
    private final OkHttpClient httpClient;

    private OvenClient(String appKey, OkHttpClient httpClient) {
        this.appKey = appKey;
        this.httpClient = httpClient;
    }

    private HttpUrl.Builder url(String path) {
        HttpUrl base = HttpUrl.parse(UrlConfig.INSTANCE.getHypermediaUrl());
        if (base == null) {
            throw new IllegalStateException("Invalid oven url: " + UrlConfig.INSTANCE.getHypermediaUrl());
        }
        return base.newBuilder().addPathSegments(path);
    }

    private static void addQuery(HttpUrl.Builder builder, String name, Object value) {
        if (value != null) {
            builder.addQueryParameter(name, value.toString());
        }
    }

    private Response execute(String accessToken, Request request) {
        factory.accessToken = accessToken;
        LogUploader.instance.logRequest(appKey, "OvenClient", request);
        try {
            return httpClient.newCall(request).execute();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends the whole video; the server creates the video from it with the given metadata.
     * privacy is 1 for private and 3 for public.
     */
    public final Response createVideo(long fileSize, String accessToken, String title, String description, Integer privacy, long coverTime, String musicId, String userId, Integer syncEnabled, String md5, RequestBody body) {
        HttpUrl.Builder builder = url("api/video");
        addQuery(builder, "fileType", "mp4");
        addQuery(builder, "fileSize", fileSize);
        addQuery(builder, "accessToken", accessToken);
        addQuery(builder, "title", title);
        addQuery(builder, "desc", description);
        addQuery(builder, "privacy", privacy);
        addQuery(builder, "dynamicStart", coverTime);
        addQuery(builder, "audioId", musicId);
        addQuery(builder, "userId", userId);
        addQuery(builder, "episodeSyncEnable", syncEnabled);
        addQuery(builder, "md5", md5);
        return execute(accessToken, new Request.Builder().url(builder.build()).post(body).build());
    }

    /** Sends one file, such as a cover, to be stored under fileId. */
    public final Response uploadFile(long fileSize, String accessToken, String fileId, RequestBody body) {
        HttpUrl.Builder builder = url("api/file");
        addQuery(builder, "fileSize", fileSize);
        addQuery(builder, "accessToken", accessToken);
        addQuery(builder, "fileId", fileId);
        return execute(accessToken, new Request.Builder().url(builder.build()).post(body).build());
    }

    /** Sends the bytes from start to end of the file stored under key. */
    public final Response uploadSlice(String accessToken, String key, int start, int end, RequestBody body) {
        HttpUrl.Builder builder = url("api/file/" + key + "/slice");
        addQuery(builder, "accessToken", accessToken);
        addQuery(builder, "start", start);
        addQuery(builder, "end", end);
        return execute(accessToken, new Request.Builder().url(builder.build()).put(body).build());
    }

    /** Asks how far the upload of the file stored under key got. */
    public final Response getByKey(String accessToken, String key) {
        HttpUrl.Builder builder = url("api/file/" + key);
        addQuery(builder, "accessToken", accessToken);
        return execute(accessToken, new Request.Builder().url(builder.build()).get().build());
    }

    /**
     * Finishes the sliced upload of the file under key; redirect is the Base64 of the "/api/video/"
     * request that creates the video from it.
     */
    public final Response getByKeyRedirect(String accessToken, String key, String redirect) {
        HttpUrl.Builder builder = url("api/file/" + key);
        addQuery(builder, "accessToken", accessToken);
        addQuery(builder, "redirect", redirect);
        return execute(accessToken, new Request.Builder().url(builder.build()).get().build());
    }

    public static final class OvenClientFactory {
        private static final long DEFAULT_TIMEOUT_SECONDS = 30L;
        // The access token of the last request sent by any client of this factory.
        private String accessToken;

        OvenClientFactory() {
        }

        public final String getAccessToken() {
            return accessToken;
        }

        /**
         * A timeout of 0 or less takes the default. The upload id goes out in the PZ-upload-id
         * header, so the slices of one trial can be told apart.
         */
        public final OvenClient create(String appKey, long timeoutSeconds, String uploadId) {
            long timeout = timeoutSeconds > 0 ? timeoutSeconds : DEFAULT_TIMEOUT_SECONDS;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .addInterceptor(new TracerInterceptor())
                    .addInterceptor(new OvenParamInterceptor(appKey, uploadId == null ? "" : uploadId))
                    .build();
            return new OvenClient(appKey, client);
        }

        public final OvenClient session(String appKey, long timeoutSeconds, String uploadId) {
            return create(appKey, timeoutSeconds, uploadId);
        }

        // Default-argument form: bit 2 drops timeoutSeconds, bit 4 drops uploadId.
        public static OvenClient create$default(OvenClientFactory factory, String appKey, long timeoutSeconds, String uploadId, int mask, Object marker) {
            return factory.create(appKey, (mask & 2) != 0 ? 0L : timeoutSeconds, (mask & 4) != 0 ? null : uploadId);
        }
    }
}
