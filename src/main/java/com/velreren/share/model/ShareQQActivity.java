/*
 * Runs one share to QQ friends or Qzone through the Tencent SDK. onCreate reads ShareParams from
 * the "bundle" extra, creates the Tencent instance and sends one request. The qq channel goes
 * through dispatchShare by share type, and any other channel goes to Qzone as a web page. The
 * outcome reaches the shared ShareQQListener, which shows a toast, reports success, cancel or
 * failed through ShareResultTransfer and finishes the activity; setup errors take the same failure
 * path.
 */
package com.velreren.share.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velreren.share.helper.SharePanelHelper;
import com.velreren.share.core.ShareStrings;
import com.velreren.share.core.config.WeiboConstants;
import com.velreren.f.sharedebug.DebugLog;
import com.velreren.share.toast.ToastUtils;
import com.velreren.share.util.ShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.velreren.share.bean.ShareParams;

public class ShareQQActivity
  extends Activity
{
  public static String TAG = "ShareQQActivity---> ";
  /**
   * Created in onCreate, and every share method uses it, so none of them may run before that.
   */
  private Tencent tencent;
  private ShareParams shareParams;
  /**
   * One listener instance receives every SDK callback and the cancel raised by onActivityResult.
   */
  private ShareQQListener qqListener = new ShareQQListener();
  
  public ShareQQActivity() {}
  
  private void shareImage(Activity paramActivity, String paramString)
  {
    shareLocalImage(paramActivity, paramString);
  }
  
  private void shareLocalImage(Activity paramActivity, String paramString)
  {
    // Only a local image path goes into this bundle, with no title, link or summary.
    Bundle localBundle = new Bundle();
    localBundle.putInt("req_type", 5);
    localBundle.putString("imageLocalUrl", paramString);
    tencent.shareToQQ(paramActivity, localBundle, qqListener);
  }
  
  private void shareWebpageToQQ(Activity paramActivity, ShareParams paramShareParams)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("req_type", 1);
    localBundle.putString("title", paramShareParams.getChannelTitle());
    localBundle.putString("targetUrl", paramShareParams.getChannelUrl());
    localBundle.putString("summary", paramShareParams.getChannelDes());
    localBundle.putString("imageUrl", paramShareParams.getImgUrl());
    tencent.shareToQQ(paramActivity, localBundle, qqListener);
  }
  
  private void shareWebpageToQzone(Activity paramActivity, ShareParams paramShareParams)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("req_type", 1);
    localBundle.putString("title", paramShareParams.getChannelTitle());
    localBundle.putString("targetUrl", paramShareParams.getChannelUrl());
    // Qzone takes the image as a list under imageUrl, whereas the QQ request puts a single string
    // there; the list holds the one image URL.
    ArrayList<String> localArrayList = new ArrayList<String>();
    localArrayList.add(paramShareParams.getImgUrl());
    localBundle.putString("summary", paramShareParams.getChannelDes());
    localBundle.putStringArrayList("imageUrl", localArrayList);
    tencent.shareToQzone(paramActivity, localBundle, qqListener);
  }
  
  public void dispatchShare(Activity paramActivity, ShareParams paramShareParams)
  {
    // A null share type makes the string switch throw; when called from onCreate, this is caught
    // and reported as a failure.
    String str = paramShareParams.getShareType();
    int i;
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
      // For -1 no share request is sent. A failure is reported and the activity finishes.
      i = -1;
      break;
    }
    // video, webpage and text are all shared as a web page
    if ((i == 0) || (i == 1) || (i == 2))
    {
      shareWebpageToQQ(paramActivity, paramShareParams);
    }
    else if (i == 3)
    {
      shareLocalImage(paramActivity, paramShareParams.getImgUrl());
    }
    else if (i == 4)
    {
      String imgUrl = paramShareParams.getImgUrl();
      // A non-empty GIF path wins; for example, an empty GIF path with imgUrl set shares imgUrl.
      shareImage(paramActivity, !ShareUtils.isNullOrEmpty(paramShareParams.getGifImagPath()) ? paramShareParams.getGifImagPath() : imgUrl);
    }
    else
    {
      ToastUtils.showToast(getString(ShareStrings.sns_share_fail));
      ShareResultTransfer.getInstance().notifyResult("failed");
      finish();
    }
  }
  
  public void shareToQzone(Activity paramActivity, ShareParams paramShareParams)
  {
    shareWebpageToQzone(paramActivity, paramShareParams);
  }
  
  /**
   * Request codes other than the two checked are ignored, and the result code and data are not
   * examined.
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // a result for the QQ or Qzone share request is reported as a cancel
    if (((paramInt1 == 10103) || (paramInt1 == 10104)) && (qqListener != null)) {
      qqListener.onCancel();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Intent localIntent = getIntent();
    try
    {
      // A missing intent or bundle extra reports failure and finishes without calling the SDK.
      if ((localIntent != null) && (localIntent.getBundleExtra("bundle") != null))
      {
        Bundle localBundle = localIntent.getBundleExtra("bundle");
        // Needed before getParcelable so the bundle can rebuild ShareParams with the app's class
        // loader.
        localBundle.setClassLoader(ShareParams.class.getClassLoader());
        shareParams = ((ShareParams)localBundle.getParcelable("bean"));
        tencent = Tencent.createInstance(WeiboConstants.qqAppId, getApplicationContext());
        DebugLog.log(TAG, "share to QQ");
        // Only the exact channel "qq" uses the type dispatch, and any other value, including null,
        // goes to Qzone; a null bean throws here and is caught below as a failure.
        if ("qq".equals(shareParams.getChannel()))
        {
          dispatchShare(this, shareParams);
          return;
        }
        shareToQzone(this, shareParams);
        return;
      }
      ToastUtils.showToast(getString(ShareStrings.sns_share_fail));
      ShareResultTransfer.getInstance().notifyResult("failed");
      finish();
      return;
    }
    catch (Exception localException)
    {
      DebugLog.log(TAG, localException.getMessage());
      ToastUtils.showToast(getString(ShareStrings.sns_share_fail));
      ShareResultTransfer.getInstance().notifyResult("failed");
      finish();
    }
  }
  
  private class ShareQQListener
    implements IUiListener
  {
    private ShareQQListener() {}
    
    @Override
    public void onCancel()
    {
      ToastUtils.showToast(getString(ShareStrings.sns_share_cancel));
      ShareResultTransfer.getInstance().notifyResult("cancel");
      finish();
    }
    
    @Override
    public void onComplete(Object paramObject)
    {
      ToastUtils.showToast(getString(ShareStrings.sns_share_success));
      ShareResultTransfer.getInstance().notifyResult("success");
      String str = "share_qq_zone";
      // Uses the same channel test as onCreate to tell friend shares from Qzone shares in the
      // pingback label.
      if ("qq".equals(shareParams.getChannel())) {
        str = "share_qq_friend";
      }
      SharePanelHelper.sendSharePingback(5, str);
      finish();
    }
    
    @Override
    public void onError(UiError paramUiError)
    {
      ToastUtils.showToast(getString(ShareStrings.sns_share_fail));
      ShareResultTransfer.getInstance().notifyResult("failed");
      finish();
    }
  }
}
