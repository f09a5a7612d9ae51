/*
 * Posts one navigation-timing report for CommonJSCollector off the calling thread. run drops the
 * report unless the page host is in the static allowedHosts set. It then builds the one-element
 * metrics array and the QoS target URL. Finally it enqueues a form-encoded msg=<array> post on the
 * collector's shared OkHttpClient, and PingbackCallback receives the result.
 */
package com.iqiyi.webcontainer.webview;

import android.net.Uri;

import com.velreren.baselib.utils.StringUtils;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;

import com.iqiyi.snap.common.Logger;

class PingbackThread extends Thread {
    String url;
    String timingJson;
    CommonJSCollector collector;

    PingbackThread(CommonJSCollector collector, String threadName, String url, String timingJson) {
        super(threadName);
        this.collector = collector;
        this.url = url;
        this.timingJson = timingJson;
    }

    public void run() {
        Uri uri = Uri.parse(url);
        // A null or empty whitelist blocks every report.
        if ((CommonJSCollector.allowedHosts != null)
                && (!CommonJSCollector.allowedHosts.isEmpty())
                && CommonJSCollector.allowedHosts.contains(uri.getHost())) {

            JSONArray perfArr = null;
            try {
                perfArr = collector.buildTimingArray(timingJson, url);
            } catch (JSONException | UnsupportedEncodingException e) {
                Logger.error("CommonJSCollector", e);
            }
            // Null means the timing JSON failed to parse or a metric fell outside 0..30000, so
            // nothing is sent.
            if (perfArr == null) {
                return;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "msg=" + perfArr.toString());

            String postUrl = null;
            try {
                postUrl = collector.buildQosUrl();
            } catch (UnsupportedEncodingException e) {
                Logger.error("CommonJSCollector", e);
            }
            // An encoding failure leaves postUrl null, which also stops the post.
            if (StringUtils.isEmpty(postUrl)) {
                return;
            }
            Request req = new Request.Builder().url(postUrl).post(body).build();
            collector.httpClient.newCall(req).enqueue(new PingbackCallback(this));
        }
    }
}
