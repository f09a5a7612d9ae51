/*
 * JS bridge handler that builds a router JSON for a video from the page's tvID. It starts the
 * route through ActivityRouter with the application context, and nothing is posted back.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import com.iqiyi.snap.common.Logger;
import app.identity.DeviceIdentity;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

/** Builds a router biz-params JSON from the {@code tvID} param and starts an
 * ActivityRouter route. */
final class PlayVideoHandler implements JsHandlerRegistry.JsHandler {
    private final WebViewBridgeAgent owner;

    PlayVideoHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        String tvId = params.optString("tvID");
        JSONObject json = new JSONObject();
        JSONObject bizParams = new JSONObject();
        try
        {
            json.put("biz_id", "102");
            json.put("biz_plugin", "qiyinative");

            bizParams.put("biz_sub_id", "101");
            // The same tvID fills both vid and aid. For example, tvID 123 gives "vid=123&aid=123",
            // nested under biz_params with biz_sub_id 101 inside an object whose biz_id is 102.
            String params1 = "vid=" + tvId + "&aid=" + tvId;
            bizParams.put("biz_params", params1);

            json.put("biz_params", bizParams);
        }
        catch (JSONException e)
        {
            Logger.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
            // On a JSONException the route is not started, so a partly built JSON is never passed
            // to the router.
            return;
        }

        ActivityRouter.getInstance().start(DeviceIdentity.getAppContext(), json.toString());
    }
}
