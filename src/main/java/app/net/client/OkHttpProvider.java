/*
 * Lazily builds one OkHttp client from a default builder. getClient returns null until init has
 * run, and later init calls keep the first client.
 */
package app.net.client;

import android.content.Context;

import com.velreren.net.http.ClientInitializer;

import okhttp3.OkHttpClient;

public class OkHttpProvider implements ClientInitializer {

    private OkHttpClient client = null;
    private OkHttpClient.Builder builder = null;

    public OkHttpProvider() {
        builder = new OkHttpClient.Builder();
    }

    public OkHttpClient getClient() {
        return client;
    }

    @Override
    public void init(Context context) {
        if (client == null) {
            client = builder.build();
        }
    }
}
