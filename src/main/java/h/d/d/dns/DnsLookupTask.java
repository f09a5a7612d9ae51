/*
 * Runs one background lookup through the dispatcher's resolver. It stores a non-null result in the
 * cache under the network key read after the lookup, and reports success or failure to the
 * optional callback.
 */
package h.d.d.dns;

import android.os.Process;

import app.net.NetLog;
import common.dns.DnsResult;

import java.net.UnknownHostException;

class DnsLookupTask implements Runnable {
    final DnsDispatcher manager;
    final String host;
    final DnsCallback callback;

    DnsLookupTask(DnsDispatcher dnsDispatcher, String host, DnsCallback callback) {
        this.manager = dnsDispatcher;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A positive value lowers this thread's priority in Android's scheme, so prefetching
        // yields to other work.
        Process.setThreadPriority(10);
        NetLog.debug("start to get default dns for %s", this.host);

        // With no resolver nothing is resolved and the callback is never called.
        if (manager.resolver != null) {
            DnsResult result;
            try {
                result = manager.resolver.resolve(host);
                // Read after resolve, so the result is filed under the network current when the
                // lookup ends. A null key makes the cache drop the result, yet onSuccess is still
                // called.
                String key = manager.keyManager.getCurrentKey();
                if (result != null && manager.cache != null) {
                    manager.cache.put(key, host, result);
                    if (this.callback != null) {
                        this.callback.onSuccess(host, result);
                    }
                } else if (this.callback != null) {
                    this.callback.onFailure(host);
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onFailure(host);
                }
            }
        }

        NetLog.debug("finished getting default dns for %s", host);
    }
}
