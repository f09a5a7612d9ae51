/*
 * JS handler that saves a GIF from the page's url value. It stores the activity, responder and URL
 * on the shared agent. If storage write permission is missing it requests it; otherwise it starts
 * GifSaveTask on a background thread, which reports the outcome to the page.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

class SaveGifHandler
  implements JsHandlerRegistry.JsHandler
{
  final WebViewBridgeAgent owner;

  SaveGifHandler(WebViewBridgeAgent owner)
  {
    this.owner = owner;
  }

  @Override
  public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsResponder responder)
  {
    // Stored before the null check, so even an ignored call replaces the agent's activity and
    // responder.
    this.owner.activity = activity;
    this.owner.jsCallback = responder;
    if (params == null)
      return;
    String url = params.optString("url");
    if (StringUtils.isEmpty(url))
      return;
    // The URL is kept on the agent because the permission branch below returns without saving it.
    this.owner.pendingGifUrl = url;
    // 0 is PackageManager.PERMISSION_GRANTED. Any other value requests the permission with request
    // code 132 and stops here.
    if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)
    {
      ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 132);

      return;
    }
    // Saving runs on a separate thread named saveGif, off the UI thread.
    new Thread(new GifSaveTask(this, activity, url, responder), "saveGif").start();
  }
}
