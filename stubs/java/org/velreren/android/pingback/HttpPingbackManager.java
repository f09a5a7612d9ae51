/* Stand-in for the pingback SDK's sending manager (not in the first commit): sends each pingback's URL
 * with a GET request, one at a time on a background thread. */
package org.velreren.android.pingback;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.velreren.android.pingback.log.PingbackLog;

class HttpPingbackManager implements PingbackManager {

    private static final String TAG = "PingbackManager.Http";

    private final OkHttpClient client = new OkHttpClient();

    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    @Override
    public void send(final Pingback p) {
        if (p == null || TextUtils.isEmpty(p.getUrl())) {
            PingbackLog.warn(TAG, "Dropping pingback without url: ", p);
            return;
        }
        final String url = p.getUrl();
        sender.execute(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
                PingbackLog.info(TAG, "Sent ", url, " -> ", response.code());
            } catch (IOException | IllegalArgumentException e) {
                PingbackLog.warn(TAG, e);
            }
        });
    }

    @Override
    public void send(PingbackCallback<Pingback> buildings) {
        // A builder carries parameters but no url, so there is nothing to request.
        PingbackLog.warn(TAG, "Dropping pingback builder without url: ", buildings);
    }
}
