/*
 * Runs on the UI thread after a share item is set up. It logs the call and sends the
 * "undefinition_block" event to the web view the share item was handed to.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.iqiyi.snap.common.Logger;

class ShareFailureRunnable implements Runnable {
    final GifShareRunnable owner;

    ShareFailureRunnable(GifShareRunnable gifShareRunnable) {
        this.owner = gifShareRunnable;
    }

    @Override
    public void run() {
        Logger.log("QYWebViewCoreBridgerAgentCallbackImp", "shareToThirdParty call");
        this.owner.webView.notifyPageEvent("undefinition_block");
    }
}
