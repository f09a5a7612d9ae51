/*
 * Performs one blocking lookup for TimeoutDnsResolver on a pool thread, so the caller can wait for
 * it with a time limit.
 */
package h.d.d.dns;

import app.net.NetLog;
import common.dns.DnsResult;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;

class DnsLookupCallable implements Callable<DnsResult> {
    final String host;
    final TimeoutDnsResolver owner;

    DnsLookupCallable(TimeoutDnsResolver owner, String host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public DnsResult call() throws UnknownHostException {
        NetLog.debug("TimeoutDns: thread = %s", Thread.currentThread().getName());
        // Uses the owner's fallback resolver. An UnknownHostException thrown here reaches the
        // waiting caller wrapped in an ExecutionException.
        return this.owner.fallback.resolve(this.host);
    }
}
