/*
 * JS handler that closes the page's activity. When the page reports RESULT_OK, it first hands back
 * its token as the activity result. If the splash-screen module is running, the module is stopped
 * and reset, and the method returns without finishing. Otherwise an OPEN_MAIN result may start the
 * main-page route before the activity finishes.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.ads.ModuleLocator;

import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

class CloseResultHandler
  implements JsHandlerRegistry.JsHandler
{
  final WebViewBridgeAgent owner;

  CloseResultHandler(WebViewBridgeAgent owner)
  {
    this.owner = owner;
  }

  @Override
  public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsResponder responder)
  {
    if ((params != null) && ("RESULT_OK".equals(params.optString("result"))))
    {
      String token = params.optString("token");
      Intent resultIntent = new Intent();
      resultIntent.putExtra("token", token);
      activity.setResult(Activity.RESULT_OK, resultIntent);
    }
    // This early return skips activity.finish(), so the activity stays open; any result set just
    // above still stands.
    if ((params != null) && (ModuleLocator.getSplashScreenModule().isStarted()))
    {
      ModuleLocator.getSplashScreenModule().stop();
      ModuleLocator.getSplashScreenModule().setLifecycle(0);

      return;
    }
    // Reached only when the splash module was not started. The main page opens only if the module
    // does not report itself stopped after stop().
    if ((params != null) && ("OPEN_MAIN".equals(params.optString("result")))){
	ModuleLocator.getSplashScreenModule().stop();
	if(!ModuleLocator.getSplashScreenModule().isStopped()){
		QYIntent mainPageIntent = new QYIntent("iqiyi://router/main_page");
		ActivityRouter.getInstance().start(activity, mainPageIntent);
	}
    }
    // Null params skip every branch above and still finish the activity.
    if (activity != null)
      activity.finish();
  }
}
