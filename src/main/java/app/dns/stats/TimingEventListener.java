/*
 * Collects timing and outcome figures into one NetStats object as OkHttp reports each stage of a
 * call: DNS, connect, TLS, request headers and body, response headers and body, and end or
 * failure. Each stage stores a start time from SystemClock.elapsedRealtime and computes its
 * duration at the matching end, so durations are in milliseconds and unaffected by wall-clock
 * changes. All callbacks write the same NetStats, so later events such as retries overwrite
 * earlier values. Server IP, protocol and the HybridDns lookup type are filled from whichever
 * event first has them.
 */
package app.dns.stats;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.dns.resolver.HybridDns;
import app.net.NetLog;
import app.net.http.util.NetUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Internal;
import okhttp3.internal.connection.RealConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络状态与统计
 */
public class TimingEventListener extends EventListener {
    private NetStats stats = new NetStats();

    /**
     * 获取远端IP地址
     */
    private String getRemoteIp(Call call) {
        // Reaches the call's stream allocation through OkHttp's Internal hook and returns the
        // remote IP of its current route, or null when any link in that chain is missing.
        if (Internal.instance.streamAllocation(call) != null
                && Internal.instance.streamAllocation(call).connection() != null
                && Internal.instance.streamAllocation(call).connection().route() != null) {
            InetSocketAddress socketAddress =
                    Internal.instance.streamAllocation(call).connection().route().socketAddress();

            if (socketAddress != null) {
                if (socketAddress.getAddress() != null) {
                    return socketAddress.getAddress().getHostAddress();
                }
            }
        }

        return null;
    }

    /**
     * Copies the lookup type HybridDns recorded for the request's host, or 0 when none was
     * recorded. It is called at connect start and again at request headers start, so reused
     * connections that skip connecting still get a value.
     */
    public void recordDnsType(Call call) {
        if (call != null) {
            int dnsType = HybridDns.getDnsType(call.request().url().host());
            stats.dnsType = dnsType;
        }
    }

    public NetStats getStats() {
        return stats;
    }

    @Override
    public void callEnd(Call call) {
        stats.callEndTime = SystemClock.elapsedRealtime();
        stats.okHttpTime = stats.callEndTime - stats.callStartTime;
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        stats.callEndTime = SystemClock.elapsedRealtime();
        stats.okHttpTime = stats.callEndTime - stats.callStartTime;
        stats.exception = ioe;

        // read超时
        if (stats.responseHeadersEndTime > 0 && ioe instanceof SocketTimeoutException) {
            // Set only when response headers had already arrived; otherwise errorCode keeps any
            // value connectFailed set.
            stats.errorCode = 80010704;
        }

        NetLog.info("Statistics: " + ioe);
    }

