/*
 * Runnable that logs the third-party share call and sends the undefinition_block page event
 * through the share task's web view.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.iqiyi.snap.common.Logger;

class ThirdPartyShareTask implements Runnable {
    final ShareItemTask share;

    ThirdPartyShareTask(ShareItemTask task) {
        this.share = task;
    }

    @Override
    public void run() {
        Logger.log("QYWebViewCoreBridgerAgentCallbackImp", "shareToThirdParty call");
        share.webView.notifyPageEvent("undefinition_block");
    }
}
