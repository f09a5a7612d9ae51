/*
 * Passes a log type name from the page through the feedback module and returns the outcome via
 * evaluate instead of post. An empty result becomes success false, with error code 10001 and a
 * message saying the log type does not exist. Any other result becomes success true, with the
 * result under data.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.ModuleLocator;
import org.velreren.basecore.sharedpref.ExceptionUtils;

class LogTypeQueryHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    LogTypeQueryHandler(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        String logType = param.optString("logType");
        Object result = ModuleLocator.getFeedbackModule().transform(logType);
        JSONObject logTypeResult = new JSONObject();
        try {
            // The result is cast to String; a null result counts as empty and takes the error
            // branch.
            if (TextUtils.isEmpty((String) result)) {
                logTypeResult.put("success", false);
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("code", "10001");
                errorInfo.put("message", "日志类型不存在");
                logTypeResult.put("errorInfo", errorInfo);
            } else {
                logTypeResult.put("success", true);
                logTypeResult.put("data", result);
            }
        } catch (JSONException localJSONException) {
            ExceptionUtils.logAndReport(localJSONException);
        }
        // The reply is sent even if building it threw, in which case some keys may be missing.
        callback.sendResultViaEvaluate(logTypeResult,true);
    }
}
