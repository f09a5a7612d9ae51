package app.dns;

import app.dns.resolver.RequestInfo;

/**
 * Rewrites a request before it goes out: returns the url to send (the given one to keep it) and may
 * change the query, body parameters and headers held in the RequestInfo.
 */
public interface CacheSetting {

    String rewriteUrl(RequestInfo info);
}
