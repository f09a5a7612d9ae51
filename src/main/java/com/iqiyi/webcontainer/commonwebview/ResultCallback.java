/*
 * Module callback that wraps a successful result under the key value and posts it with status 1
 * through the owner's envelope.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.iqiyi.webcontainer.webview.JsResponder;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Collections;
import java.util.List;

import org.velreren.video.module.icommunication.Callback;

final class ResultCallback extends Callback<Object> {
    private final WebViewBridgeAgent owner;

    private final JsResponder callback;

    ResultCallback(WebViewBridgeAgent owner, JsResponder callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        List<String> key = Collections.singletonList("value");
        List<Object> value = Collections.singletonList(result);
        callback.sendResultViaPost(owner.buildDataResult(JsonUtils.fromLists(key, value), 1), true);
    }
}
