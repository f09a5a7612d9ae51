package app.net.retry;

import android.net.Uri;

import common.dns.DnsResult;
import h.d.d.dns.HttpDnsService;

import java.net.InetAddress;

/**
 * The schedule retry: an http url sent again to an address that the dns caches hold for its host, so the
 * retry skips the resolver. Null when the url is not plain http or no address is cached.
 */
public class ScheduleUrlResolver {

    public static String resolve(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !"http".equals(uri.getScheme()) || uri.getHost() == null) {
            return null;
        }
        DnsResult cached = HttpDnsService.getInstance().resolveLocal(uri.getHost());
        if (cached == null || cached.getAddresses().isEmpty()) {
            return null;
        }
        InetAddress address = cached.getAddresses().get(0);
        String ip = address.getHostAddress().contains(":") ? "[" + address.getHostAddress() + "]" : address.getHostAddress();
        String authority = uri.getPort() > 0 ? ip + ":" + uri.getPort() : ip;
        return uri.buildUpon().encodedAuthority(authority).build().toString();
    }
}
