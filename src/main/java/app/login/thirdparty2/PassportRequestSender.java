/*
 * Runs the passport SDK's HTTP requests on the app's own network stack. sendRequest copies the
 * method, URL, cache flag, retry, timeout, multipart extras, headers, params and an optional DNS
 * override from the SDK request onto an app.net builder. It then sends the request with a
 * PassportResponseParser as body converter and a PassportResponseListener for delivery. Both
 * helpers share one StringBuilder, which starts as the request's text and gains the response or
 * error line before being sent as a log pingback. The package-private pingback methods are called
 * from those helpers to report HTTP errors and non-success codes to the passport module.
 */
package app.login.thirdparty2;

import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.velreren.baselib.utils.StringUtils;

import com.iqiyi.snap.common.Logger;
import app.net.body.MultipartRequest;
import app.net.error.NetError;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;

import passport.http.HttpRequest;
import passport.http.RequestExecutor;

public class PassportRequestSender implements RequestExecutor {
    /**
     * A method value of 1 maps to POST, and every other value, 0 included, maps to GET.
     */
    private <T> void sendRequest(HttpRequest request, String dns) {
        StringBuilder logBuilder = new StringBuilder(request.toString());
        PassportResponseParser parser = new PassportResponseParser(this, request, logBuilder);
        app.net.HttpRequest.Builder<Object> builder = new app.net.HttpRequest.Builder<Object>()
                .method(request.getMethod() == 1 ? app.net.HttpRequest.HttpMethod2.POST : app.net.HttpRequest.HttpMethod2.GET)
                .url(request.getUrl())
                .converter(parser);
        // When the SDK request disables caching, the response is not written to cache.
        if (!request.isCacheEnabled()) {
            builder.disableCacheWrite();
        }
        // retryPolicy is called with (0, retry count, 0) here and with (timeout, 0, 0) below. When
        // a request sets both a retry count and a timeout, the timeout call comes last.
        if (request.getRetryCount() > 0) {
            builder.retryPolicy(0, request.getRetryCount(), 0);
        }
        if (request.getTimeout() > 0) {
            builder.timeout(request.getTimeout()).retryPolicy(request.getTimeout(), 0, 0);
        }
        // Extras become a multipart body. File values become file parts named after the file, null
        // values are skipped, and any other value is sent as its toString text, so an Integer 5 is
        // sent as "5".
        if (request.getExtras() != null) {
            Map<String, Object> extraMap = request.getExtras();
            MultipartRequest.Builder multipartBuilder = new MultipartRequest.Builder();
            for (final Map.Entry<String, Object> entry : extraMap.entrySet()) {
                if (entry.getValue() != null) {
                    if (entry.getValue() instanceof File) {
                        final File file = (File) entry.getValue();
                        multipartBuilder.addPart(entry.getKey(), file.getName(), file);
                    } else {
                        multipartBuilder.addParam(entry.getKey(), entry.getValue().toString());
                    }
                }
            }
            builder.body(multipartBuilder.build());
        }
        if (request.getHeaders() != null) {
            final Map<String, String> extraHeaders = request.getHeaders();
            for (final Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        if (request.getParams() != null) {
            for (Map.Entry<String, String> entry : ((Map<String, String>) request.getParams()).entrySet()) {
                builder.addParam(entry.getKey(), entry.getValue());
            }
        }
        // A non-empty dns value installs a PassportHostResolver, which points only the passport
        // host at that address. A null or empty value leaves normal name resolution in place.
        if (!StringUtils.isEmpty(dns)) {
            builder.cacheControl(new PassportHostResolver(this, dns));
        }
        Logger.debug("GphoneHttpProxy", new Object[]{"url is %1$s", request.getUrl()});
        // The SDK request's response class picks the build type. The listener gets the same parser
        // and log builder, so it can tell a rejected parse result from a network failure and add
        // to the same log.
        builder.build(request.getResponseClass()).send(new PassportResponseListener(this, parser, request, logBuilder));
    }

    @Override
    public <T> void execute(final HttpRequest request) {
        sendRequest(request, null);
    }

    /**
     * Each pingback is a PassportExBean obtained with 315 or 316, carrying its fields in a new
     * Bundle in extras2 and posted to the passport module through ModuleManager.
     */
    private void sendLogPingback(String log) {
        final PassportExBean obtain = PassportExBean.obtain(315);
        (obtain.extras2 = new Bundle()).putString("log", log);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(obtain);
    }

    /**
     * The status sent is "-1" unless the error carries a network response, in which case it is
     * that response's code, so 404 becomes "404". fc and ec are always empty, and emsg is the
     * error's text, or empty when error is null.
     */
    void sendErrorPingback(String url, NetError error) {
        Logger.debug("abnormalPingback", "onErrorResponse");
        final String content = "";
        int stateCode = -1;
        String message = content;
        if (error != null) {
            if (error.networkResponse() != null) {
                stateCode = error.networkResponse().statusCode;
            }
            message = error.toString();
        }
        sendPingback(url, content, stateCode + "", content ,message);
    }

    private void sendPingback(final String uri, final String fc, final String sc, final String ec, final String emsg) {
        final PassportExBean obtain = PassportExBean.obtain(316);
        (obtain.extras2 = new Bundle()).putString("uri", uri);
        obtain.extras2.putString("fc", fc);
        obtain.extras2.putString("sc", sc);
        obtain.extras2.putString("ec", ec);
        obtain.extras2.putString("emsg", emsg);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(obtain);
    }


    /**
     * Sends status "200" together with the server's code and msg fields. optString gives "" for a
     * field that is absent.
     */
    void sendBadCodePingback(String url, JSONObject result) {
        Logger.debug("abnormalPingback", "code is not A00000");
        sendPingback(url, "", "200", result.optString("code"), result.optString("msg"));
    }

    /**
     * Adds a line starting "r_err= " with the error text, or the word onErrorResponse when error
     * is null. It then sends the whole log so far, request text included. %n inserts the platform
     * line separator.
     */
    void appendErrorLog(StringBuilder logBuilder, NetError error) {
        logBuilder.append(String.format("%nr_err= %s", error != null ? error.toString() : "onErrorResponse"));
        this.sendLogPingback(logBuilder.toString());
    }

    /**
     * Works like appendErrorLog but marks the line "r_ok= " and writes "err" when the JSON is
     * null. The builder keeps growing, so each log pingback carries every earlier line.
     */
    void appendResponseLog(StringBuilder logBuilder, JSONObject result) {
        logBuilder.append(String.format("%nr_ok= %s", result != null ? result.toString() : "err"));
        this.sendLogPingback(logBuilder.toString());
    }
}
