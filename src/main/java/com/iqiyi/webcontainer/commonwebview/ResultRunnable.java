/*
 * Saves the owner's pending GIF to the gallery and replies to the page with an empty data object:
 * status 1 when a path comes back, status 0 when it does not. It reads the owner's activity,
 * pending URL and responder, so those must already be set before it runs.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

class ResultRunnable implements Runnable {
    final WebViewBridgeAgent owner;

    ResultRunnable(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String localPath = this.owner.saveGifToGallery(this.owner.activity, this.owner.pendingGifUrl);
        JSONObject resultJson = new JSONObject();
        if (StringUtils.isEmpty(localPath)) {
            this.owner.jsCallback.sendResultViaPost(this.owner.buildDataResult(resultJson, 0), true);
        } else {
            this.owner.jsCallback.sendResultViaPost(this.owner.buildDataResult(resultJson, 1), true);
        }
    }
}
