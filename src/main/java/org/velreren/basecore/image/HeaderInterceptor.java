/*
 * Rewrites each outgoing request from a client-info map that is read fresh on every call. A
 * "domain" map may swap the host first. Then, unless the request carries a fallbackToHttp header
 * (which is only stripped), "https_replace_list" and "https_replace_ssl_list" may swap host and
 * scheme. Finally the qyid, User-Agent and NetType headers and the static
 * OkHttpClientFactory.extraParams headers are added before the request proceeds, so changes to the
 * provider's data take effect on the next request.
 */
package org.velreren.basecore.image;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class HeaderInterceptor implements Interceptor{

    /**
     * May be null; params then stay empty, so only the fallbackToHttp stripping and the extra
     * headers apply.
     */
    final ImageLoaderConfig.ClientInfoProvider clientInfoProvider;

    HeaderInterceptor(ImageLoaderConfig.ClientInfoProvider clientInfoProvider) {
        this.clientInfoProvider = clientInfoProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        HttpUrl originalHttpUrl = request.url();

        Request.Builder requestBuilder = request.newBuilder();

        Map<String, Object> clientInfo = null;
        Map<String, Object> params = new HashMap<>();

        if (clientInfoProvider != null) {
            clientInfo = clientInfoProvider.getClientInfo();
            if (clientInfo != null && !clientInfo.isEmpty()) {
                params.putAll(clientInfo);
            }
        }

        Map<String, String> renqiMap = (Map<String, String>) params.get("domain");
        if (renqiMap != null && !renqiMap.isEmpty()) {
            String newHost = renqiMap.get(originalHttpUrl.host());
            if (!TextUtils.isEmpty(newHost)) {
                // 替换了新的host
                ImageLoaderLogger.warn("OkHttpClientFactory", "mobile network, need to replace the origin url host, ori=",
                        originalHttpUrl.host(), ", new=", newHost);

                // The reassigned url feeds the https rewrite below, so its host lookups use the
                // already replaced host, not the one the request arrived with.
                originalHttpUrl = originalHttpUrl.newBuilder().host(newHost).build();
                requestBuilder.url(originalHttpUrl);
            }
        }

        // A request tagged fallbackToHttp skips the https rewrite and loses the marker header, so
        // the marker is not sent to the server.
        String header = request.header("fallbackToHttp");
        if (header != null) {
            // remove header
            requestBuilder.removeHeader("fallbackToHttp");
        } else {
            Map<String, String> hrlor = (Map<String, String>) params.get("https_replace_list");
            if (hrlor != null && hrlor.size() > 0) {
                String newHost = hrlor.get(originalHttpUrl.host());
                if (!TextUtils.isEmpty(newHost)) {
                    HttpUrl.Builder builder = originalHttpUrl.newBuilder();

                    // Scheme rule per host: 1, the default when no entry exists, forces https; 0
                    // forces http; any other value leaves the scheme alone.
                    int hho = 1;
                    Map<String, Integer> hso = (Map<String, Integer>) params.get("https_replace_ssl_list");
                    if (hso == null || hso.isEmpty() || hso.get(originalHttpUrl.host()) == null) {
                        //没有传,则默认替换为https
                        hho = 1;
                    } else {
                        hho = hso.get(originalHttpUrl.host());
                    }

                    if (hho == 1 && originalHttpUrl.scheme().equals("http")) {
                        ImageLoaderLogger.debug("OkHttpClientFactory", "replace to https: ", originalHttpUrl.toString());
                        builder.scheme("https");
                    }
                    else if (hho == 0 && originalHttpUrl.scheme().equals("https")) {
                        ImageLoaderLogger.debug("OkHttpClientFactory", "replace to http: ", originalHttpUrl.toString());
                        builder.scheme("http");
                    }
                    if (!newHost.equals(originalHttpUrl.host())) {
                        // 替换了新的host
                        ImageLoaderLogger.debug("OkHttpClientFactory", "replace host: ", originalHttpUrl.host(),
                                " to ", newHost);

                        builder.host(newHost);
                    }
                    requestBuilder.url(builder.build());
                }
            }
        }

        // addHeader appends, so a header of the same name already on the request is kept alongside
        // the new value.
        String aqyid = (String) params.get("aqyid");
        if (!TextUtils.isEmpty(aqyid)) {
            requestBuilder.addHeader("qyid", aqyid);
        }

        String ua = (String) params.get("user_agent");
        if (!TextUtils.isEmpty(ua)) {
            requestBuilder.addHeader("User-Agent", ua);
        }

        String netType = (String) params.get("NetType");
        if (!TextUtils.isEmpty(netType)) {
            requestBuilder.addHeader("NetType", netType);
        }

        // 添加外部传递过来的Header
        for (Map.Entry<String, Object> entry : OkHttpClientFactory.extraParams
                .entrySet()) {
            // Only entries with a non-empty key and a non-empty String value become headers; other
            // value types are skipped.
            if (entry != null
                    && !TextUtils.isEmpty(entry.getKey())
                    && entry.getValue() instanceof String
                    && !TextUtils.isEmpty((String) entry.getValue())) {
                requestBuilder.addHeader(entry.getKey(),
                        (String) entry.getValue());
            }
        }

        try{
            return chain.proceed(requestBuilder.build());
        }
        catch (RuntimeException r){
            // Unchecked failures from later interceptors or the network are rethrown as
            // IOException, the only checked type intercept may throw, so callers handle them as
            // ordinary call failures.
            throw new IOException(r);
        }
    }
}
