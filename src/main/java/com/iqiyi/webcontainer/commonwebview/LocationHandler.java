/*
 * Returns the device's latitude and longitude to the page. Before Android 6.0 it reads the
 * location straight from LocationHelper. From 6.0 on it first checks both coarse and fine location
 * permission. If either is missing, it stores the activity and responder on the agent and requests
 * both with code 129, leaving the reply for later. When no latitude is available, the responder
 * goes to the agent's registerDeviceInfo instead. A direct reply carries latitude, longitude and
 * result 1.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.iqiyi.snap.common.Logger;
import app.core.base.location.LocationHelper;

class LocationHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    LocationHandler(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        JSONObject json = new JSONObject();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 6.0以前的版本，申请权限直接获取权限
            // An empty latitude counts as no location available, so the request is handed to the
            // agent rather than answered with blank values.
            if (!StringUtils.isEmpty(LocationHelper.getLatitude(act))) {
                try {
                    json.put("latitude", LocationHelper.getLatitude(act));
                    json.put("longitude", LocationHelper.getLongitude(act));
                    json.put("result", 1);
                } catch (JSONException e) {
                    Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) e);
                }
                // The reply is posted even if a put failed, carrying only the keys added before
                // the failure.
                callback.sendResultViaPost(json, true);
            } else {
                hub.registerDeviceInfo(act, callback);
            }
        } else { // android 6.0以后的版本每次调用locationpath都需要调用权限申请动态申请权限。
            int checkCoarsePermission = ContextCompat.checkSelfPermission(act, "android.permission.ACCESS_COARSE_LOCATION");
            int checkFinePermission = ContextCompat.checkSelfPermission(act, "android.permission.ACCESS_FINE_LOCATION");
            // Both permissions must be granted; if only fine location is missing, the request for
            // both still goes out.
            if (checkCoarsePermission != PackageManager.PERMISSION_GRANTED || checkFinePermission != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
                // The agent keeps the activity and responder so the result of the permission
                // request can be answered.
                hub.activity = act;
                hub.jsCallback = callback;
                ActivityCompat.requestPermissions(act, permissions, 129);
            } else {
                if (!StringUtils.isEmpty(LocationHelper.getLatitude(act))) {
                    try {
                        json.put("latitude", LocationHelper.getLatitude(act));
                        json.put("longitude", LocationHelper.getLongitude(act));
                        json.put("result", 1);
                    } catch (JSONException e1) {
                        Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) e1);
                    }
                    callback.sendResultViaPost(json, true);
                } else {
                    hub.registerDeviceInfo(act, callback);
                }
            }
        }
    }
}
