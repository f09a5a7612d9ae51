package app.net.api;

import app.net.api2.LogApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Holds the Retrofit services of the app and runs their calls asynchronously. The message (statistics)
 * server's base URL is read from the system property "snap.msg.url" when set.
 */
public class ApiClient {

    private static final String MSG_BASE_URL = "http://msg.stats.example/v5/alt/";

    private static volatile ApiClient instance;

    private final LogApi msgService;

    private ApiClient() {
        msgService = new Retrofit.Builder()
                .baseUrl(System.getProperty("snap.msg.url", MSG_BASE_URL))
                .build()
                .create(LogApi.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public LogApi getMsgService() {
        return msgService;
    }

    /**
     * Enqueues the call; the callback gets the answer on the main thread.
     */
    public <T> void execute(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
    }
}
