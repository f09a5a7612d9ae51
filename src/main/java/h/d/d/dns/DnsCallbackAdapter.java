/*
 * Implements both lookup callbacks as no-ops, so a subclass can override only the one it handles.
 */
package h.d.d.dns;

import common.dns.DnsResult;

class DnsCallbackAdapter implements DnsCallback {
    DnsCallbackAdapter() {
    }

    @Override
    public void onFailure(String host) {
    }

    @Override
    public void onSuccess(String host, DnsResult result) {
    }
}
