/*
 * Share-result listener that holds a share handler and a JS responder; it declares no methods of
 * its own, so it only carries those two references.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.iqiyi.webcontainer.webview.JsResponder;

import org.velreren.android.corejar.deliver.share.ShareBean;

class ShareResultCallback implements ShareBean.ShareResultListener {
    final ShareHandler shareHandler;
    final JsResponder jsCallbackHelper;

    ShareResultCallback(ShareHandler shareHandler, JsResponder jsResponder) {
        this.shareHandler = shareHandler;
        this.jsCallbackHelper = jsResponder;
    }
}
