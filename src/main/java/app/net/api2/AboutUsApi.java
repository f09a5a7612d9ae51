/*
 * Retrofit call that fetches about-us data for the app type passed as app_type.
 */
package app.net.api2;

import com.iqiyi.snap.ui.usercenter.bean.AboutUsInfoBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;

public interface AboutUsApi {
    @GET("/aggregate/3.0/about_us")
    Call<AboutUsInfoBean> fetchAboutUs(@Query("app_type") String appId);
}
