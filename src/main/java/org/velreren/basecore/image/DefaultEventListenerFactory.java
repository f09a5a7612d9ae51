/*
 * OkHttp listener factory that gives each call its own new MetricsEventListener instance.
 */
package org.velreren.basecore.image;

import okhttp3.Call;
import okhttp3.EventListener;

import org.velreren.basecore.image.metrics.MetricsEventListener;

final class DefaultEventListenerFactory implements EventListener.Factory{

    @Override
    public EventListener create(Call call) {
        return new MetricsEventListener();
    }
}
