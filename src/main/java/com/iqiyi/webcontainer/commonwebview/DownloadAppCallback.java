/*
 * Passes the life cycle of one file download to the page and to an optional listener. On start,
 * error, abort and completion it first forwards the event to the listener, keyed by the download
 * object's hash. It then writes a status and the url into the shared result object under
 * "downloadapp" and posts that object. Progress events are only logged. On completion the download
 * path is also saved in shared preferences under the url, and an install starts when one was
 * requested.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.video.download.filedownload.callback.FileDownloadCallback;
import com.iqiyi.video.download.filedownload.listener.DownloadStateListener;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.velreren.baselib.utils.SizeFormatUtils;

import com.iqiyi.snap.common.Logger;

import java.io.Serializable;

import org.json.JSONObject;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

class DownloadAppCallback implements FileDownloadCallback {
    /**
     * May be null, so every forwarding call checks it first.
     */
    final DownloadStateListener listener;
    /**
     * One object is shared by all events of this download, and each handler writes into it before
     * posting it.
     */
    final JSONObject resultJson;
    final String url;
    final JsResponder responder;
    final Activity activity;
    /**
     * When true, a finished download starts a background install for this url.
     */
    final boolean autoInstall;
    final WebViewBridgeAgent agent;
    
    DownloadAppCallback(final WebViewBridgeAgent agent, final DownloadStateListener listener, final JSONObject resultJson, final String url, final JsResponder responder, final Activity activity, final boolean autoInstall) {
        this.agent = agent;
        this.listener = listener;
        this.resultJson = resultJson;
        this.url = url;
        this.responder = responder;
        this.activity = activity;
        this.autoInstall = autoInstall;
    }
    
    @Override
    public void onError(final FileDownloadObject fileDownloadObject) {
        if (this.listener != null) {
            this.listener.onError(fileDownloadObject.hashCode(), fileDownloadObject);
        }
        // An error sends the download object's own error code in place of a percent, with result
        // 0.
        this.agent.putKeyedValues(this.resultJson, "downloadapp", new String[] { fileDownloadObject.errorCode, this.url });
        this.responder.sendResultViaPost(this.agent.buildDataResult(this.resultJson, 0), true);
    }
    
    @Override
    public void onDownloading(final FileDownloadObject fileDownloadObject) {
        // Only logs, so the page gets no progress updates between the start and completion posts.
        Logger.d("QYWebViewCoreBridgerAgentCallbackImp", fileDownloadObject.getFileName(), ">>进度:", fileDownloadObject.getDownloadPercent(), "%", "  速度：", SizeFormatUtils.formatSize(fileDownloadObject.speed), "/s");
    }
    
    @Override
    public void onAbort(final FileDownloadObject fileDownloadObject) {
        if (this.listener != null) {
            this.listener.onAbort(fileDownloadObject.hashCode(), fileDownloadObject);
        }
        // An abort sends the fixed code 6 with result 0, not a value read from the download
        // object.
        this.agent.putKeyedValues(this.resultJson, "downloadapp", new Serializable[] { 6, this.url });
        this.responder.sendResultViaPost(this.agent.buildDataResult(this.resultJson, 0), true);
    }
    
    @Override
    public void onComplete(final FileDownloadObject fileDownloadObject) {
        if (this.listener != null) {
            this.listener.onComplete(fileDownloadObject.hashCode(), fileDownloadObject);
        }
        // Completion sends the final percent with result 1.
        this.agent.putKeyedValues(this.resultJson, "downloadapp", new Serializable[] { fileDownloadObject.getDownloadPercent(), this.url });
        this.responder.sendResultViaPost(this.agent.buildDataResult(this.resultJson, 1), true);
        // Stores the download path under the url in the named preference file, so the path is kept
        // after this callback is gone.
        SpUtils.putString(this.activity, this.url, fileDownloadObject.getDownloadPath(), "downloadqipaiapppath");
        Logger.d("QYWebViewCoreBridgerAgentCallbackImp", fileDownloadObject.getFileName(), ">>进度:", fileDownloadObject.getDownloadPercent(), "%", "  速度：", SizeFormatUtils.formatSize(fileDownloadObject.speed), "/s");
        if (this.autoInstall) {
            this.agent.installApkInBackground(this.activity, this.url, null);
        }
    }
    
    @Override
    public void onStart(final FileDownloadObject fileDownloadObject) {
        if (this.listener != null) {
            this.listener.onStart(fileDownloadObject.hashCode(), fileDownloadObject);
        }
        // Start sends the current percent with result 1, in the same shape as the completion post.
        this.agent.putKeyedValues(this.resultJson, "downloadapp", new Serializable[] { fileDownloadObject.getDownloadPercent(), this.url });
        this.responder.sendResultViaPost(this.agent.buildDataResult(this.resultJson, 1), true);
        Logger.d("QYWebViewCoreBridgerAgentCallbackImp", fileDownloadObject.getFileName(), ">>进度:", fileDownloadObject.getDownloadPercent(), "%", "  速度：", SizeFormatUtils.formatSize(fileDownloadObject.speed), "/s");
    }
}
