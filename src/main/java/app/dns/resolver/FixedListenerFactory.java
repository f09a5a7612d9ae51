/*
 * Hands every OkHttp call the same EventListener instance, so any state that listener keeps is
 * shared by all calls made through this factory.
 */
package app.dns.resolver;

import okhttp3.Call;
import okhttp3.EventListener;

class FixedListenerFactory implements EventListener.Factory {
    final OkHttpNetwork manager;
    final EventListener listener;

    FixedListenerFactory(OkHttpNetwork manager, EventListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public EventListener create(Call call) {
        return this.listener;
    }
}
