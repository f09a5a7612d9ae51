/*
 * Sends one DownloadTaskInfo as a quality report on its own thread. run stamps the report time and
 * asks WebviewBusinessUtil to turn the data into a JSON array. It then posts the array
 * form-encoded as msg=<array> to WebviewBusinessUtil's QoS URL, and DependentCallback handles the
 * reply asynchronously. The shared DownloadTaskInfo is cleared on every path except the null-array
 * one, either here on a throwable or later in the callback.
 */
package com.iqiyi.webcontainer.webview;

import app.web.container.WebContainerManager;
import app.webview.model.DownloadTaskInfo;

import com.iqiyi.snap.common.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.velreren.basecore.sharedpref.ExceptionUtils;

final class DependentThread extends Thread {
    final DownloadTaskInfo infoData;

    DependentThread(String threadName, DownloadTaskInfo infoData) {
        super(threadName);
        this.infoData = infoData;
    }

    public void run() {
        try {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            // reportTime holds local time as yyyy-MM-dd HH:mm:ss and is set on the shared object
            // before it is serialized.
            infoData.reportTime = sdf.format(Long.valueOf(System.currentTimeMillis()));

            JSONArray perfArr = WebviewBusinessUtil.buildReportJson(infoData);
            // When no array is built nothing is posted and the DownloadTaskInfo stays registered.
            if (perfArr == null) {
                Logger.log("QYWebDependent", "array == null,不做投递");
                return;
            }

            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "msg=" + perfArr.toString());
            String url = WebviewBusinessUtil.getQosUrl();
            OkHttpClient httpClient = new OkHttpClient();
            Request req = (new Request.Builder()).url(url).post(body).build();
            httpClient.newCall(req).enqueue(new DependentCallback(this));
        } catch (Throwable t) {
            Logger.log(WebviewBusinessUtil.logTag, t);
            WebContainerManager.getInstance().setDownloadInfo((DownloadTaskInfo) null);
            ExceptionUtils.logAndReport(t);
        }
    }
}
