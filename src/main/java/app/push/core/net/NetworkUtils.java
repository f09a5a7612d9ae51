package app.push.core.net;

import android.content.Context;

import java.io.IOException;

import im.util.HcTools;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Network helpers of the push channel: the current network state and the upload of push
 * pingbacks. The pingback server is read from the system property "snap.push.pingback.url".
 */
public class NetworkUtils {

    private static final String PINGBACK_URL = "http://push.stats.example/pingback";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    /** 0 no network, 1 WiFi, 2 mobile, 3 other. */
    public static int getNetworkType(Context context) {
        return HcTools.getNetworkStatus(context);
    }

    /**
     * Posts the pingback records (a JSON text) to the pingback server; true once the server took
     * them (any 2xx answer).
     */
    public static boolean isUploadAllowed(String content) {
        if (content == null || content.isEmpty()) {
            return false;
        }
        Request request = new Request.Builder()
                .url(System.getProperty("snap.push.pingback.url", PINGBACK_URL))
                .post(RequestBody.create(JSON, content))
                .build();
        try (Response response = client().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
