/*
 * Holds, in one process-wide instance, the listeners and platform name of the current share and
 * delivers its result once. The platform must be set through setPlatform and a result listener
 * through setResultListener before notifyResult. A delivery clears both, so a second result, such
 * as a duplicate SDK callback, is only logged. Item-click and dismiss listeners are kept for
 * callers through getters and are not cleared here.
 */
package com.velreren.share.model;

import android.text.TextUtils;

import com.velreren.f.sharedebug.DebugLog;

import org.velreren.share.bean.ShareParams;

public class ShareResultTransfer
{
  /**
   * Created eagerly at class load, so getInstance never returns null.
   */
  private static ShareResultTransfer instance = new ShareResultTransfer();
  private String platform;
  private ShareParams.IOnShareResultListener resultListener;
  private ShareParams shareParams;
  private final String tag = "ShareResultTransfer";
  private ShareParams.IOnShareItemClickListener itemClickListener;
  private ShareParams.IOnDismissListener dismissListener;
  
  private ShareResultTransfer() {}
  
  public static ShareResultTransfer getInstance()
  {
    return instance;
  }
  
  public ShareParams.IOnDismissListener getDismissListener()
  {
    return dismissListener;
  }
  
  public ShareParams.IOnShareItemClickListener getItemClickListener()
  {
    return itemClickListener;
  }
  
  public ShareParams.IOnShareResultListener getResultListener()
  {
    return resultListener;
  }
  
  public void notifyResult(String paramString)
  {
    DebugLog.log("ShareResultTransfer", "shareResultListener : " + resultListener + " transResult : " + paramString + " sharePlstform is :" + platform);
    // A null or empty platform, for example after a delivery already cleared it, drops the result
    // without calling the listener. When the platform is set but no listener is, nothing is
    // cleared, so a listener set later still receives the next result.
    if (TextUtils.isEmpty(platform))
    {
      DebugLog.log("ShareResultTransfer", "[platform is empty], weixin response result twice or other error");
      return;
    }
    // the listener and platform are cleared so a result is delivered only once
    if (resultListener != null)
    {
      resultListener.onShareResult(paramString, platform);
      resultListener = null;
      platform = null;
    }
  }
  
  public void setDismissListener(ShareParams.IOnDismissListener paramIOnDismissListener)
  {
    dismissListener = paramIOnDismissListener;
  }
  
  public void setItemClickListener(ShareParams.IOnShareItemClickListener paramIOnShareItemClickListener)
  {
    itemClickListener = paramIOnShareItemClickListener;
  }
  
  public void setPlatform(String paramString)
  {
    platform = paramString;
  }
  
  public void setResultListener(ShareParams.IOnShareResultListener paramIOnShareResultListener)
  {
    resultListener = paramIOnShareResultListener;
  }
  
  public void setShareParams(ShareParams paramShareParams)
  {
    shareParams = paramShareParams;
  }
}
