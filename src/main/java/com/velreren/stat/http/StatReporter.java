/*
 * Sends a stat report as a POST to the stat path under the configured base URL, with the given
 * parameters built into the URL by ApiUrlBuilder. One OkHttpClient, created on first use through
 * OkHttpClientFactory, is shared by every call.
 */
package com.velreren.stat.http;

import com.velreren.d.bos.UrlConfig;
import com.velreren.logging.ApiUrlBuilder;
import com.velreren.logging.RequestCanonicalizer;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class StatReporter {

    public static final StatReporter INSTANCE = new StatReporter();

    private static final Lazy okHttpClientLazy = LazyKt.lazy(OkHttpClientFactory.INSTANCE);

    private StatReporter() {
    }

    private OkHttpClient getOkHttpClient() {
        return (OkHttpClient) okHttpClientLazy.getValue();
    }

    public Response reportStat(Map<String, String> params) throws IOException {
        String url = ApiUrlBuilder.INSTANCE.buildUrl(UrlConfig.INSTANCE.getPizzaUrl() + "/stat", params);
        Request httpRequest = RequestCanonicalizer.instance.buildPostRequest(url, null, null);
        // execute() blocks the calling thread until the response arrives and throws IOException on
        // network failure; the caller gets the Response and must close it.
        return getOkHttpClient().newCall(httpRequest).execute();
    }

}
