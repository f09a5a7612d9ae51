/*
 * Sends a startup report as a GET request whose query parameters are built once, when the eager
 * singleton is created. Each reportStartup call reuses that same map, so login state, network type
 * and version reflect class initialization, not the moment of sending. The outcome reaches the
 * caller through StartupStatisticsCallback.
 */
package app.statistic;

import android.text.TextUtils;

import app.passport.PassportService;
import app.system.SystemInfoService;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.Retrofit;

import okhttp3.ResponseBody;

/**
 * 启动事件上报类
 */
public final class StartupStatisticsService  {

  interface StatisticsApi {
    /**
     * The fixed query string in the path is kept, and the QueryMap entries are appended after it.
     */
    @GET("qos?t=50318_1&mod=cn_s")
    Call<ResponseBody> report(@QueryMap Map<String, String> data);
  }

  public interface StartupListener {
    void onResult(boolean success);
  }

  private static final StartupStatisticsService INSTANCE = new StartupStatisticsService();
  /**
   * The base URL comes from the system property snap.stats.url, with a built-in default. Retrofit
   * requires it to end with a slash.
   */
  private final StatisticsApi api = new Retrofit.Builder()
      .baseUrl(System.getProperty("snap.stats.url", "http://stats.example/"))
      .build()
      .create(StatisticsApi.class);

  private final Map<String, String> params;

  private StartupStatisticsService() {
    this.params = buildParams();
  }

  public static StartupStatisticsService getInstance() {
    return INSTANCE;
  }

  /**
   * Escapes HTML special characters, so "a&b" becomes "a&amp;b". Only some parameters pass through
   * it.
   */
  private String encodeHtml(String s) {
    return TextUtils.htmlEncode(s);
  }

  private Map<String, String> buildParams() {
    Map<String, String> params = new HashMap<>();
    params.put("pf", "2");
    params.put("p", "22");
    params.put("p1", "337");
    params.put("u", encodeHtml(SystemInfoService.getInstance().getDeviceInfo()));
    // Empty when logged out. Unlike most values, pu and net are not HTML-escaped.
    params.put("pu", PassportService.getInstance().isLoggedIn() ? PassportService.getInstance().getUserId() : "");
    params.put("mkey", encodeHtml(SystemInfoService.getInstance().getMkey()));
    params.put("v", encodeHtml(SystemInfoService.getInstance().getVersionName()));
    params.put("os", encodeHtml(SystemUtil.getOsVersion()));
    params.put("brand", encodeHtml(SystemUtil.getBrand()));
    params.put("ua", encodeHtml(SystemUtil.getModel()));
    params.put("net", SystemUtil.getNetworkType(SnapApplication.getInstance()));
    params.put("pchv", "");
    params.put("tm3", "1000");
    params.put("tt", "0");
    return params;
  }

  public void reportStartup(StartupListener listener) {
    api.report(params).enqueue(new StartupStatisticsCallback(this, listener));
  }
}
