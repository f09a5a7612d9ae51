/*
 * JS handler that opens native pages named by the page's "page" value. Login goes through the
 * agent's router helper; register, binding and user-info use the passport route; feedback has its
 * own route; ad pages open in a new web-view activity. Before routing it stores the activity,
 * panel and responder on the shared agent. It also installs a single UserInfoWatcher there.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import app.ads.ModuleLocator;

import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

class PageRouteHandler
  implements JsHandlerRegistry.JsHandler
{
  final WebViewBridgeAgent owner;

  PageRouteHandler(WebViewBridgeAgent owner)
  {
    this.owner = owner;
  }

  @Override
  public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsResponder responder)
  {
    // All three are used by later steps. If any is missing, the call does nothing and sends no
    // reply.
    if ((panel == null) || (responder == null) || (params == null))
      return;
    this.owner.activity = activity;
    this.owner.webContainer = panel;
    this.owner.jsCallback = responder;
    // Created only on the first routed call for this agent. Later calls reuse it, and it keeps
    // watching the panel from that first call.
    if (this.owner.downloadHelper == null)
      this.owner.downloadHelper = new UserInfoWatcher(this, panel);
    // An empty or absent page value stops here, after the shared state above has already been
    // stored.
    if (StringUtils.isEmpty(params.optString("page")))
      return;
    switch (params.optString("page"))
    {
    case "login":
      // Only login is handed to the agent, together with the web view, the returnUrl and the
      // responder; the other cases just start a route.
      this.owner.openRouterPage(activity, panel.getWebview(), params.optString("returnUrl"), responder, "iqiyi://router/passport/lite");
      return;
    // register, binding and userinfo use the same passport route and differ only in actionid: 4, 3
    // and 2.
    case "register":
    {
      QYIntent registerIntent = new QYIntent("iqiyi://router/passport");
      registerIntent.withParams("actionid", 4);
      ActivityRouter.getInstance().start(activity, registerIntent);
      return;
    }
    case "binding":
    {
      QYIntent bindingIntent = new QYIntent("iqiyi://router/passport");
      bindingIntent.withParams("actionid", 3);
      ActivityRouter.getInstance().start(activity, bindingIntent);
      return;
    }
    case "userinfo":
    {
      QYIntent userInfoIntent = new QYIntent("iqiyi://router/passport");
      userInfoIntent.withParams("actionid", 2);
      ActivityRouter.getInstance().start(activity, userInfoIntent);
      return;
    }
    case "feedback":
    {
      QYIntent feedbackIntent = new QYIntent("iqiyi://router/feedback");
      ActivityRouter.getInstance().start(activity, feedbackIntent);
      return;
    }
    case "webview":
    {
      // Read before the new activity starts, so the ad page is marked standalone only when no
      // splash screen was running at that moment.
      boolean splashActive = ModuleLocator.getSplashScreenModule().isStarted();
      JSONObject pageParam = params.optJSONObject("param");
      // Only a param object whose isAd is the string "1" is handled; any other webview request
      // returns without doing anything.
      if ((pageParam != null) && "1".equals(pageParam.optString("isAd")))
      {
        CommonWebViewConfiguration configuration = new CommonWebViewConfiguration.Builder().setLoadUrl(pageParam.optString("url")).setAdPage(true).setStandalone(!splashActive).build();
        Intent intent = new Intent("org.velreren.video.CommonWebView");
        intent.setPackage(activity.getPackageName());
        // The built configuration travels in this extra. setPackage keeps the intent resolved
        // inside this app.
        intent.putExtra("_$$_navigation", configuration);
        activity.startActivity(intent);
        // Checked again after startActivity. A running splash is stopped and set to lifecycle 2,
        // whereas CloseResultHandler sets 0.
        if (ModuleLocator.getSplashScreenModule().isStarted())
        {
          ModuleLocator.getSplashScreenModule().stop();
          ModuleLocator.getSplashScreenModule().setLifecycle(2);
        }
      }
      return;
    }
    default:
      return;
    }
  }
}
