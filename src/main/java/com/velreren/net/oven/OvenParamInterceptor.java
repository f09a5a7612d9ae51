package com.velreren.net.oven;

import android.content.Context;
import android.os.Bundle;

import com.velreren.upload.base.EnvironmentInfo;
import com.velreren.logging.NetworkUtils;
import com.velreren.net.params.BaseParamInterceptor;

import java.io.IOException;
import java.util.Iterator;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Metadata(
        mv = {1, 1, 15},
        d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u000b2\u00020\u00012\u00020\u0002:\u0001\u000bB\u0015\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\f"},
        d2 = {"Lcom/velreren/qyuploader/net/oven/OvenParamInterceptor;", "Lcom/velreren/qyuploader/net/interceptor/BaseParamInterceptor;", "Lokhttp3/Interceptor;", "appKey", "", "uploadId", "(Ljava/lang/String;Ljava/lang/String;)V", "intercept", "Lokhttp3/Response;", "chain", "Lokhttp3/Interceptor$Chain;", "Companion", "qyuploader_release"}
)
public final class OvenParamInterceptor extends BaseParamInterceptor implements Interceptor {
    public static final OvenParamInterceptor.Companion Companion = new OvenParamInterceptor.Companion(null);
    private final String appKey;
    private final String uploadId;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String publicParams;
        String publicParams2 = "";
        String publicParams3 = "";
        Bundle params = this.getPublicParams(this.appKey, true);
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder().method(originalRequest.method(), originalRequest.body()).url(originalRequest.url()).addHeader("Connection", "close");
        Iterator<String> keys = params.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.get(key);
            String headerValue = value != null ? value.toString() : null;
            if (headerValue == null) {
                headerValue = "";
            }

            requestBuilder.addHeader(key, headerValue);
        }

        switch (NetworkUtils.getNetworkType(EnvironmentInfo.getContext())) {
            case 1: {
                publicParams = "WIFI";
                NetworkUtils heartbeatState = NetworkUtils.INSTANCE;
                Context context = EnvironmentInfo.getContext();
                if (context == null) {
                    throw new NullPointerException();
                }

                Pair<Integer, String> wifiInfo = heartbeatState.getWifiRssiAndSpeed(context);
                publicParams3 = String.valueOf(((Number) wifiInfo.getFirst()).intValue());
                publicParams2 = wifiInfo.getSecond();
                break;
            }
            case 2: {
                publicParams = "4G";
                NetworkUtils heartbeatState = NetworkUtils.INSTANCE;
                Context context = EnvironmentInfo.getContext();
                if (context == null) {
                    throw new NullPointerException();
                }

                publicParams3 = String.valueOf(heartbeatState.getSignalStrength(context));
                break;
            }
            default:
                publicParams = "Unknown";
                publicParams3 = "";
                publicParams2 = "";
        }

        requestBuilder.addHeader("PZ-network", publicParams);
        requestBuilder.addHeader("PZ-dbm", publicParams3);
        requestBuilder.addHeader("PZ-link-speed", publicParams2);
        requestBuilder.addHeader("PZ-upload-id", this.uploadId);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    public OvenParamInterceptor(String appKey, String uploadId) {
        super();
        this.appKey = appKey;
        this.uploadId = uploadId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
