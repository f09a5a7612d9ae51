/*
 * Gives every OkHttp call the HttpDnsService singleton as its event listener, so all calls report
 * to one shared object.
 */
package app.dns.resolver;

import h.d.d.dns.HttpDnsService;

import okhttp3.Call;
import okhttp3.EventListener;

class StatsListenerFactory implements EventListener.Factory {
    final OkHttpNetwork manager;

    StatsListenerFactory(OkHttpNetwork manager) {
        this.manager = manager;
    }

    @Override
    public EventListener create(Call call) {
        return HttpDnsService.getInstance();
    }
}