    @Override
    public void callStart(Call call) {
        // The host parsed here is later replaced by the request's host in requestHeadersEnd.
        stats.url = NetUtils.extractUrl(call);
        if (!TextUtils.isEmpty(stats.url)) {
            Uri uri = Uri.parse(stats.url);
            stats.host = uri.getHost();
            stats.path = uri.getPath();
            stats.urlDigest = NetUtils.digest(stats.url);
        }

        stats.callStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectEnd(
            Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        stats.connectEndTime = SystemClock.elapsedRealtime();
        stats.connectTime = stats.connectEndTime - stats.connectStartTime;
        stats.protocol =  NetUtils.protocolName(protocol);
    }

    @Override
    public void connectFailed(
            Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        stats.connectEndTime = SystemClock.elapsedRealtime();
        stats.connectTime = stats.connectEndTime - stats.connectStartTime;
        stats.protocol =  NetUtils.protocolName(protocol);

        // Timeout is tested first; other IOExceptions leave errorCode unchanged.
        if (ioe instanceof SocketTimeoutException) {
            // 连接超时
            stats.errorCode = 80010702;
        }else if (ioe instanceof ConnectException) {
            // 连接失败
            stats.errorCode = 80010501;
        }

    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        stats.connectStartTime = SystemClock.elapsedRealtime();
        // Taken from the address being dialled; requestHeadersEnd fills it from the route only if
        // it is still null.
        if (inetSocketAddress != null) {
            if (inetSocketAddress.getAddress() != null) {
                stats.serverIp = inetSocketAddress.getAddress().getHostAddress();
            }
        }

        recordDnsType(call);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        // OkHttp reports DNS only when it performs a lookup, so dnsTime stays 0 for calls on
        // reused connections.
        stats.dnsEndTime = SystemClock.elapsedRealtime();
        stats.dnsTime = stats.dnsEndTime - stats.dnsStartTime;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        stats.dnsStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Not an EventListener callback and must be called directly. Each call appends the URL and a
     * wall-clock millisecond timestamp to a list created on first use.
     */
    public void followUpRequest(Request request) {
        String followUpUrl = request.url().toString();
        NetLog.debug("FOLLOW_UP url = " + followUpUrl);

        if (stats.followUpUrls == null) {
            stats.followUpUrls = new JSONArray();
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", followUpUrl);
            jsonObject.put("timestamp", System.currentTimeMillis());

            stats.followUpUrls.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        stats.requestBodyEndTime = SystemClock.elapsedRealtime();
        stats.requestBodyTime = stats.requestBodyEndTime - stats.requestBodyStartTime;
        stats.requestLength = byteCount;
    }

    @Override
    public void requestBodyStart(Call call) {
        stats.requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        // A reused pooled connection raises no connect events, so the server IP and protocol are
        // taken from the allocated connection here when still unset.
        if (stats.serverIp == null) {
            stats.serverIp = getRemoteIp(call);
        }

        if (stats.protocol == null) {
            if (Internal.instance.streamAllocation(call) != null
                    && Internal.instance.streamAllocation(call).connection() != null) {
                Protocol protocol = Internal.instance.streamAllocation(call).connection().protocol();

                stats.protocol = NetUtils.protocolName(protocol);
            }
        }

        stats.requestHeadersEndTime = SystemClock.elapsedRealtime();
        stats.requestHeaderTime = stats.requestHeadersEndTime - stats.requestHeadersStartTime;
        stats.method = request.method();
        stats.host = request.url().host();
        stats.scheme = request.url().scheme();
        stats.connectionHeader = request.header("Connection");
    }

    @Override
    public void requestHeadersStart(Call call) {
        stats.requestHeadersStartTime = SystemClock.elapsedRealtime();

        RealConnection connection = Internal.instance.streamAllocation(call) != null ? Internal.instance.streamAllocation(call).connection() : null;
        if (connection != null) {
            // Number of stream allocations currently sharing this connection, which can exceed 1
            // on a multiplexed HTTP/2 connection.
            stats.allocationCount = connection.allocations.size();
        }

        recordDnsType(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
       stats.responseLength = byteCount;
       stats.responseBodyEndTime = SystemClock.elapsedRealtime();
       stats.responseBodyTime = stats.responseBodyEndTime - stats.responseBodyStartTime;
    }

    @Override
    public void responseBodyStart(Call call) {
        stats.responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        stats.responseHeadersEndTime = SystemClock.elapsedRealtime();
        stats.responseHeaderTime = stats.responseHeadersEndTime - stats.responseHeadersStartTime;
        stats.respCode = response.code();
        stats.contentEncoding = response.header("content-encoding");

        // Wait time runs from the end of the last thing sent: the body if one was written,
        // otherwise the headers. Example: headers end at 1000, body ends at 1040 and response
        // headers end at 1100, giving 60.
        if (stats.requestBodyEndTime != 0) {
            stats.responseWaitTime = stats.responseHeadersEndTime - stats.requestBodyEndTime;
        } else {
            stats.responseWaitTime = stats.responseHeadersEndTime - stats.requestHeadersEndTime;
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        stats.responseHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        // secConnectTime covers only the TLS handshake and stays unset for plain HTTP.
        stats.secureEndTime = SystemClock.elapsedRealtime();
        stats.secConnectTime = stats.secureEndTime - stats.secureStartTime;
    }

    @Override
    public void secureConnectStart(Call call) {
        stats.secureStartTime = SystemClock.elapsedRealtime();
    }
}
