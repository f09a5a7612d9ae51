/*
 * Builds native-call payloads for the page's JS bridge and registers the debug handlers.
 * BridgeRegistry dispatches handlers by name and gets their reply as a string. The one handler on
 * JsHandlerRegistry answers through a responder instead. registerDebugHandlers must run before any
 * of these names can be served, and wrapNativeCall is used by NativeCallRunnable to build the
 * argument it passes to the page.
 */
package com.iqiyi.webcontainer.conf;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Arrays;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.sharedpref.ExceptionUtils;

public class DebugBridgeHelper {
    /**
     * Returns an empty object instead of null for null input, or when the "value" field is not
     * valid JSON.
     */
    public static JSONObject wrapNativeCall(JSONObject data) {
        if (data == null)
            return new JSONObject();
        try {
            // The callback handle is random in 5000..9999, since nextInt(5000) gives 0..4999 and
            // 5000 is added.
            JSONObject nativeCall = JsonUtils.buildJson(Arrays.asList("func", "callback_handle", "arguments"),
                    Arrays.asList(JsonUtils.readString(data, "name"), new Random().nextInt(5000) + 5000, new JSONObject(JsonUtils.readString(data, "value"))));
            return nativeCall;
        } catch (JSONException e) {
            ExceptionUtils.logAndReport(e);
        }
        return new JSONObject();
    }

    public static void registerDebugHandlers() {
        BridgeRegistry.getInstance().registerHandler("echo", new EchoHandler());
        BridgeRegistry.getInstance().registerHandler("enableChromeDebug", new EnableChromeDebugHandler());
        BridgeRegistry.getInstance().registerHandler("executeJS", new ExecuteJsHandler());
        //自定义jsevent
        JsHandlerRegistry.getInstance().registerHandler("debugDemo", new DebugEchoHandler());
        BridgeRegistry.getInstance().registerHandler("executeNativeAPI", new ExecuteNativeHandler());
        BridgeRegistry.getInstance().registerHandler("switchList", new SwitchListHandler());
        BridgeRegistry.getInstance().registerHandler("editJSSDKSwitch", new EditJsSdkSwitchHandler());
        BridgeRegistry.getInstance().registerHandler("webviewStatus", new WebviewStatusHandler());

    }
}
