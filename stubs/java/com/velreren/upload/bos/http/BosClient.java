// Stand-in for the http client of the bos object storage SDK that the uploader was built on: signs and sends one request with OkHttp.
package com.velreren.upload.bos.http;

import com.velreren.d.bos.exception.BosServiceException;
import com.velreren.d.bos.exception.RetryableException;
import com.velreren.d.bos.exception.SdkException;
import com.velreren.d.bos.exception.WholeRetryException;
import com.velreren.d.bos.request.model.BosClientConfiguration;
import com.velreren.d.bos.request.model.FailureInfo;
import com.velreren.d.bos.request.model.SessionCredentials;
import com.velreren.logging.BosResponseParser;
import com.velreren.logging.DateUtils;
import com.velreren.logging.Hashing;
import com.velreren.logging.RequestCanonicalizer;
import com.velreren.logging.StringUtils;
import com.velreren.logging.upload.bos.BosResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Signs one HttpRequest with the bce-auth-v1 scheme of the bos object storage and sends it, to the
 * store that the setting snap.bos.url names when set. A
 * refused request throws BosServiceException with the server's error; an unknown host throws
 * WholeRetryException and any other network failure RetryableException.
 */
public final class BosClient {
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build();

    private final HttpRequest request;
    private final BosClientConfiguration config;

    private BosClient(HttpRequest request, BosClientConfiguration config) {
        this.request = request;
        this.config = config;
    }

    public static BosClient forRequest(HttpRequest request, BosClientConfiguration config) {
        return new BosClient(request, config);
    }

    public <T extends BosResponse> T send(Class<T> responseClass) {
        return send(responseClass, null);
    }

    public <T extends BosResponse> T send(Class<T> responseClass, ProgressCallback callback) {
        Request.Builder builder = new Request.Builder().url(buildUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            // OkHttp sets these from the body and the connection itself.
            if (!"Content-Length".equalsIgnoreCase(header.getKey()) && !"Host".equalsIgnoreCase(header.getKey())) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        builder.header("Authorization", sign());
        String method = request.getMethod();
        builder.method(method, HttpMethod.permitsRequestBody(method) ? buildBody(callback) : null);
        Response response;
        try {
            response = httpClient.newCall(builder.build()).execute();
        } catch (UnknownHostException e) {
            throw new WholeRetryException("Unable to resolve " + request.getUri().getHost(), e);
        } catch (IOException e) {
            throw new RetryableException("Unable to execute request: " + e.getMessage(), 0, e);
        }
        try {
            InputStream content = response.body() != null ? response.body().byteStream() : null;
            if (!response.isSuccessful()) {
                FailureInfo failure = content != null ? BosResponseParser.INSTANCE.readResponse(content) : null;
                throw new BosServiceException(failure != null ? failure.getMessage() : response.message(),
                        failure != null ? failure.getCode() : null,
                        failure != null ? failure.getRequestId() : response.header("x-bce-request-id"), response.code());
            }
            T result = responseClass.newInstance();
            String eTag = response.header("ETag");
            result.getMetadata().setETag(eTag != null ? eTag.replace("\"", "") : null);
            result.getMetadata().setRequestId(response.header("x-bce-request-id"));
            BosResponseParser.INSTANCE.fillResponse(content, result);
            return result;
        } catch (IOException e) {
            throw new RetryableException("Unable to read response: " + e.getMessage(), 0, e);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new SdkException("Unable to create " + responseClass.getName(), e);
        } finally {
            response.close();
        }
    }

    private HttpUrl buildUrl() {
        HttpUrl url = HttpUrl.get(request.getUri());
        HttpUrl.Builder builder = url.newBuilder();
        // snap.bos.url, when set, names the object store to send to (the local server, plain http).
        HttpUrl store = System.getProperty("snap.bos.url") == null ? null : HttpUrl.parse(System.getProperty("snap.bos.url"));
        if (store != null) {
            builder.scheme(store.scheme()).host(store.host()).port(store.port());
        }
        for (Map.Entry<String, String> parameter : request.getParameters().entrySet()) {
            builder.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return builder.build();
    }

    private RequestBody buildBody(final ProgressCallback callback) {
        final InputStream body = request.getBody();
        String length = request.getHeaders().get("Content-Length");
        final long contentLength = length != null ? Long.parseLong(length) : 0L;
        final MediaType type = MediaType.parse(request.getHeaders().containsKey("Content-Type")
                ? request.getHeaders().get("Content-Type") : "application/octet-stream");
        if (body == null) {
            return RequestBody.create(type, new byte[0]);
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return contentLength;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = Okio.source(body);
                long written = 0;
                long read;
                while (written < contentLength && (read = source.read(sink.buffer(), Math.min(8192, contentLength - written))) != -1) {
                    written += read;
                    sink.emitCompleteSegments();
                    if (callback != null) {
                        callback.onProgress(written, contentLength);
                    }
                }
            }
        };
    }

    /**
     * bce-auth-v1/{ak}/{timestamp}/{expiration}/{signed headers}/{signature}: the signing key is
     * the HMAC-SHA256 of the prefix under the secret key, the signature that of the canonical
     * request (method, path, query and signed headers) under the signing key.
     */
    private String sign() {
        SessionCredentials credentials = request.getCredentials();
        if (credentials == null) {
            throw new SdkException("No credentials for " + request.getUri());
        }
        String prefix = "bce-auth-v1/" + credentials.getAccessKeyId() + "/"
                + DateUtils.formatIso8601(new Date()) + "/" + config.getSignatureExpiration();
        String signingKey = Hashing.hmacSha256(credentials.getSecretKey(), prefix);
        URI uri = request.getUri();
        SortedMap<String, String> headersToSign = RequestCanonicalizer.instance.selectHeadersToSign(request.getHeaders(), null);
        String canonicalRequest = request.getMethod() + "\n"
                + RequestCanonicalizer.instance.getCanonicalUriPath(uri.getRawPath()) + "\n"
                + RequestCanonicalizer.instance.getCanonicalQueryString(request.getParameters(), true) + "\n"
                + RequestCanonicalizer.instance.getCanonicalHeaders(new TreeMap<String, String>(headersToSign));
        ArrayList<String> signedHeaders = new ArrayList<>();
        for (String name : headersToSign.keySet()) {
            signedHeaders.add(name.trim().toLowerCase());
        }
        java.util.Collections.sort(signedHeaders);
        return prefix + "/" + StringUtils.INSTANCE.join(";", signedHeaders) + "/" + Hashing.hmacSha256(signingKey, canonicalRequest);
    }
}
