package org.velreren.basecore.image.metrics;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Response;

import org.velreren.basecore.image.ImageLoaderLogger;

/**
 * 记录单次图片请求各阶段耗时（dns、建连、首包、总耗时），请求结束时打印。
 */
public class MetricsEventListener extends EventListener {

    private long callStart;
    private long dnsStart;
    private long dnsMs = -1;
    private long connectStart;
    private long connectMs = -1;
    private long firstByteMs = -1;

    @Override
    public void callStart(Call call) {
        callStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        dnsMs = SystemClock.elapsedRealtime() - dnsStart;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        connectMs = SystemClock.elapsedRealtime() - connectStart;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        firstByteMs = SystemClock.elapsedRealtime() - callStart;
    }

    @Override
    public void callEnd(Call call) {
        report(call, true);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        report(call, false);
    }

    private void report(Call call, boolean success) {
        ImageLoaderLogger.debug("ImageMetrics", call.request().url(), " success=", success,
                " dns=", dnsMs, " connect=", connectMs, " firstByte=", firstByteMs,
                " total=", SystemClock.elapsedRealtime() - callStart);
    }
}
