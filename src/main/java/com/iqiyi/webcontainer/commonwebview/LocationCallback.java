/*
 * Turns a location lookup result into the page's reply. A result whose first value is a BDLocation
 * is sent with its latitude, longitude and "result" 1. Every other case, including an empty or
 * null result, is sent with empty coordinates and "result" 0. If building the successful reply
 * throws, the error is logged and reported and the empty reply is sent instead, so in both paths
 * the page still gets an answer.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.baidu.location.BDLocation;
import com.iqiyi.webcontainer.webview.JsResponder;

import app.core.base.location.LocationHelper;
import com.iqiyi.snap.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.sharedpref.ExceptionUtils;

class LocationCallback implements LocationHelper.Callback {
    final WebViewBridgeAgent owner;
    final JsResponder callback;

    LocationCallback(WebViewBridgeAgent bridge, JsResponder jsResponder) {
        this.owner = bridge;
        this.callback = jsResponder;
    }

    @Override
    public void onResult(Object... objects) {
        JSONObject obj = new JSONObject();
        try {
            // All three conditions must hold before the cast: the array is non-null, it has at
            // least one value, and the first value is a BDLocation.
            if (!(objects == null || objects.length < 1 || !(objects[0] instanceof BDLocation))) {
                BDLocation location = (BDLocation) objects[0];
                // JSONObject.put rejects NaN and infinite doubles with a JSONException. In that
                // case the flow jumps to the outer catch, which sends the empty reply instead.
                obj.put("latitude", location.getLatitude());
                obj.put("longitude", location.getLongitude());
                obj.put("result", 1);
                this.callback.sendResultViaPost(obj, true);
            } else {
                // No location available: reply with empty coordinates
                try {
                    JSONObject emptyResult = new JSONObject();
                    emptyResult.put("latitude", "");
                    emptyResult.put("longitude", "");
                    emptyResult.put("result", 0);
                    this.callback.sendResultViaPost(emptyResult, true);
                } catch (JSONException e) {
                    // If even the fallback reply cannot be built, the error is only logged and the
                    // page gets no reply.
                    Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) e);
                }
            }
        } catch (JSONException jsonError) {
            ExceptionUtils.logAndReport(jsonError);
            // This fallback reply repeats the empty-coordinate shape used above, so a failed
            // success path looks the same to the page as "no location".
            try {
                JSONObject emptyResult = new JSONObject();
                emptyResult.put("latitude", "");
                emptyResult.put("longitude", "");
                emptyResult.put("result", 0);
                this.callback.sendResultViaPost(emptyResult, true);
            } catch (JSONException replyError) {
                Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) replyError);
            }
        }
    }
}
