/*
 * Reads and writes the WebView debug switches and reports values to the debug bridge. Switch
 * values are strings in the "webview_sp" shared-preference file, written by saveSetting and read
 * back by querySettings. The Chrome debugging flag is kept in a static field that
 * setChromeDebugEnabled updates, so it starts false in each new process. Each send method wraps
 * its values in a one-element JSON array and does nothing unless the bridge reports a connection.
 */
package com.iqiyi.webcontainer.conf;

import android.os.Build;
import android.webkit.WebView;

import app.identity.DeviceIdentity;

import com.velreren.baselib.utils.JsonUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.velreren.basecore.sharedpref.SpUtils;

public class WebDebugSettings {
    final String typeBool = "bool";
    final String typeNumber = "number";
    /**
     * Mirrors the last value applied to WebView so querySettings can report it. It changes only on
     * KITKAT and later.
     */
    private static boolean chromeDebugEnabled = false;

    /**
     * Builds a JSON array with one name/value object per listed key, each read with an empty
     * default, e.g. [{"name":"_NC_WEB_OFFLINE","value":""},...]. Keys saved by edits but missing
     * from this list are not reported here.
     */
    public static String querySettings() {
        JSONArray list = new JSONArray();
        // This key starts with a space, so an edit must send the name with that space to change
        // the value read here.
        list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList(" APP_WHITE_LIST", SpUtils.getString(DeviceIdentity.getAppContext(), " APP_WHITE_LIST", "", "webview_sp"))));
        list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList("_NC_WEB_CONVERT_NATIVE_VIDEO", SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_CONVERT_NATIVE_VIDEO", "", "webview_sp"))));
        list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList("_NC_WEB_OFFLINE", SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_OFFLINE", "", "webview_sp"))));
        list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList("_NC_INSIDE_APPSTORE", SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_INSIDE_APPSTORE", "", "webview_sp"))));
        list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList("_NC_WEB_WAKE_WHILE_LIST", SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_WAKE_WHILE_LIST", "", "webview_sp"))));
        list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList("_NC_NATIVE_API_WHITE_LIST", SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_NATIVE_API_WHITE_LIST", "", "webview_sp"))));
        list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList("_NC_WEB_WHITE_LIST", SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_WHITE_LIST", "", "webview_sp"))));
        list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList("_NC_WEB_OFFLINE_WHILE_LIST", SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_OFFLINE_WHILE_LIST", "", "webview_sp"))));
        list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList("_NC_WEB_LOAD_URL_LIST", SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_LOAD_URL_LIST", "", "webview_sp"))));
        // Reports the in-memory flag, not a stored preference, so it reads false in a new process
        // even if an edit saved the name.
        list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList("enableChromeDebug", isChromeDebugEnabled())));

        return list.toString();
    }

    /**
     * Sends data as [{"value":data}] through sendValues. It is dropped silently when the bridge is
     * not connected.
     */
    public static void sendValue(String data) {
        if (BridgeRegistry.getInstance().isConnected()) {
            JSONArray listResult = new JSONArray();
            listResult.put(JsonUtils.buildJson(Arrays.asList("value"), Arrays.asList(data)));
            BridgeRegistry.getInstance().sendValues(listResult.toString());
        }
    }

    /**
     * Like sendNameValue but adds the numeric type, producing
     * [{"name":key,"type":type,"value":value}] for sendNamedValues.
     */
    public static void sendTypedValue(String bridge_key, int type, String value) {
        if (BridgeRegistry.getInstance().isConnected()) {
            JSONArray list = new JSONArray();
            list.put(JsonUtils.buildJson(Arrays.asList("name", "type", "value"), Arrays.asList(bridge_key, type, value)));
            BridgeRegistry.getInstance().sendNamedValues(list.toString());
        }
    }

    /**
     * Sends [{"name":key,"value":data}] through sendNamedValues, but only while the bridge is
     * connected.
     */
    public static void sendNameValue(String bridge_key, String data) {
        if (BridgeRegistry.getInstance().isConnected()) {
            JSONArray list = new JSONArray();
            list.put(JsonUtils.buildJson(Arrays.asList("name", "value"), Arrays.asList(bridge_key, data)));
            BridgeRegistry.getInstance().sendNamedValues(list.toString());
        }
    }

    /**
     * Returns the value applied. Below KITKAT, where WebView remote debugging is not available, it
     * returns false and changes neither WebView nor the flag.
     */
    public static boolean setChromeDebugEnabled(boolean enabled) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
            ret = enabled;
            chromeDebugEnabled = ret;
        }
        return ret;
    }

    /**
     * Stores value under the given key as-is, with no check that querySettings lists that key.
     */
    public static void saveSetting(String type, String value) {
        SpUtils.putString(DeviceIdentity.getAppContext(), type, value, "webview_sp");
    }

    public static boolean isChromeDebugEnabled() {
        return chromeDebugEnabled;
    }
}
