/*
 * Retry-button handler: when WebContainerManager returns a web URL for the view's context and the
 * panel has a webview, it reloads and triggers the UI delegate's refresher if one exists;
 * otherwise it shows a "network not connected" toast.
 */
package com.iqiyi.webcontainer.webview;

import android.view.View;

import app.web.container.WebContainerManager;
import org.velreren.basecore.widget.ToastUtils;

/**
 * 失败重试Button的点击响应适配处理
 */
class RetryClickListener implements View.OnClickListener{
    final QYWebviewCorePanel host;

    RetryClickListener(QYWebviewCorePanel host){
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (WebContainerManager.getInstance().getWebUrl(view.getContext()) != null && host.getWebview() != null) {
            host.reload();
            if (host.uiDelegate != null && host.uiDelegate.getRefresher() != null) {
                host.uiDelegate.getRefresher().refresh();
            }
        } else {
            ToastUtils.showString(host.getContext(), "网络未连接");
        }
    }
}
