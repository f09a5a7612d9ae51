/*
 * Fetches images over OkHttp and retries a request once with a second SSL socket factory when the
 * first attempt fails with an SSLException. Each request is wrapped in an SslRetryCallback and
 * tagged with it. The superclass creates calls through CallRouter, which reads that tag back and
 * lets newCall choose between the normal client and the client built from the secondary factory.
 * Other failures, and a second SSL failure, go straight to the original callback.
 */
package org.velreren.basecore.fresco;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SslNetworkFetcher extends OkHttpNetworkFetcher {
    private SSLSocketFactory sslSocketFactory;
    private OkHttpClient okHttpClient;
    private OkHttpClient sslOkHttpClient;

    public SslNetworkFetcher(OkHttpClient okHttpClient, SSLSocketFactory sslSocketFactory) {
        this(new CallRouter(), okHttpClient, sslSocketFactory);
    }

    private SslNetworkFetcher(CallRouter router, OkHttpClient okHttpClient, SSLSocketFactory sslSocketFactory) {
        // The router must go to the superclass before this object exists, so its fetcher field is
        // filled in right after and has to be set before any call is made.
        super(router, okHttpClient.dispatcher().executorService() );
        router.fetcher = this;
        this.sslSocketFactory = sslSocketFactory;
        this.okHttpClient = okHttpClient;
        this.sslOkHttpClient = null;
    }

    /**
     * Builds the SSL client lazily from the primary client's builder, so it shares every setting
     * except the socket factory. Later calls return the cached instance.
     */
    private OkHttpClient getSslClient() {
        if (sslOkHttpClient != null) {
            return sslOkHttpClient;
        }
        synchronized (this) {
            sslOkHttpClient = okHttpClient.newBuilder().sslSocketFactory(sslSocketFactory).build();
        }
        return sslOkHttpClient;
    }


    /**
     * A retry comes back in with its existing SslRetryCallback, which is reused rather than
     * wrapped again. The request is rebuilt only to carry the callback as a tag for CallRouter.
     */
    @Override
    protected void fetchWithRequest(OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState,
                                    NetworkFetcher.Callback callback,
                                    Request request) {
        if (callback instanceof SslRetryCallback) {
            super.fetchWithRequest(fetchState, callback, request.newBuilder().tag(NetworkFetcher.Callback.class, callback).build());
        } else {
            SslRetryCallback retryCallback = new SslRetryCallback(fetchState, callback, request);
            super.fetchWithRequest(fetchState, retryCallback, request.newBuilder().tag(NetworkFetcher.Callback.class, retryCallback).build());
        }
    }

    /**
     * Any callback that is not an SslRetryCallback, including a missing tag, gets the primary
     * client.
     */
    protected Call newCall(NetworkFetcher.Callback callback, Request request) {
        if (callback instanceof SslRetryCallback) {
            SslRetryCallback sslRetryCallback = (SslRetryCallback)callback;
            if (sslRetryCallback.sslRetried) {
                return getSslClient().newCall(request);
            }

        }
        return okHttpClient.newCall(request);
    }

    /**
     * The fetcher's call factory: each request carries its callback as tag, so newCall can pick
     * the client.
     */
    private static class CallRouter implements Call.Factory {
        SslNetworkFetcher fetcher;

        @Override
        public Call newCall(Request request) {
            return fetcher.newCall(request.tag(NetworkFetcher.Callback.class), request);
        }
    }

    private class SslRetryCallback implements NetworkFetcher.Callback {
        OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState;
        NetworkFetcher.Callback delegate;
        Request request;
        /**
         * Written in onFailure and read in newCall, which can run on different threads.
         */
        volatile boolean sslRetried;

        public SslRetryCallback(OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState,
                                NetworkFetcher.Callback delegate,
                                Request request) {
            this.fetchState = fetchState;
            this.delegate = delegate;
            // The untagged original request is kept, so a retry re-enters fetchWithRequest and
            // gets tagged with this same callback.
            this.request = request;
            this.sslRetried = false;
        }

        @Override
        public void onCancellation() {
            if (null != delegate) {
                delegate.onCancellation();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // on an SSL error, retry once with the secondary socket factory
            if (null != throwable && throwable instanceof SSLException) {
                // Setting the flag before re-fetching makes newCall pick the SSL client and allows
                // only one retry. A second SSLException falls through to the delegate.
                if (!sslRetried) {
                    sslRetried = true;
                    SslNetworkFetcher.this.fetchWithRequest(fetchState, this, request);
                    return;
                }
            }

            if (null != delegate) {
                delegate.onFailure(throwable);
            }
        }

        @Override
        public void onResponse(InputStream inputStream, int i) throws IOException {
            if (null != delegate) {
                delegate.onResponse(inputStream, i);
            }
        }
    }
}
