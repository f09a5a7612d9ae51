/*
 * Collects page performance data that page scripts push through the JavaScript interface and turns
 * it into reports. jstiming sends one navigation-timing JSON down two paths. The first is a
 * sampled HTTP post, limited to whitelisted hosts and run on a PingbackThread. The second is a
 * separate sampler that copies metrics into the DownloadTaskInfo held by WebContainerManager.
 * resourceTiming hands a resource-timing array to a ResourceTimingTask thread, which sorts entries
 * by duration and writes the slowest resources and scripts into that same shared DownloadTaskInfo
 * as summary strings. jserror only logs script errors and forwards them to ErrorReporter, and
 * every instance shares the static allowedHosts and sampleRate.
 */
package com.iqiyi.webcontainer.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import app.web.container.WebContainerManager;
import app.webview.model.DownloadTaskInfo;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.ErrorReporter;
import com.velreren.baselib.utils.app.AppVersionUtils;
import com.velreren.baselib.utils.device.DeviceInfo;
import app.passport.settings.StringUtils;

import com.iqiyi.snap.common.Logger;
import app.identity.DeviceIdentity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.commonwebview.helper.TimingSampler;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * Java 类描述：提供给JS的网络采集工具
 *
 */
public class CommonJSCollector {
    /**
     * 指定允许js url采集的白名单。
     * 建议先在白名单里添加，否则无法上报。
     */
    public static Set<String> allowedHosts = null;
    /**
     * 时延上报采样率, 默认0.2, allowedHosts为空或上报url不是白名单, 一律丢弃
     */
    public static double sampleRate = 0.2;
    /**
     * Supplies the app version, network type and device identifiers; sendTimingPingback and
     * reportTimingIfSampled stop early while it is null.
     */
    private Context context;

    /**
     * Package-private so PingbackThread can enqueue its post on this one client instead of
     * building a client per report.
     */
    OkHttpClient httpClient = new OkHttpClient();

    /**
     * One generator per collector draws the sampling decisions in both timing paths.
     */
    private Random random;

    public CommonJSCollector(Context host) {
        context = host;
        random = new Random();
    }

