/*
 * A mutable record with public fields and no checks; every field starts at Java's default (0 or
 * null) until a writer sets it. Several phases come as start, end and duration triples, such as
 * dnsStartTime, dnsEndTime and dnsTime. toString prints only the url, host, server ip, protocol,
 * response code, dns, connect and total times and error code, which fits one log line.
 */
package app.dns.stats;

import java.io.IOException;

import org.json.JSONArray;

/**
 * What one OkHttp call of a request went through: its url and route, the time of each phase (elapsed
 * ms), sizes, codes and the error that ended it. The event listener fills it; request stats read it.
 */
public class NetStats {
    public int allocationCount;
    public long callEndTime;
    public long callStartTime;
    public String connKeepAlive;
    public long connectEndTime;
    public long connectStartTime;
    /**
     * Nothing in this class derives a duration from its start and end fields; each holds whatever
     * value the writer stores.
     */
    public long connectTime;
    public String connectionHeader;
    public String contentEncoding;
    public long dnsEndTime;
    public long dnsStartTime;
    public long dnsTime;
    public int dnsType;
    public int errno;
    public int errorCode;
    public IOException exception;
    public JSONArray followUpUrls;
    public String host;
    public String method;
    public long networkLatencyTime;
    public long okHttpTime;
    public String path;
    public String protoType;
    public String protoVersion;
    public String protocol;
    public String queryParam;
    public long requestBodyEndTime;
    public long requestBodyStartTime;
    public long requestBodyTime;
    public long requestHeaderTime;
    public long requestHeadersEndTime;
    public long requestHeadersStartTime;
    public long requestLength;
    public int respCode;
    public String respComp;
    public long responseBodyEndTime;
    public long responseBodyStartTime;
    public long responseBodyTime;
    public long responseHeaderTime;
    public long responseHeadersEndTime;
    public long responseHeadersStartTime;
    public long responseLength;
    public long responseWaitTime;
    public Exception retryException;
    public String scheme;
    public long secConnectTime;
    public long secureEndTime;
    public long secureStartTime;
    public String serverIp;
    /**
     * followUpUrls and statsEntries are org.json arrays that stay null until a writer creates
     * them.
     */
    public JSONArray statsEntries;
    public int streamNum;
    public String url;
    public String urlDigest;

    @Override
    public String toString() {
        // An unset url or host prints as "null", and unset numbers print as 0.
        return "url=" + url + " host=" + host + " ip=" + serverIp + " protocol=" + protocol + " code=" + respCode
                + " dns=" + dnsTime + " connect=" + connectTime + " total=" + okHttpTime + " error=" + errorCode;
    }
}
