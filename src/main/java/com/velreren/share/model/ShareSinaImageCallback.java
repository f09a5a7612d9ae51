/*
 * Connects the image loader back to ShareSinaActivity: a successful load passes its bitmap and a
 * failed one passes null. Both continue the share through shareWithBitmap, where null selects the
 * default logo.
 */
package com.velreren.share.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.velreren.f.imageload.ImageLoadCallback;

import org.velreren.share.bean.ShareParams;

class ShareSinaImageCallback
  implements ImageLoadCallback
{
  final ShareSinaActivity shareActivity;
  final Context context;
  final ShareParams params;
  
  ShareSinaImageCallback(ShareSinaActivity paramShareSinaActivity, Context paramContext, ShareParams paramShareParams)
  {
    shareActivity = paramShareSinaActivity;
    context = paramContext;
    params = paramShareParams;
  }
  
  @Override
  public void onLoadFailed(String paramString)
  {
    // The failure message is ignored, and the share goes ahead with the logo.
    shareActivity.shareWithBitmap(context, params, null);
  }
  
  @Override
  public void onLoadSuccess(String paramString, Bitmap paramBitmap)
  {
    shareActivity.shareWithBitmap(context, params, paramBitmap);
  }
}
