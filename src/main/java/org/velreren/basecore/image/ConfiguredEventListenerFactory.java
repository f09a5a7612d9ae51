/*
 * OkHttp listener factory that, for every call, returns whatever EventListener the config holds at
 * that moment rather than building a new one.
 */
package org.velreren.basecore.image;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * 返回Config中的EventListener
 */
final class ConfiguredEventListenerFactory implements EventListener.Factory {

    final ImageLoaderConfig config;

    ConfiguredEventListenerFactory(ImageLoaderConfig config) {
        this.config = config;
    }

    @Override
    public EventListener create(Call call) {
        return config.getEventListener();
    }

}
