/*
 * Collects DNS client settings on a Factory and applies them when init runs. Listeners are wrapped
 * in adapters, the retry count and proxy flag are copied onto the Factory, and the Factory is
 * handed to the shared HttpDnsContext. init consumes the Factory, so a second call does nothing.
 */
package app.net.adapter;

import android.content.Context;

import app.net.HttpDnsContext;
import com.velreren.net.http.ClientInitializer;
import com.velreren.net.http.dns.ConnectionListener;
import com.velreren.net.http.dns.DnsResultListener;

public class HttpClientBuilder implements ClientInitializer {
    Factory resolver;
    DnsResultListener dnsCallback;
    ConnectionListener proxyCallback;
    int retryCount = 0;
    boolean enableProxy = false;
    HttpDnsContext dispatcher;

    public HttpClientBuilder(Factory delegate) {
        this.resolver = delegate;
        this.dispatcher = HttpDnsContext.getInstance();
    }

    private void applyListeners() {
        // Without a Factory there is nothing to configure.
        if (this.resolver == null) {
            return;
        }
        if (this.dnsCallback != null) {
            this.resolver.setIpCacheStore(new DnsResultAdapter(this));
        }
        if (this.proxyCallback != null) {
            this.resolver.setEventListener(new DnsEventAdapter(this));
        }
        // The retry count and proxy flag are written even if never changed, so the Factory gets 0
        // and false by default.
        this.resolver.setRetryCount(this.retryCount);
        this.resolver.setEnableProxy(this.enableProxy);
    }

    @Override // com.velreren.net.http.ClientInitializer
    public void init(Context context) {
        if (this.resolver != null) {
            applyListeners();
            this.dispatcher.init(context, this.resolver);
            // Clearing the Factory makes later init calls no-ops, so HttpDnsContext is initialized
            // at most once per builder.
            this.resolver = null;
        }
    }

    public static class Factory extends HttpDnsContext.ConnectionConfig {
        public HttpClientBuilder build() {
            return new HttpClientBuilder(this);
        }
    }
}
