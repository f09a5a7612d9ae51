package app.net.api;

import app.net.api2.AboutUsApi;
import app.net.api2.LogApi;
import app.net.api2.MainApi;
import app.net.interceptor.SignInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit services of the app and runs their calls asynchronously. The message (statistics)
 * server's base URL is read from the system property "snap.msg.url" when set; the main and cloud-control
 * services answer at the base URLs of NetworkConfig.environment, with JSON bodies; their requests are
 * signed with the environment's key and secret (SignInterceptor).
 */
public class ApiClient {

    private static final String MSG_BASE_URL = "http://msg.stats.example/v5/alt/";

    private static volatile ApiClient instance;

    private final LogApi msgService;

    private static volatile MainApi snapService;

    private static volatile AboutUsApi cloudControlService;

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

    public static MainApi getSnapService() {
        if (snapService == null) {
            synchronized (ApiClient.class) {
                if (snapService == null) {
                    snapService = jsonRetrofit(NetworkConfig.environment.baseUrl).create(MainApi.class);
                }
            }
        }
        return snapService;
    }

    public static AboutUsApi getCloudControlService() {
        if (cloudControlService == null) {
            synchronized (ApiClient.class) {
                if (cloudControlService == null) {
                    cloudControlService = jsonRetrofit(NetworkConfig.environment.cloudControlUrl).create(AboutUsApi.class);
                }
            }
        }
        return cloudControlService;
    }

    private static Retrofit jsonRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().addInterceptor(new SignInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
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
