/*
 * Holds one host's latest DnsResult and the elapsed-realtime time it was stored, and decides
 * whether it is still usable under its TTL.
 */
package h.d.d.dns;

import android.os.SystemClock;

import app.net.NetLog;
import common.dns.DnsResult;

public class DnsCacheEntry {
    private DnsResult result;
    private long timeout = 0;
    private long timestamp = 0;

    public DnsCacheEntry(long ttl) {
        if (ttl <= 0) {
            // A non-positive TTL falls back to 600000 ms, ten minutes.
            ttl = 600000;
        }
        this.timeout = ttl;
        this.result = null;
    }

    public synchronized DnsResult get(boolean staled) {
        // Expired means more than timeout ms have passed since set. With timeout 600000 and a set
        // at 1,000,000, a get at 1,700,000 sees 700,000 and counts as expired; staled true still
        // returns it.
        if (this.result != null && SystemClock.elapsedRealtime() - this.timestamp > this.timeout) {
            if (staled) {
                NetLog.info("DNS cache expired for %s, but ignore expired, still return.", this.result);
                return this.result;
            }
            return null;
        } else if (this.result == null || this.result.addresses() == null || this.result.addresses().size() <= 0) {
            return null;
        } else {
            return this.result;
        }
    }

    public synchronized void set(long timestamp, DnsResult result) {
        this.timestamp = timestamp;
        this.result = result;
    }

    public boolean isStale() {
        // Independent of the TTL: true once 2000 ms have passed since the last set.
        return SystemClock.elapsedRealtime() - this.timestamp > 2000;
    }
}
