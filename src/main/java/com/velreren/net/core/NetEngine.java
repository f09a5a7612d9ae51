package com.velreren.net.core;

import android.content.Context;

import app.net.HttpDnsContext;
import app.net.client.OkHttpEngine;

import com.velreren.net.http.ClientInitializer;
import com.velreren.net.http.HttpEngine;

import okhttp3.OkHttpClient;

/**
 * Holds the engine that sends the library's requests and starts the client behind it and the library's
 * context. Until an engine is set, requests go through a plain OkHttp engine.
 */
public class NetEngine {

    private static final NetEngine INSTANCE = new NetEngine();

    private HttpEngine engine;
    private ClientInitializer initializer;
    private boolean initialized;

    public static NetEngine getInstance() {
        return INSTANCE;
    }

    public NetEngine setStackAdapter(HttpEngine engine) {
        this.engine = engine;
        return this;
    }

    public NetEngine setClientBuilder(ClientInitializer initializer) {
        this.initializer = initializer;
        return this;
    }

    public synchronized void start(Context context) {
        // The library's request pipeline (HttpDnsContext) gets the app's context at the same start.
        HttpDnsContext.getInstance().init(context, null);
        if (initializer != null) {
            initializer.init(context);
        }
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized HttpEngine getEngine() {
        if (engine == null) {
            engine = new OkHttpEngine(new OkHttpClient());
        }
        return engine;
    }
}
