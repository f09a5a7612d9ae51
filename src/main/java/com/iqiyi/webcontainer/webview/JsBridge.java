/*
 * Receives JSON call messages from page JavaScript through invoke, records and logs them, then
 * dispatches each one by its "func" name to a handler, together with a JsResponder tied to the
 * call's callback handle. Handlers are looked up in JsHandlerRegistryBase first and then in
 * JsHandlerRegistry. When the host activity is a QYWebContainer whose web host disallows JS
 * injection, a call goes through only if it has a base-registry handler, is named in the
 * isBridgeAction allowlist, or is the QR-scan action. The webview core given to the constructor
 * supplies the activity and web host passed to each handler.
 */
package com.iqiyi.webcontainer.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.iqiyi.webcontainer.conf.WebDebugSettings;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.web.container.WebContainerManager;
import com.iqiyi.snap.common.Logger;

public class JsBridge {
    private static String TAG = "QYWebviewCoreNativeCall";

    private Context context = null;
    private QYWebviewCore webviewCore = null;

    private JsHandlerRegistryBase handler = null;

    /**
     * Both arguments are required; a null one makes construction fail with a plain Exception.
     */
    public JsBridge(Context context, QYWebviewCore webviewCore) throws Exception{
        this.context = context;
        this.webviewCore = webviewCore;

        if (null == this.context || null == this.webviewCore) {
            throw new Exception("null arguments!!!");
        }
    }

    public void setHandler(JsHandlerRegistryBase handler) {
        this.handler = handler;
    }

    /**
     * True only when "func" names one of the rewarded-video ad actions. optString returns "" for a
     * missing key, so a message without "func" never matches.
     */
    private boolean isRewardedAction(JSONObject json){
        return  json != null && (  "JSBRIDGE_ACTION_ID_INIT_BD".equals(json.optString("func"))
                ||  "JSBRIDGE_ACTION_ID_NEW_REWARDED_VIDEO".equals(json.optString("func"))
                || "JSBRIDGE_ACTION_ID_REWARDED_LOAD_AD".equals(json.optString("func"))
                || "JSBRIDGE_ACTION_ID_REWARDED_IS_READY".equals(json.optString("func"))
                || "JSBRIDGE_ACTION_ID_REWARDED_SHOW_AD".equals(json.optString("func"))
                || "JSBRIDGE_ACTION_ID_REWARDED_PAUSE".equals(json.optString("func"))
                || "JSBRIDGE_ACTION_ID_REWARDED_RESUME".equals(json.optString("func"))
                || "JSBRIDGE_ACTION_ID_REWARDED_SET_APP_SID".equals(json.optString("func")));
    }
    /**
     * Allowlist of actions that may run even when the host disallows injected JS. It also admits
     * every rewarded action through isRewardedAction.
     */
    private boolean isBridgeAction(JSONObject json) {
        return json != null && (  "JSBRIDGE_SHARE".equals(json.optString("func"))
                || "JSBRIDGE_SHARE_DATA".equals(json.optString("func"))
                || "JSBRIDGE_GET_DEVICEID".equals(json.optString("func"))
                || "JSBRIDGE_GET_QIYI_DEVICE_ID".equals(json.optString("func"))
                || "JSBRIDGE_GET_COORDINATES".equals(json.optString("func"))
                || "JSBRIDGE_HIDE_MENU".equals(json.optString("func"))
                || "JSBRIDGE_PASSPORT_AUTH".equals(json.optString("func"))
                || "JSBRIDGE_SELECT_IMAGE".equals(json.optString("func"))
                || "JSBRIDGE_LONGPRESSED_EVENT".equals(json.optString("func"))
                || "JSBRIDGE_GET_ADEXTRASINFO".equals(json.optString("func"))
                || "JSBRIDGE_PAGE_LIFECYCLE".equals(json.optString("func"))
                || "JSBRIDGE_OPEN_ADDRESS_BOOK".equals(json.optString("func"))
                || "JSBRIDGE_SAVE_GIF".equals(json.optString("func"))
                || "JSBRIDGE_QUERY_DOWNLOAD_STATUS".equals(json.optString("func"))
                || "JSBRIDGE_FLUSH_DOWNLOAD_STATUS".equals(json.optString("func"))
                || "JSBRIDGE_SHOW_TIPS".equals(json.optString("func"))
                || "JSBRIDGE_UPDATE_TITLEBAR_STYLE".equals(json.optString("func"))
                || "JSBRIDGE_CLOSE_PAGE".equals(json.optString("func"))
                || isRewardedAction(json));
    }
    @JavascriptInterface
    public void invoke(String jsonStr) {
        if (jsonStr != null && null != webviewCore) {
            String func = null;
            JSONObject arguments = null;
            int callbackHandle = 0;
            JSONObject json = null;
            // Malformed JSON is swallowed here. json then stays null and func stays null, so the
            // call is still reported and logged below but never dispatched.
            try {
                json = new JSONObject(jsonStr);
            } catch (JSONException e) {
            }
            if (json != null) {
                func = json.optString("func");
                
                if (!StringUtils.isEmpty(func)) {
                    // Each non-empty function name is appended to the download info's
                    // invokedFuncs, but only while download info exists.
                    if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                        WebContainerManager.getInstance().getDownloadInfo().invokedFuncs.add(func);
                    }
                }
                
                // A missing handle becomes 0. arguments is null when the key is absent or does not
                // hold an object.
                callbackHandle = json.optInt("callback_handle");
                arguments = json.optJSONObject("arguments");
            }
            // This runs even after a failed parse; String.valueOf then turns a null arguments
            // value into the text "null".
            WebDebugSettings.sendTypedValue(func, callbackHandle, String.valueOf(arguments));
            Logger.log(TAG, "func =", func, ", callback_handle = ", callbackHandle, ", arguments", String.valueOf(arguments));

            if (func != null && func.length() > 0) {
                // A handler found in the base registry also exempts the call from the injection
                // gate below.
                JsHandlerRegistry.JsHandler handler = JsHandlerRegistryBase.getInstance().getHandler(func);
                // 宿主页面不允许注入JS时，只放行白名单内的方法
                if (this.webviewCore != null && this.webviewCore.webHost != null &&
                        this.webviewCore.webHost.activity != null && this.webviewCore.webHost.activity instanceof QYWebContainer &&
                        !this.webviewCore.webHost.isShouldAddJs() && !isBridgeAction(json) && handler == null) {
                    // Example: on a QYWebContainer page with isShouldAddJs() false,
                    // "JSBRIDGE_SHARE" passes because it is allowlisted. An unlisted name with no
                    // base handler returns here, so no handler runs and no callback is sent.
                    // "JSBRIDGE_SCAN_QRCODE" is the one unlisted name let through.
                    if (!StringUtils.isEmpty(func) && !func.equals("JSBRIDGE_SCAN_QRCODE")) {
                        return;
                    }
                }

                if (handler == null) {
                    // Fallback lookup, reached when the base registry has no handler for the name.
                    handler = JsHandlerRegistry.getInstance().getHandler(func);
                }
                if (handler != null) {
                    // The responder carries the core, callback handle and function name, so the
                    // handler's reply reaches the page's matching JS callback.
                    JsResponder callback = new JsResponder(webviewCore, callbackHandle, func);
                    handler.handle(this.webviewCore.webHost.activity, this.webviewCore.webHost, arguments, callback);
                }
            }
        }
    }
}
