/*
 * Resolves a host by first asking an optional primary IpResolver and, if that gives nothing, a
 * fallback resolver, which is the system resolver when none is passed. Answers from the primary
 * are built as DnsResult type 3. Fallback answers keep their own type and are copied into the
 * optional IP cache. lookup also records each host's answer type in a static map that getDnsType
 * reads for statistics.
 */
package app.dns.resolver;

import android.text.TextUtils;

import h.d.d.dns.SystemDns;
import app.net.http.dns.IpResolver;
import app.net.http.dns.HttpDnsSource;
import app.net.http.dns.cache.IpCacheStore;
import common.dns.DnsResolver;
import common.dns.DnsResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HybridDns implements DnsResolver {
	private static Object identity = new Object();
	// the kind of lookup (DnsResult.type) that last answered each host, read by the call stats
	private static final Map<String, Integer> dnsTypes = new ConcurrentHashMap<>();
	private IpResolver primary;
	private IpCacheStore ipCache;
	private DnsResolver fallback = null;

	public HybridDns(DnsResolver fallback){
		this.fallback = fallback;
		if (fallback == null){
			//用系统默认的作为最后查询方式
			this.fallback = new SystemDns();
		}
	}

	@Override
	public DnsResult resolve(String hostname) throws UnknownHostException {
		if (primary != null) {
			// An HttpDnsSource yields a full address list, while any other resolver yields one IP
			// string, which becomes a one-element list. A null or empty result from either falls
			// through to the fallback.
			if (primary instanceof HttpDnsSource) {
				List<InetAddress> addresses = ((HttpDnsSource)primary).resolveAddresses(hostname);
				if (addresses != null && !addresses.isEmpty()) {
					return new DnsResult(addresses, 3);
				}
			} else {
				String ip = primary.resolveIp(hostname);
				if (!TextUtils.isEmpty(ip)) {
					List<InetAddress> addressList = new ArrayList<>();
					addressList.add(InetAddress.getByName(ip));
					return new DnsResult(addressList, 3);
				}
			}
		}

		DnsResult result = fallback.resolve(hostname);
		if (result == null) {
			throw new UnknownHostException("OkhttpDns " + "Failed for " + hostname);
		} else if (this.ipCache != null) {
			this.ipCache.store(result.getAddresses(), hostname);
		}

		return result;

	}

	public static int getDnsType(String hostname) {
		Integer type = hostname == null ? null : dnsTypes.get(hostname);
		return type == null ? 0 : type;
	}

	public void setIpCache(IpCacheStore ipCache) {
		this.ipCache = ipCache;
	}

	public void setPrimary(IpResolver resolver) {
		this.primary =	resolver;
	}


	/**
	 * Every HybridDns equals every other, and all share one hash code from the static identity
	 * object, so equals and hashCode stay consistent.
	 */
	@Override public boolean equals(Object other){
		if(other instanceof HybridDns ){
			return true;
		}
		return false;
	}

	@Override public int hashCode() {
		return identity.hashCode();
	}

	@Override
	public List<InetAddress> lookup(String hostname) throws UnknownHostException {
		DnsResult result = resolve(hostname);
		dnsTypes.put(hostname, result.type());
		return result.getAddresses();
	}
}
