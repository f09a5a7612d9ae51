package app.login.thirdparty2;

import app.net.http.dns.IpResolver;

/**
 * Created per request only when sendRequest gets a non-empty dns value; every other host name
 * resolves to null here.
 */
class PassportHostResolver implements IpResolver {
    final PassportRequestSender outer;
    final String host;

    PassportHostResolver(PassportRequestSender outer, String host) {
        this.outer = outer;
        this.host = host;
    }

    // Only the passport host is redirected to the given address.
    @Override
    public String resolveIp(String s) {
        if ("passport.vendor.example".equals(s)) {
            return host;
        }
        return null;
    }
}
