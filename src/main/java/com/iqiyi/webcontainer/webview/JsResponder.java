/*
 * Sends the result of a page's bridge call back to the page's script. The result is wrapped with a
 * status and the handle given at construction, and a javascript: call to QIYI.invoke carrying that
 * message is posted to the web view core. The two send methods build the same text and differ only
 * in the task they post.
 */
package com.iqiyi.webcontainer.webview;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import com.iqiyi.webcontainer.conf.BridgeRegistry;
import com.iqiyi.webcontainer.conf.WebDebugSettings;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsCallback是H5交互的回调管理操作: JsResponder to send Result from Java to JS.
 */
public class JsResponder {

    private int handle = 0;
    /**
     * Held weakly so a pending responder does not keep the core alive; once the core is collected,
     * every send returns false and nothing reaches the page.
     */
    private WeakReference<QYWebviewCore> coreRef = null;
    private String callbackName = null;

    public JsResponder(QYWebviewCore webviewCore, int handle, String callbackName) {
        this.handle = handle;
        this.callbackName = callbackName;
        if (null != webviewCore) {
            coreRef = new WeakReference<QYWebviewCore>(webviewCore);
        }
    }

    /**
     * JS回调SendResult操作
     *
     * @return true if succeeded, false if failed.
     */
    public boolean sendResult(HashMap result, boolean status) {
        JSONObject jsonObj = new JSONObject(result);
        // A HashMap result goes through the post path and so ends up in a LoadUrlTask.
        return sendResultViaPost(jsonObj, status);
    }

    public boolean sendResultViaPost(JSONObject result, boolean status) {

        if (null == coreRef) {
            return false;
        }
        QYWebviewCore webviewCore = coreRef.get();
        if (null == webviewCore) {
            return false;
        }

        // For handle 3, status true and result {"a":1}, the script becomes javascript:if
        // (QIYI&&QIYI.invoke) QIYI.invoke({"status":true,"handle":3,"result":{"a":1}});.
        JSONObject message = new JSONObject();
        try {
            message.put("status", status);
            message.put("handle", handle);
            message.put("result", result);
            // When the bridge registry is enabled, the same message text is copied to it before
            // the page receives it.
            boolean isDebug = BridgeRegistry.getInstance().isEnabled();
            if (isDebug) {
                BridgeRegistry.getInstance().sendResult(message.toString());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // The name is built from the callback, for example "share_RESULT"; a null callbackName
        // gives "null_RESULT".
        WebDebugSettings.sendNameValue(callbackName + "_RESULT", message.toString());

        String reactFunc = "javascript:if (QIYI&&QIYI.invoke) QIYI.invoke(" + message.toString() + ");";

        webviewCore.post(new LoadUrlTask(this, webviewCore, reactFunc));
        return true;
    }

    public boolean sendResultViaEvaluate(JSONObject result, boolean status) {

        if (null == coreRef) {
            return false;
        }
        QYWebviewCore webviewCore = coreRef.get();
        if (null == webviewCore) {
            return false;
        }

        JSONObject message = new JSONObject();
        try {
            message.put("status", status);
            message.put("handle", handle);
            message.put("result", result);
            boolean isDebug = BridgeRegistry.getInstance().isEnabled();
            if (isDebug) {
                BridgeRegistry.getInstance().sendResult(message.toString());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }


        WebDebugSettings.sendNameValue(callbackName + "_RESULT", message.toString());
        String reactFunc = "javascript:if (QIYI&&QIYI.invoke) QIYI.invoke(" + message.toString() + ");";

        webviewCore.post(new EvaluateJsTask(this, webviewCore, reactFunc));
        return true;
    }

}
