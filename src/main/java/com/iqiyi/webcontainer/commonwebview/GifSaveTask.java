/*
 * Background job started by SaveGifHandler. It saves the GIF at the URL to the gallery through the
 * bridge agent, then posts a data result to the page: code 1 when a saved path comes back, 0 when
 * it is empty.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsResponder;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

class GifSaveTask
  implements Runnable
{
  final Activity activity;
  final SaveGifHandler owner;
  final JsResponder callback;
  final String url;

  GifSaveTask(SaveGifHandler saveGifHandler, Activity activity, String url, JsResponder callback)
  {
    this.owner = saveGifHandler;
    this.activity = activity;
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void run()
  {
    String savedPath = this.owner.owner.saveGifToGallery(this.activity, this.url);
    JSONObject result = new JSONObject();
    // StringUtils.isEmpty covers both a null and an empty path, and either one is reported as code
    // 0.
    if (StringUtils.isEmpty(savedPath))
    {
      this.callback.sendResultViaPost(this.owner.owner.buildDataResult(result, 0), true);

      return;
    }
    this.callback.sendResultViaPost(this.owner.owner.buildDataResult(result, 1), true);
  }
}
