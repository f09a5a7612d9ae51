/*
 * Implements UrlStreamFetcher on top of an OkHttpClient. fetch blocks the calling thread and
 * returns the body stream or null. fetchAsync enqueues the call and reports through the callback,
 * usually on one of OkHttp's dispatcher threads.
 */
package org.velreren.basecore.image.impl;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.velreren.basecore.image.ImageLoaderLogger;
import org.velreren.basecore.image.UrlStreamFetcher;

/**
 * Fetches image bytes with OkHttp. Only a 2xx answer with a body counts; the caller closes the
 * stream it gets.
 */
public class NetworkDownloader implements UrlStreamFetcher {

    private final OkHttpClient client;

    public NetworkDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public InputStream fetch(String url) {
        // Request.Builder.url throws IllegalArgumentException for a malformed url. It is caught
        // here, so a bad url returns null instead of throwing.
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            // The Response stays open on success. Closing the returned stream is what releases it.
            if (response.isSuccessful() && response.body() != null) {
                return response.body().byteStream();
            }
            // A non-2xx answer or a missing body is closed here so its connection can be released.
            response.close();
        } catch (IOException | IllegalArgumentException e) {
            ImageLoaderLogger.warn("NetworkDownloader", "fetch failed ", url, e);
        }
        return null;
    }

    @Override
    public void fetchAsync(String url, final FetchCallback callback) {
        Request request;
        try {
            // A malformed url fails synchronously. onFailure then runs on the caller's thread and
            // nothing is enqueued.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    // The failure carries only the HTTP code, for example "HTTP 404".
                    callback.onFailure(new IOException("HTTP " + response.code()));
                    return;
                }
                try (InputStream in = response.body().byteStream()) {
                    // The second argument is the body's content length, or -1 when the server sent
                    // none. The try-with-resources closes the stream as soon as onResponse
                    // returns, so the callback must read it before returning.
                    callback.onResponse(in, (int) response.body().contentLength());
                } catch (IOException e) {
                    ImageLoaderLogger.warn("NetworkDownloader", "close failed ", e);
                }
            }
        });
    }
}
