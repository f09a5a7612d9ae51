/*
 * Reports the outcome of a background lookup for one host, with its result on success.
 */
package h.d.d.dns;

import common.dns.DnsResult;

public interface DnsCallback {
    void onFailure(String host);

    void onSuccess(String host, DnsResult result);
}
