/*
 * Adds a device token header and signature headers to each request. GET requests then go through
 * the retry helper, while other methods are sent once. The signature hashes sorted key=value pairs
 * for timestamp, app key, path and method, plus the query parameters for GET. These pairs are
 * joined by '|', and the environment's secret is appended before hashing.
 */
package app.net.interceptor;

import app.net.api.NetworkConfig;
import app.net.api.SnapApi;

import app.system.SystemInfoService;

import com.iqiyi.snap.utils.FileNames;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 签名
 */
public class SignInterceptor implements Interceptor {
    public SignInterceptor() {
    }

    protected void addTokenHeader(Request.Builder builder) {
        String deviceToken = SnapApi.getDeviceToken();
        // A missing token is sent as an empty header value rather than left out.
        builder.addHeader("token",deviceToken == null?"":deviceToken);
    }

    protected void addSignHeaders(Request request, Request.Builder builder) {
        // The value is whole seconds. The same string goes into the signed text and the X-Snap-TS
        // header, so both come from this single read.
        String currentTimestamp = String.valueOf(SystemInfoService.getInstance().currentTimeMillis() / 1000);
        NetworkConfig.Environment env = NetworkConfig.environment;
        String signSecret = env.signSecret;
        String signKey = env.signKey;
        String method = request.method().toUpperCase();
        // TreeMap keeps keys sorted, so GET /a?b=1 signs the text
        // app_key=K|b=1|method=GET|ts=T|uri=/a|S before hashing.
        Map map = new TreeMap();
        map.put("ts", currentTimestamp);
        map.put("app_key", signKey);
        map.put("uri", request.url().encodedPath());
        map.put("method", method);
        if (method.equalsIgnoreCase("GET")) {
            HttpUrl httpUrl = request.url();
            for(int i = 0; i<httpUrl.querySize(); ++i){
                // A repeated query name keeps only its last value, and a name equal to a fixed key
                // replaces that entry.
                map.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
            }
        }

        StringBuilder signBuilder = new StringBuilder();
        Iterator iterator = map.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (signBuilder.length() > 0) {
                signBuilder.append('|');
            }

            signBuilder.append((String)entry.getKey());
            signBuilder.append('=');
            // A query parameter that has no value is signed as an empty string.
            signBuilder.append(entry.getValue() != null ? (String)entry.getValue() : "");
        }

        signBuilder.append('|');
        signBuilder.append(signSecret);
        String sign = FileNames.hash(signBuilder.toString()).toLowerCase();
        builder.addHeader("X-Snap-TS", currentTimestamp);
        builder.addHeader("X-Snap-AppKey", signKey);
        builder.addHeader("X-Snap-Sign", sign);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        this.addTokenHeader(builder);//添加token公共参数
        this.addSignHeaders(request, builder);
        // The headers are built once, so retried GETs reuse the same timestamp and signature.
        return "GET".equalsIgnoreCase(request.method()) ? InterceptorUtil.proceedWithRetry(chain, builder.build()) : chain.proceed(builder.build());
    }
}
