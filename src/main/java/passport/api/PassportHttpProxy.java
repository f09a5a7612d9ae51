/*
 * Turns a passport HttpRequest into a request on the HTTP library's builder, sends it, and reports
 * outcomes to the passport module. doRequest copies the method, URL, timeouts, retries, multipart
 * extras, headers, string bodies and form params onto the builder, and moves any qd_sf signature
 * into a pass-sign header. RequestCallback receives the result and may call doRequest again with a
 * fallback IP. That is why doRequest writes some values back onto the request. The log and report
 * helpers pack strings into PassportExBean bundles for the passport module and skip the log hosts.
 */
package passport.api;

import android.net.Uri;
import android.os.Bundle;

import app.passport.settings.DebugLog;
import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.velreren.net.http.HttpBody;
import com.velreren.net.http.HttpBody.BodyType;
import com.velreren.net.http.HttpRequest.HttpMethod;
import com.velreren.net.http.HttpRequest.HttpRequestBuilder;
import com.velreren.net.http.multipart.MultipartForm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;

import passport.http.HttpRequest;
import passport.http.RequestExecutor;

/**
 * Holds no fields, so all per-call state lives in the request, the builder and the callback.
 */
public class PassportHttpProxy implements RequestExecutor {
    <T> void doRequest(HttpRequest request, String ipUrl) {
        JsonResultHandler parser = new JsonResultHandler(this, request);
        HttpRequestBuilder b = new OwnerBridge(this);
        String ugcUrl = request.getUrl();
        // Move the qd_sf signature from the query string of GET requests into a header
        if (!StringUtils.isEmpty(ugcUrl) && request.getMethod() == 0) {
            Uri uri = Uri.parse(ugcUrl);
            // URLs on this host keep qd_sf in the query string and get no pass-sign header.
            if (!"log.alpha.example".equals(uri.getHost())) {
                String qdSf = uri.getQueryParameter("qd_sf");
                if (!StringUtils.isEmpty(qdSf)) {
                    b.addHeader("pass-sign", qdSf);
                    // Cuts the URL at the last "&qd_sf=", so that parameter and anything after it
                    // are dropped: "h/p?a=1&qd_sf=S" becomes "h/p?a=1".
                    int position = ugcUrl.lastIndexOf("&qd_sf=");
                    if (position >= 0) {
                        ugcUrl = ugcUrl.substring(0, position);
                    }
                }
            }
        }
        // Method code 1 maps to POST and every other code to GET. autoAddParams is switched on
        // here and switched off again just below for requests already marked started.
        b.method(request.getMethod() == 1 ? HttpMethod.POST : HttpMethod.GET).url(ugcUrl).autoAddParams(true).parser(parser);
        if (request.isStarted()) {
            b.disableAutoAddParams();
        }
        b.disableCache(!request.isCacheEnabled());
        // A retry count of zero, which RequestCallback sets before its IP resend, is not passed to
        // the builder.
        if (request.getRetryCount() > 0) {
            b.retryTimes(request.getRetryCount());
        }
        // Zero or negative leaves the builder untouched; a positive value is used for the connect,
        // read and write timeouts alike.
        if (request.getTimeout() > 0) {
            b.connectTimeout(request.getTimeout());
            b.readTimeout(request.getTimeout());
            b.writeTimeout(request.getTimeout());
        }
        // Each non-null extra becomes one multipart part. A File becomes a file part named after
        // the file, anything else a text part via toString, and null values are skipped.
        if (request.getExtras() != null) {
            Map<String, Object> extras = request.getExtras();
            MultipartForm httpEntity = new MultipartForm();
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                if (e.getValue() != null) {
                    if (e.getValue() instanceof File) {
                        File f = (File) e.getValue();
                        httpEntity.addFile(e.getKey(), f.getName(), f);
                    } else {
                        httpEntity.addText(e.getKey(), e.getValue().toString());
                    }
                }
            }
            b.body(new HttpBody(httpEntity, "application/x-www-form-urlencoded", BodyType.POST_FILE_BODY));
        }
        if (request.getHeaders() != null) {
            // Raw entry cast: keys and values must be Strings, or the casts throw
            // ClassCastException.
            for (Map.Entry e2 : (Set<Map.Entry>) request.getHeaders().entrySet()) {
                b.addHeader((String) e2.getKey(), (String) e2.getValue());
            }
        }
        // A non-empty tag is sent as a form-urlencoded string body. On the IP resend, an
        // encrypt_str that was moved into the tag is sent again here.
        if (!StringUtils.isEmpty(request.getTag())) {
            b.body(new HttpBody(request.getTag(), "application/x-www-form-urlencoded", BodyType.STRING_BODY));
        }
        if (request.getParams() != null) {
            Map<String, String> params = request.getParams();
            String encryptStr = params.get("encrypt_str");
            // encrypt_str goes out as the raw body rather than as a param. It is also copied into
            // the tag, so a resend through doRequest, which no longer finds it in params, still
            // sends it through the tag branch.
            if (!StringUtils.isEmpty(encryptStr)) {
                HttpBody httpBody = new HttpBody(encryptStr, "application/x-www-form-urlencoded", BodyType.STRING_BODY);
                request.setTag(encryptStr);
                b.body(httpBody);
                params.remove("encrypt_str");
            }
            String qdSf2 = params.get("qd_sf");
            // qd_sf in params becomes a pass-sign header. The request is also given a header map
            // holding only pass-sign, so the header loop above adds it again when the request is
            // resent with a fallback IP.
            if (!StringUtils.isEmpty(qdSf2)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("pass-sign", qdSf2);
                request.setHeaders(headers);
                b.addHeader("pass-sign", qdSf2);
                params.remove("qd_sf");
            }
            // Only the remaining params reach the builder, with encrypt_str and qd_sf already
            // removed.
            for (Map.Entry<String, String> e22 : params.entrySet()) {
                b.addParam(e22.getKey(), e22.getValue());
            }
        }
        // ipUrl is non-empty only on the IP resend; the DNS policy is then built from it, and
        // first attempts keep default resolution.
        if (!StringUtils.isEmpty(ipUrl)) {
            b.dnsPolicy(new PassportDnsResolver(this, ipUrl));
        }
        DebugLog.log("PBHttpProxy", "url is : " + request.getUrl());
        // The callback keeps ipUrl so it can tell a first failure, which may be retried, from a
        // failed resend.
        b.build().sendRequest(new RequestCallback(this, request, ipUrl));
    }

    @Override
    public <T> void execute(HttpRequest request) {
        // A null ipUrl marks a first attempt, which lets RequestCallback try the fallback IP on
        // failure.
        doRequest(request, null);
    }

    /**
     * Puts the text under "log" in a bundle on a PassportExBean obtained with code 315 and hands
     * it to the passport module.
     */
    private void sendLog(String log) {
        PassportExBean bean = PassportExBean.obtain(315);
        bean.extras2 = new Bundle();
        bean.extras2.putString("log", log);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(bean);
    }

    /**
     * Builds "<url>" + line separator + "r_err= <error>" and sends it through sendLog, using
     * "onErrorResponse" when error is null. An error text containing "SSL" or "ssl" is also noted
     * in the debug log.
     */
    void logError(String url, Exception error) {
        if (error != null && (error.toString().contains("SSL") || error.toString().contains("ssl"))) {
            DebugLog.log("PBHttpProxy", "网络异常");
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(String.format("%nr_err= %s", new Object[]{error != null ? error.toString() : "onErrorResponse"}));
        sendLog(sb.toString());
    }

    /**
     * Sends one report bundle with the five fields as given; every caller in this class passes fc
     * as an empty string.
     */
    private void sendErrorReport(String uri, String fc, String sc, String ec, String emsg) {
        PassportExBean bean = PassportExBean.obtain(316);
        bean.extras2 = new Bundle();
        bean.extras2.putString("uri", uri);
        bean.extras2.putString("fc", fc);
        bean.extras2.putString("sc", sc);
        bean.extras2.putString("ec", ec);
        bean.extras2.putString("emsg", emsg);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(bean);
    }

    /**
     * Same shape as logError, "<url>" + line separator + "r_ok= <json>", with "err" when the
     * response is null.
     */
    void logResponse(String url, JSONObject response) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(String.format("%nr_ok= %s", new Object[]{response != null ? response.toString() : "err"}));
        sendLog(sb.toString());
    }

    /**
     * Sends a report only for a non-null response whose code is not "A00000". ec and emsg come
     * from its code and msg fields, and sc is set to "200". Requests to the two log hosts return
     * early. An empty URL is still reported, with a note put before emsg.
     */
    void logAbnormal(JSONObject response, String url) {
        if (StringUtils.isEmpty(url)) {
            DebugLog.log("PBHttpProxy", "request error, passport request url is null");
        } else if (url.contains("log.alpha.example") || url.contains("log.beta.example")) {
            return;
        }
        if (response != null && !"A00000".equals(response.optString("code"))) {
            DebugLog.log("abnormalPingback", "code is not A00000");
            String ec = response.optString("code");
            String emsg = response.optString("msg");
            String sc = "200";
            String fc = "";
            if (StringUtils.isEmpty(url)) {
                emsg = "passport request url is null, request error msg is : " + emsg;
            }
            sendErrorReport(url, fc, sc, ec, emsg);
        }
    }

    /**
     * Reports a transport failure: sc gets the exception message, emsg its toString, and ec and fc
     * stay empty. With a null error, as when RequestCallback gets an empty result, all four are
     * empty strings unless the empty-URL note is added. Log-host URLs are skipped.
     */
    final void logResponseError(String url, Exception error) {
        if (StringUtils.isEmpty(url)) {
            DebugLog.log("PBHttpProxy", "response error, passport response url is null");
        } else if (url.contains("log.alpha.example") || url.contains("log.beta.example")) {
            return;
        }
        DebugLog.log("abnormalPingback", "onErrorResponse");
        String sc = "";
        String fc = "";
        String ec = "";
        String emsg = "";
        if (error != null) {
            sc = error.getMessage();
            emsg = error.toString();
        }
        if (StringUtils.isEmpty(url)) {
            emsg = "passport response url is null, response erros msg is : " + emsg;
        }
        sendErrorReport(url, fc, sc, ec, emsg);
    }
}
