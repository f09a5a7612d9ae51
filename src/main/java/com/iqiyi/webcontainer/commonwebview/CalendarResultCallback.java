/*
 * Status listener that maps calendar subscription codes to a page result. Each handled code posts
 * a JSON object with a result string and the given message under resultCode, wrapped with status 1
 * by the handler's owner.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.iqiyi.webcontainer.webview.JsResponder;
import com.velreren.baselib.utils.JsonUtils;

import app.ads.StatusListener;

import java.util.Arrays;
import java.util.List;

final class CalendarResultCallback implements StatusListener {
    private final CalendarHandler owner;
    private final JsResponder callback;

    CalendarResultCallback(CalendarHandler owner, JsResponder callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onStatus(int code, String message)
    {
        // Code 11 maps to result "2", 10 maps to "1" and 12 maps to "0". For example, onStatus(10,
        // msg) posts {result:"1", resultCode:msg}.
        if (code == 11) {
            List<String> key = Arrays.asList("result", "resultCode");
            List<String> value = Arrays.asList("2", message);
            callback.sendResultViaPost(owner.owner.buildDataResult(JsonUtils.fromLists(key, value), 1), true);
            return;
        }
        if (code == 10) {
            List<String> key = Arrays.asList("result", "resultCode");
            List<String> value = Arrays.asList("1", message);
            callback.sendResultViaPost(owner.owner.buildDataResult(JsonUtils.fromLists(key, value), 1), true);
            return;
        }
        // Any code other than 10, 11 or 12 falls past all three branches and posts nothing to the
        // page.
        if (code == 12) {
            List<String> key = Arrays.asList("result", "resultCode");
            List<String> value = Arrays.asList("0", message);
            callback.sendResultViaPost(owner.owner.buildDataResult(JsonUtils.fromLists(key, value), 1), true);
            return;
        }
    }
}