    /**
     * Builds the report target from fixed query parameters followed by app version, OS version,
     * brand, model and network type; only brand and model are URL-encoded, so the other values are
     * appended exactly as their helpers return them.
     */
    final String buildQosUrl() throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append("http://").append("pingback.example").append("/v5/mbd/qos_http?p1=2_22_222&apptt=3")
                .append("&v=").append(AppVersionUtils.getVersionName(context))
                .append("&os=").append(DeviceInfo.getOsVersion())
                .append("&brand=").append(URLEncoder.encode(Build.BRAND, "UTF-8"))
                .append("&ua_model=").append(URLEncoder.encode(Build.MODEL, "UTF-8"))
                .append("&net_work=").append(StringUtils.getNetworkType(context));
        return sb.toString();
    }

    final JSONArray buildTimingArray(String timingJson, String baseUrl) throws UnsupportedEncodingException, JSONException {
    /*
         {"connectEnd":1453628884843,"connectStart":1453628884843,"domComplete":0,"domContentLoadedEventEnd":0,
         "domContentLoadedEventStart":0,"domInteractive":0,"domLoading":1453628885216,"domainLookupEnd":1453628884843,
         "domainLookupStart":1453628884843,"fetchStart":1453628884804,"loadEventEnd":0,"loadEventStart":0,
         "navigationStart":1453628884802,"redirectCount":0,"redirectEnd":0,"redirectStart":0,"requestStart":1453628884843,
         "responseEnd":1453628885212,"responseStart":1453628885133,"secureConnectionStart":0,"unloadEventEnd":0,
         "unloadEventStart":0}
         */
        JSONObject timing = new JSONObject(timingJson);
        // Each metric is a difference of two navigation-timing marks in milliseconds; with the
        // sample above, req is 1453628885133 - 1453628884843 = 290 and resp is 1453628885212 -
        // 1453628885133 = 79.
        long total = timing.getLong("loadEventEnd") - timing.getLong("navigationStart");
        long dns = timing.getLong("domainLookupEnd") - timing.getLong("domainLookupStart");
        long tcpconn = timing.getLong("connectEnd") - timing.getLong("connectStart");
        long req = timing.getLong("responseStart") - timing.getLong("requestStart");
        long resp = timing.getLong("responseEnd") - timing.getLong("responseStart");
        long dom = timing.getLong("domComplete") - timing.getLong("domInteractive");

        // These eight are offsets from navigationStart, so le always equals total; in the sample,
        // ws is 1453628885133 - 1453628884802 = 331.
        long ws = timing.getLong("responseStart") - timing.getLong("navigationStart");
        long dl = timing.getLong("domLoading") - timing.getLong("navigationStart");
        long di = timing.getLong("domInteractive") - timing.getLong("navigationStart");
        long cs = timing.getLong("domContentLoadedEventStart") - timing.getLong("navigationStart");
        long ce = timing.getLong("domContentLoadedEventEnd") - timing.getLong("navigationStart");
        long dc = timing.getLong("domComplete") - timing.getLong("navigationStart");
        long ls = timing.getLong("loadEventStart") - timing.getLong("navigationStart");
        long le = timing.getLong("loadEventEnd") - timing.getLong("navigationStart");

        long[] testResult = {total, dns, tcpconn, req, resp, dom, ws, dl, di, cs, ce, dc, ls, le};
        // Any metric below 0 or above 30000 rejects the whole report; in the sample loadEventEnd
        // is still 0, so total is 0 - 1453628884802, negative, and null is returned, after which
        // PingbackThread sends nothing.
        if (!this.isTimingValid(testResult)) {
            return null;
        }

        JSONObject ob = new JSONObject();
        Uri uri = Uri.parse(baseUrl);
        // Durations are stored as strings, not numbers, in the posted JSON.
        ob.put("total_tm", String.valueOf(total));
        ob.put("dns_tm", String.valueOf(dns));
        ob.put("tcpconn_tm", String.valueOf(tcpconn));
        ob.put("req_tm", String.valueOf(req));
        ob.put("resp_tm", String.valueOf(resp));
        ob.put("dom_tm", String.valueOf(dom));
        ob.put("ws_tm", String.valueOf(ws));
        ob.put("dl_tm", String.valueOf(dl));
        ob.put("di_tm", String.valueOf(di));
        ob.put("cs_tm", String.valueOf(cs));
        ob.put("ce_tm", String.valueOf(ce));
        ob.put("dc_tm", String.valueOf(dc));
        ob.put("ls_tm", String.valueOf(ls));
        ob.put("le_tm", String.valueOf(le));
        ob.put("apptt", "3");
        // The full page URL is percent-encoded inside the JSON, while host and the still-encoded
        // path are read from the parsed Uri.
        ob.put("url", URLEncoder.encode(baseUrl, "UTF-8"));
        ob.put("host", uri.getHost());
        ob.put("path", uri.getEncodedPath());
        // The report is a one-element array wrapping that single object.
        JSONArray arr = new JSONArray();
        arr.put(ob);
        return arr;
    }

    /**
     * Writes up to the first three entries of an already sorted list as name,duration pairs joined
     * by || into loadSummary of the shared DownloadTaskInfo; an empty list leaves the field
     * unchanged. For entries a.js 120 and b.js 80.5 the result is a.js,120.0||b.js,80.5, because
     * the separator left after the second entry is trimmed below.
     */
    private void updateLoadSummary(List<JSONObject> resourceArray) {
        if (resourceArray.isEmpty()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        if (resourceArray.size() >= 1) {
            sb.append(resourceArray.get(0).optString("name", ""));
            sb.append(",");
            double duration = resourceArray.get(0).optDouble("duration", 0);
            // Durations keep one decimal; a missing duration counts as 0 and prints as 0.0.
            sb.append(String.format(Locale.CHINA, "%.1f", duration));
            sb.append("||");
        }
        if (resourceArray.size() >= 2) {
            sb.append(resourceArray.get(1).optString("name", ""));
            sb.append(",");
            double duration = resourceArray.get(1).optDouble("duration", 0);
            sb.append(String.format(Locale.CHINA, "%.1f", duration));
            sb.append("||");
        }
        if (resourceArray.size() >= 3) {
            sb.append(resourceArray.get(2).optString("name", ""));
            sb.append(",");
            double duration = resourceArray.get(2).optDouble("duration", 0);
            sb.append(String.format(Locale.CHINA, "%.1f", duration));
        }
        String summary = sb.toString();
        if (summary.endsWith("||")) {
            summary = summary.substring(0, summary.length() - 2);
        }
    // Nothing is stored while no DownloadTaskInfo is registered.
    if (WebContainerManager.getInstance().getDownloadInfo() != null) {
        WebContainerManager.getInstance().getDownloadInfo().loadSummary = summary;
    }
    }

    /**
     * Every element must be a JSON object, since the cast in the first loop and getJSONObject in
     * the second throw otherwise. The first pass logs each entry and keeps those whose name ends
     * in .js, the second copies all entries, and both lists are sorted longest first so the
     * summaries hold the slowest resources and the slowest scripts.
     */
    final void processTimingArray(JSONArray perfArr) throws JSONException {
        List<JSONObject> resourceArray = new ArrayList();
        List<JSONObject> javaScriptArray = new ArrayList();

        for (int i = 0; i < perfArr.length(); i++) {
            JSONObject item = (JSONObject) perfArr.get(i);
            String name = item.optString("name", "");
            String duration = item.optString("duration", "");
            Logger.log("CommonJSCollector", "name = "+name+", duration = "+ duration);
            if (name.endsWith(".js")) {
                javaScriptArray.add((JSONObject)perfArr.get(i));
            }
        }

        for (int i = 0; i < perfArr.length(); i++) {
            resourceArray.add(perfArr.getJSONObject(i));
        }

        this.sortByDuration(resourceArray);
        this.setResourceSummary(resourceArray);

        sortByDuration(javaScriptArray);
        this.updateLoadSummary(javaScriptArray);
    }

    /**
     * Accepts only arrays whose every value lies in 0..30000 inclusive; an empty array passes.
     */
    private boolean isTimingValid(long[] timing) {
        for (int i = 0; i < timing.length; i++) {
            if (timing[i] < 0L || timing[i] > 30000L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Computes the same differences as buildTimingArray but only eight of them and without the
     * 0..30000 check, so a negative value such as one from an unset loadEventEnd is stored as it
     * comes. It also records the page URL, the logged-in uid, device identifiers and network type.
     */
    private void fillTimingFields(String timingJson, String baseUrl) throws JSONException {
         /*
         {"connectEnd":1453628884843,"connectStart":1453628884843,"domComplete":0,"domContentLoadedEventEnd":0,
         "domContentLoadedEventStart":0,"domInteractive":0,"domLoading":1453628885216,"domainLookupEnd":1453628884843,
         "domainLookupStart":1453628884843,"fetchStart":1453628884804,"loadEventEnd":0,"loadEventStart":0,
         "navigationStart":1453628884802,"redirectCount":0,"redirectEnd":0,"redirectStart":0,"requestStart":1453628884843,
         "responseEnd":1453628885212,"responseStart":1453628885133,"secureConnectionStart":0,"unloadEventEnd":0,
         "unloadEventStart":0}
         */
        JSONObject timing = new JSONObject(timingJson);
        long total = timing.getLong("loadEventEnd") - timing.getLong("navigationStart");
        long dns = timing.getLong("domainLookupEnd") - timing.getLong("domainLookupStart");
        long tcpconn = timing.getLong("connectEnd") - timing.getLong("connectStart");
        long req = timing.getLong("responseStart") - timing.getLong("requestStart");
        long resp = timing.getLong("responseEnd") - timing.getLong("responseStart");
        long dom = timing.getLong("domComplete") - timing.getLong("domInteractive");

        long ws = timing.getLong("responseStart") - timing.getLong("navigationStart");
        long di = timing.getLong("domInteractive") - timing.getLong("navigationStart");
        // The metrics are computed first, so malformed JSON still throws even when no
        // DownloadTaskInfo exists to fill.
        if (WebContainerManager.getInstance().getDownloadInfo() == null) {
            return;
        }

        DownloadTaskInfo downloadTaskInfo = WebContainerManager.getInstance().getDownloadInfo();
        downloadTaskInfo.url = baseUrl;
        UserInfo userInfo = (UserInfo) ModuleManager.getInstance().getPassportModule()
                .getDataFromModule(PassportExBean.obtain(101));
        // The uid is taken only when both the user info and its login response are present;
        // otherwise an empty name is stored.
        downloadTaskInfo.userName = userInfo != null && userInfo.getLoginResponse() != null ? userInfo.getLoginResponse().getUid() : "";
        downloadTaskInfo.deviceId = DeviceIdentity.getQiyiIdV2(context);
        downloadTaskInfo.aqyid = DeviceIdentity.getAqyid(context);
        downloadTaskInfo.netType = StringUtils.getNetworkType(context);
        downloadTaskInfo.totalTime = String.valueOf(total);
        downloadTaskInfo.dnsTime = String.valueOf(dns);
        downloadTaskInfo.tcpconnTime = String.valueOf(tcpconn);
        downloadTaskInfo.reqTime = String.valueOf(req);
        downloadTaskInfo.respTime = String.valueOf(resp);
        downloadTaskInfo.domTime = String.valueOf(dom);
        downloadTaskInfo.wsTime = String.valueOf(ws);
        downloadTaskInfo.diTime = String.valueOf(di);
    }

    /**
     * Unlike updateLoadSummary, resourceSummary is written only when at least three entries exist;
     * with one or two the field keeps its previous value. The format is name,duration for the top
     * three entries joined by ||.
     */
    private void setResourceSummary(List<JSONObject> resourceArray) {
        if (resourceArray.isEmpty()) {
            return;
        }

        if (resourceArray.size() >= 3) {
            StringBuilder sb = new StringBuilder();
            sb.append(resourceArray.get(0).optString("name", ""));
            sb.append(",");
            double duration = resourceArray.get(0).optDouble("duration", 0);
            sb.append(String.format(Locale.CHINA, "%.1f", duration));
            sb.append("||");

            sb.append(resourceArray.get(1).optString("name", ""));
            sb.append(",");
            duration = resourceArray.get(1).optDouble("duration", 0);
            sb.append(String.format(Locale.CHINA, "%.1f", duration));
            sb.append("||");

            sb.append(resourceArray.get(2).optString("name", ""));
            sb.append(",");
            duration = resourceArray.get(2).optDouble("duration", 0);
            sb.append(String.format(Locale.CHINA, "%.1f", duration));

            if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                WebContainerManager.getInstance().getDownloadInfo().resourceSummary = sb.toString();
            }
        }
    }

    private void sendTimingPingback(String url, String timing) {
        if (httpClient == null || context == null || random == null) {
            return;
        }

        // nextDouble is in [0,1), so with the default 0.2 roughly one call in five passes; the
        // whitelist check, JSON building and posting then run on the new PingbackThread.
        if (random.nextDouble() > sampleRate) {
            return;
        }

        new PingbackThread(this, "CommonJSCollector", url, timing).start();
    }

    /**
     * Sorts in place by descending duration; an empty list returns before a comparator is built.
     */
    private void sortByDuration(List<JSONObject> array) {
        if (array.size() == 0) {
            return;
        }

        Collections.sort(array, new DurationComparator(this));
    }

    /**
     * 根据给定参数采样时延
     *
     * @param url    采集地址
     * @param timing timing数据
     */
    private void reportTimingIfSampled(String url, String timing) {
        if (httpClient == null || context == null || random == null) {
            return;
        }

        // Only sampling mode 1 enables this path; every other mode drops the report.
        if (TimingSampler.getSamplingMode(context) != 1) {
            return;
        }

        Uri finalUrl = Uri.parse(url);
        // Pages matching the sampled URL list or the sampled host list skip the random draw; any
        // other page passes only when the draw is not above TimingSampler's rate.
        if (TimingSampler.matchesAny(url, TimingSampler.getSampleUrls(context))) {
            //do nothing
        } else if (TimingSampler.matchesAny(finalUrl.getHost(), TimingSampler.getSampleHosts(context))) {
            //do nothing
        } else if (random.nextDouble() > TimingSampler.getSampleRate(context)) {
            return; //do not send timing if out of sample rates
        }

        Logger.log("CommonJSCollector", "should send timing pingback");

        // pingbackSent is set before the fields are filled, so it stays true even when parsing the
        // timing JSON then fails and is only logged.
        if (WebContainerManager.getInstance().getDownloadInfo() != null) {
            WebContainerManager.getInstance().getDownloadInfo().pingbackSent = true;
        }
        try {
            fillTimingFields(timing, url);
        } catch (JSONException e) {
            Logger.error("CommonJSCollector", e);
        }
    }

    /**
     * Called from page scripts; it only logs the error and hands message, stack and a
     * uri/line/column string to ErrorReporter.
     */
    @JavascriptInterface
    public void jserror(String message, String url, String lineNo, String columnNo, String stack) {
        Logger.info("CommonJSCollector", "js error occured. msg = ", message, ", uri = " , url, ": line", lineNo, ", col" , columnNo, ", stack = ", stack);
        ErrorReporter.report(message, stack, "uri = " + url + ": line" + lineNo + ", col" + columnNo);
    }

    /**
     * Both reporting paths run on each call and sample independently, so one timing may reach the
     * whitelisted post, the DownloadTaskInfo, both or neither.
     */
    @JavascriptInterface
    public void jstiming(String url, String timing) {
        Logger.info("CommonJSCollector", "jscollector: url = ", url, ", timing = ", timing);
        this.sendTimingPingback(url, timing);
        this.reportTimingIfSampled(url, timing);
    }

    /**
     * Parsing and sorting run on a new thread named resourceTiming, so the bridge call returns at
     * once; note the task takes timing before url.
     */
    @JavascriptInterface
    public void resourceTiming(final String url, final String timing) {
        new Thread(new ResourceTimingTask(this, timing, url), "resourceTiming").start();
    }
}
