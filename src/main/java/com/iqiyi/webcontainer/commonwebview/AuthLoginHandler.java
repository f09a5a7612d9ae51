/*
 * JS bridge handler that gets a page's authorization shown to the user. When the passport module
 * reports a logged-in user, the shared bridge agent shows the authorization at once with the
 * page's name and icon. Otherwise it registers an AuthCallback to show it later and opens the
 * passport login route.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

class AuthLoginHandler
  implements JsHandlerRegistry.JsHandler
{
  final WebViewBridgeAgent owner;

  AuthLoginHandler(WebViewBridgeAgent owner)
  {
    this.owner = owner;
  }

  @Override
  public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsResponder responder)
  {
    if (params == null)
      return;
    // Stored on the shared agent so later agent code can reach this page and activity; null params
    // end the call before this, with no reply.
    this.owner.jsCallback = responder;
    this.owner.activity = activity;
    ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
    PassportExBean loginStateBean = PassportExBean.obtain(100);
    // A missing passport module counts as logged out. In that case no callback is registered
    // below, but the login route is still started.
    boolean isLoggedIn = passportModule != null ? ((Boolean) passportModule.getDataFromModule(loginStateBean)).booleanValue() : false;
    String authName = params.optString("auth_name");
    String authIcon = params.optString("auth_icon");
    if (isLoggedIn)
    {
      this.owner.showAuthorization(activity, authName, authIcon);

      return;
    }
    // The callback is registered before the login route starts. optString gives empty strings when
    // the page leaves out auth_name or auth_icon.
    if (passportModule != null)
      passportModule.sendDataToModule(PassportExBean.obtain(220), new AuthCallback(this, activity, authName, authIcon));
    QYIntent intent = new QYIntent("iqiyi://router/passport");
    intent.withParams("actionid", 17);
    ActivityRouter.getInstance().start(activity, intent);
  }
}
