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
            if (!(objects == null || objects.length < 1 || !(objects[0] instanceof BDLocation))) {
                BDLocation location = (BDLocation) objects[0];
                obj.put("latitude", location.getLatitude());
                obj.put("longitude", location.getLongitude());
                obj.put("result", 1);
                this.callback.sendResultViaPost(obj, true);
            } else {
                // No location available: reply with empty coordinates
                try {
                    JSONObject obj2 = new JSONObject();
                    obj2.put("latitude", "");
                    obj2.put("longitude", "");
                    obj2.put("result", 0);
                    this.callback.sendResultViaPost(obj2, true);
                } catch (JSONException e) {
                    Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) e);
                }
            }
        } catch (JSONException e2) {
            ExceptionUtils.logAndReport(e2);
            try {
                JSONObject obj3 = new JSONObject();
                obj3.put("latitude", "");
                obj3.put("longitude", "");
                obj3.put("result", 0);
                this.callback.sendResultViaPost(obj3, true);
            } catch (JSONException e22) {
                Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) e22);
            }
        }
    }
}
