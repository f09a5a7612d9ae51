/*
 * Runs one share to Weibo through the Sina SDK. onCreate reads ShareParams from the "bundle"
 * extra, installs the SDK and registers a WbShareHandler, and then prepareAndShare picks a path.
 * Image and gif types dispatch at once, while the others first get thumbnail bytes, from the
 * loaded image or the default logo, stored on the params. dispatchShare maps the share type to a
 * message builder and sends it. The SDK result returns through onActivityResult to the
 * WbShareCallback methods, which show a toast, report through ShareResultTransfer and finish.
 */
package com.velreren.share.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.share.helper.SharePanelHelper;
import com.velreren.share.core.ShareStrings;
import com.velreren.share.core.config.ShareDefaults;
import com.velreren.share.core.config.WeiboConstants;
import com.velreren.f.sharedebug.DebugLog;
import com.velreren.f.imageload.ImageLoaderUtils;
import com.velreren.share.toast.ToastUtils;
import com.velreren.share.util.ShareUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.velreren.share.bean.ShareParams;

public class ShareSinaActivity
  extends Activity
  implements WbShareCallback
{
  private ShareParams shareParams;
  /**
   * Set by initWeiboSdk; sendMessage and onActivityResult use it, so the SDK must be set up first.
   */
  private WbShareHandler shareHandler;
  
  public ShareSinaActivity() {}
  
  private ImageObject createImageObject(ShareParams paramShareParams)
  {
    ImageObject localImageObject = new ImageObject();
    // Reads the bytes set by shareWithBitmap; image shares skip that step, so they carry whatever
    // bytes the params already held.
    localImageObject.imageData = paramShareParams.getImageDatas();
    return localImageObject;
  }
  
  private TextObject createTextObject(String paramString)
  {
    TextObject localTextObject = new TextObject();
    localTextObject.text = paramString;
    return localTextObject;
  }
  
  private TextObject createTitleTextObject(ShareParams paramShareParams)
  {
    TextObject localTextObject = new TextObject();
    // Text-only shares send the title, while the other builders are given description text.
    localTextObject.text = paramShareParams.getChannelTitle();
    return localTextObject;
  }
  
  private void initWeiboSdk()
  {
    // Must run before the handler is created, and prepareAndShare depends on shareHandler being
    // set.
    WbSdk.install(this, new AuthInfo(this, WeiboConstants.appKey, WeiboConstants.redirectUrl, WeiboConstants.scope));
    shareHandler = new WbShareHandler(this);
    shareHandler.registerApp();
    DebugLog.log("ShareSinaferActivity: ", "register to app");
  }
  
  private void prepareAndShare(Context paramContext, ShareParams paramShareParams)
  {
    String str = paramShareParams.getImgUrl();
    // image and gif skip thumbnail preparation and keep their own image data.
    if (("image".equals(paramShareParams.getShareType())) || ("gif".equals(paramShareParams.getShareType())))
    {
      dispatchShare((Activity)paramContext, paramShareParams);
      return;
    }
    // Without an image URL the share goes straight to the default logo.
    if (TextUtils.isEmpty(str))
    {
      shareWithBitmap(paramContext, paramShareParams, null);
      return;
    }
    // the thumbnail is loaded first; on failure the default drawable is used
    ImageLoaderUtils.loadImage2(paramContext, str, new ShareSinaImageCallback(this, paramContext, paramShareParams));
  }
  
  private void sendMessage(WeiboMultiMessage paramWeiboMultiMessage)
  {
    shareHandler.shareMessage(paramWeiboMultiMessage, true);
  }
  
  private void shareGif(Activity paramActivity, ShareParams paramShareParams)
  {
    ImageObject localImageObject = new ImageObject();
    String str = paramShareParams.getImgUrl();
    // A non-empty GIF path wins over the image URL, and no image bytes are set for gif.
    localImageObject.imagePath = !ShareUtils.isNullOrEmpty(paramShareParams.getGifImagPath()) ? paramShareParams.getGifImagPath() : str;
    shareMultiMessage(paramActivity, localImageObject, createTextObject(paramShareParams.getChannelDes()), "Gif");
  }
  
  private void shareImage(Activity paramActivity, ShareParams paramShareParams)
  {
    ImageObject localImageObject = createImageObject(paramShareParams);
    // Image shares carry both the params' bytes and the image URL as imagePath, with
    // getDescription as text rather than the channel description used for webpage and gif.
    localImageObject.imagePath = paramShareParams.getImgUrl();
    shareMultiMessage(paramActivity, localImageObject, createTextObject(paramShareParams.getDescription()), "image");
  }
  
  private void shareMultiMessage(Activity paramActivity, ImageObject paramImageObject, TextObject paramTextObject, String paramString)
  {
    WeiboMultiMessage localWeiboMultiMessage = new WeiboMultiMessage();
    localWeiboMultiMessage.imageObject = paramImageObject;
    localWeiboMultiMessage.textObject = paramTextObject;
    sendMessage(localWeiboMultiMessage);
  }
  
  private void shareText(Context paramContext, ShareParams paramShareParams)
  {
    WeiboMultiMessage localWeiboMultiMessage = new WeiboMultiMessage();
    localWeiboMultiMessage.textObject = createTitleTextObject(paramShareParams);
    sendMessage(localWeiboMultiMessage);
  }
  
  private void shareWebpage(Activity paramActivity, ShareParams paramShareParams)
  {
    TextObject localTextObject = createTextObject(paramShareParams.getChannelDes());
    // Web pages are sent as description text plus thumbnail bytes; the channel URL is not put in
    // the message.
    shareMultiMessage(paramActivity, createImageObject(paramShareParams), localTextObject, "webpage");
  }
  
  public void dispatchShare(Activity paramActivity, ShareParams paramShareParams)
  {
    // A null activity returns without reporting any result.
    if (paramActivity == null) {
      return;
    }
    String str = paramShareParams.getShareType();
    // Unknown types leave i at -1. Nothing is sent, and a failure is reported.
    int i = -1;
    // A null share type makes this string switch throw NullPointerException.
    switch (str)
    {
    case "gif": 
      i = 4;
      break;
    case "text": 
      i = 2;
      break;
    case "image": 
      i = 3;
      break;
    case "video": 
      i = 0;
      break;
    case "webpage": 
      i = 1;
      break;
    default: 
      break;
    }
    // video and webpage build the same message, while text is sent without an image.
    if ((i == 0) || (i == 1))
    {
      shareWebpage(paramActivity, paramShareParams);
    }
    else if (i == 2)
    {
      shareText(paramActivity, paramShareParams);
    }
    else if (i == 3)
    {
      shareImage(paramActivity, paramShareParams);
    }
    else if (i == 4)
    {
      shareGif(paramActivity, paramShareParams);
    }
    else
    {
      onWbShareFail();
    }
  }
  
  @SuppressLint("ResourceType")
  final void shareWithBitmap(Context paramContext, ShareParams paramShareParams, Bitmap paramBitmap)
  {
    Bitmap localBitmap = paramBitmap;
    // A null bitmap, from a missing image URL or a failed load, is replaced by the ShareDefaults
    // logo.
    if (paramBitmap == null) {
      localBitmap = ShareUtils.drawableToBitmap(paramContext.getResources().getDrawable(ShareDefaults.logoResId));
    }
    // The bitmap is compressed by ShareUtils and stored as the params' image bytes, which
    // createImageObject later reads.
    paramShareParams.setImageDatas(ShareUtils.compressBitmapToSize(paramContext, ShareDefaults.logoResId, localBitmap, 300.0D, true));
    // The cast requires an Activity; prepareAndShare passes this activity.
    dispatchShare((Activity)paramContext, paramShareParams);
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Passes the returned intent to the handler with this activity as the WbShareCallback that
    // receives the outcome.
    shareHandler.doResultIntent(paramIntent, this);
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    try
    {
      // A missing bundle extra throws on the next line and is caught below as a failure.
      Bundle localBundle = getIntent().getBundleExtra("bundle");
      localBundle.setClassLoader(ShareParams.class.getClassLoader());
      shareParams = ((ShareParams)localBundle.getParcelable("bean"));
      initWeiboSdk();
      prepareAndShare(this, shareParams);
      DebugLog.log("ShareSinaferActivity: ", shareParams.toString());
      return;
    }
    catch (Exception localException)
    {
      DebugLog.log("ShareSinaferActivity: ", " exception and finish");
      // Unlike the other failure paths, no toast is shown, but the result is still reported as
      // failed.
      ShareResultTransfer.getInstance().notifyResult("failed");
      finish();
    }
  }
  
  @Override
  public void onWbShareCancel()
  {
    ToastUtils.showToast(getString(ShareStrings.sns_share_cancel));
    ShareResultTransfer.getInstance().notifyResult("cancel");
    finish();
  }
  
  @Override
  public void onWbShareFail()
  {
    ToastUtils.showToast(getString(ShareStrings.sns_share_fail));
    ShareResultTransfer.getInstance().notifyResult("failed");
    finish();
  }
  
  @Override
  public void onWbShareSuccess()
  {
    ToastUtils.showToast(getString(ShareStrings.sns_share_success));
    ShareResultTransfer.getInstance().notifyResult("success");
    // A pingback is sent only on success, with the same event number 5 used by the QQ activity.
    SharePanelHelper.sendSharePingback(5, "share_weibo");
    finish();
  }
}
