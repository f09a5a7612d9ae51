/*
 * JS handler for a small store kept by TrafficModuleHelper. Method "set" stores the options object
 * as JSON text. Method "get" looks data up by the options JSON and returns it to the page parsed
 * as an object. Replies always carry code 1, and any other method gets no reply.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.ads.TrafficModuleHelper;
import com.iqiyi.snap.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class StorageHandler
  implements JsHandlerRegistry.JsHandler
{
  final WebViewBridgeAgent owner;

  StorageHandler(WebViewBridgeAgent owner)
  {
    this.owner = owner;
  }

  @Override
  public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsResponder responder)
  {
    if ("set".equals(params.optString("method")))
    {
      JSONObject options = params.optJSONObject("options");
      if (options != null)
        TrafficModuleHelper.setTrafficData(options.toString());
      // Replies with code 1 even when options is missing and nothing was stored.
      responder.sendResultViaPost(this.owner.buildDataResult(null, 1), true);

      return;
    }
    if ("get".equals(params.optString("method")))
    {
      try
      {
        // A get without options sends no reply at all.
        if (params.optJSONObject("options") != null)
        {
          String data = TrafficModuleHelper.getTrafficData(params.optJSONObject("options").toString());
          // The returned text must parse as a JSON object; otherwise the JSONException is caught
          // below.
          responder.sendResultViaPost(this.owner.buildDataResult(new JSONObject(data), 1), true);
        }
      }
      catch (JSONException exception)
      {
        // A parse failure is logged and still answered with code 1, with no data.
        Logger.logError("QYWebViewCoreBridgerAgentCallbackImp", exception);
        responder.sendResultViaPost(this.owner.buildDataResult(null, 1), true);
      }
    }
  }
}
