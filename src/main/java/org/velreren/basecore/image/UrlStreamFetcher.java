/*
 * Fetches a URL's content as a stream, either blocking or through a callback carrying the status
 * code.
 */
package org.velreren.basecore.image;

import java.io.InputStream;

public interface UrlStreamFetcher {

    public interface FetchCallback {
        void onResponse(InputStream response, int statusCode);

        void onFailure(Throwable throwable);
    }

    InputStream fetch(String url);

    void fetchAsync(String url, FetchCallback callback);

}
