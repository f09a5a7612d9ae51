package com.velreren.qyuploader.net.param;

import android.os.Bundle;

import com.velreren.net.params.BaseParamInterceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the public parameters of appKey to every request of ParamRequester as query parameters;
 * a parameter the request already has keeps its value.
 */
final class ParamInterceptor extends BaseParamInterceptor implements Interceptor {
    private final String appKey;

    ParamInterceptor(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl.Builder url = original.url().newBuilder();
        Bundle params = getPublicParams(appKey, false);
        for (String key : params.keySet()) {
            if (original.url().queryParameter(key) == null) {
                Object value = params.get(key);
                url.addQueryParameter(key, value != null ? value.toString() : "");
            }
        }
        return chain.proceed(original.newBuilder().url(url.build()).build());
    }
}
