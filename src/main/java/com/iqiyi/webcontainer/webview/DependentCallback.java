/*
 * Completion callback for the report posted by DependentThread: a failure is logged, a response
 * has its status logged and is closed, and both cases clear the DownloadTaskInfo held by
 * WebContainerManager so the finished report is not reused.
 */
package com.iqiyi.webcontainer.webview;

import app.web.container.WebContainerManager;
import app.webview.model.DownloadTaskInfo;

import com.iqiyi.snap.common.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DependentCallback implements Callback{
    final DependentThread thread;

    DependentCallback(DependentThread thread) {
        this.thread = thread;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        Logger.log(WebviewBusinessUtil.logTag, e);
        WebContainerManager.getInstance().setDownloadInfo((DownloadTaskInfo) null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Logger.log("QYWebDependent", "response code = " + response.code());
        WebContainerManager.getInstance().setDownloadInfo((DownloadTaskInfo) null);
        // Closing releases the response and its connection; the body is never read.
        response.close();
    }
}
