/*
 * A Kotlin zero-argument function object whose one shared instance builds a new OkHttpClient with
 * default builder settings each time it is invoked.
 */
package com.velreren.stat.http;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

final class OkHttpClientFactory extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {

    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    OkHttpClientFactory() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        return new OkHttpClient.Builder().build();
    }

}
