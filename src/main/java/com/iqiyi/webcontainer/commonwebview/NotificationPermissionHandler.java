/*
 * JS handler that tells the page whether notifications are enabled for the app, using
 * NotificationManagerCompat. It replies with data code 1 for enabled and 0 otherwise. The panel
 * and params are not used.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.support.v4.app.NotificationManagerCompat;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import com.iqiyi.snap.common.Logger;

import org.json.JSONObject;

class NotificationPermissionHandler
  implements JsHandlerRegistry.JsHandler
{
  final WebViewBridgeAgent owner;

  NotificationPermissionHandler(WebViewBridgeAgent owner)
  {
    this.owner = owner;
  }

  @Override
  public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsResponder responder)
  {
    JSONObject result = new JSONObject();
    if (activity == null)
    {
      // Without an activity there is no context to query. Code 0 is then sent with false as the
      // second argument, unlike the true used on the other two paths.
      responder.sendResultViaPost(this.owner.buildDataResult(result, 0), false);

      return;
    }
    boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
    Logger.log("QYWebViewCoreBridgerAgentCallbackImp", "通知权限开通情况" + enabled);
    if (enabled)
    {
      responder.sendResultViaPost(this.owner.buildDataResult(result, 1), true);

      return;
    }
    responder.sendResultViaPost(this.owner.buildDataResult(result, 0), true);
  }
}
