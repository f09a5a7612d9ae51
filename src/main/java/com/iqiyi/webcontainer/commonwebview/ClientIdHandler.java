/*
 * Builds an identifier for the current page and returns it to JavaScript. It concatenates the page
 * URL's host, its qiyiActivityID query value and the device id, in that order, then takes the MD5
 * hash. The agent's buildDataResult wraps the hash with code 1.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.security.crypto.Md5Utils;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;

class ClientIdHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    ClientIdHandler(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        String url = wvpanel.getURL();
        URL uri;
        try {
            // A malformed URL is logged and leaves the host empty, so the request still gets an
            // answer.
            uri = new URL(url);
        } catch (MalformedURLException e) {
            Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) e);
            uri = null;
        }
        String host = "";
        if (uri != null && uri.getHost() != null) {
            host = uri.getHost();
        }
        String deviceId = DeviceIdentity.getQiyiIdV2(activity);
        String timestampStr = hub.extractUrlQueryParameter(url, "qiyiActivityID");
        // For example, host a.com, activity id 5 and device id d give the seed a.com5d.
        String seed = host + timestampStr + deviceId;
        JSONObject json = new JSONObject();
        try {
            json.put("id", Md5Utils.md5(seed));

            callback.sendResultViaPost(hub.buildDataResult(json, 1), true);
        } catch (JSONException e) {
            Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) e);
        }
    }
}
