/*
 * Retrofit endpoints send log records to the qos, act and b paths, each in two forms. One is a GET
 * whose map entries become query parameters. The other is a form-encoded POST that carries
 * everything in one msg string.
 */
package app.net.api2;

import java.util.Map;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;

public interface LogApi {
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("qos")
    Call<ResponseBody> postQosJson(@Field("msg") String msgs);

    @GET("act")
    Call<ResponseBody> postBehaviorForm(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("act")
    Call<ResponseBody> postBehaviorJson(@Field("msg") String msgs);

    @GET("b")
    Call<ResponseBody> postContentForm(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("b")
    Call<ResponseBody> postContentJson(@Field("msg") String msgs);

    @GET("qos")
    Call<ResponseBody> postQosForm(@QueryMap Map<String, String> map);
}
