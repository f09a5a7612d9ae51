package com.iqiyi.webcontainer.commonwebview;

import helper.device.android.log.debug.Logger;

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
