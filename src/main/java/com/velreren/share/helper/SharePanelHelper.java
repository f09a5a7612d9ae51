/*
 * Keeps static share-panel state and small entry points: startShare shows a SharePopWindow, and
 * closePanel finishes the host activity only when autoFinish is set. The pingback methods forward
 * an event to the sender held by ShareConfig. Both flags are class-wide, so every panel in the
 * process sees the same values.
 */
package com.velreren.share.helper;

import android.app.Activity;
import android.content.Context;

import com.velreren.f.provider.ShareConfig;
import com.velreren.share.popup.SharePopWindow;
import com.velreren.f.pingback.PingbackSender;

import org.velreren.share.bean.ShareParams;

public class SharePanelHelper
{
  private static boolean autoFinish;
  private static boolean pendingFinish;
  
  public SharePanelHelper() {}
  
  public static void closePanel(Context paramContext)
  {
    // The context is cast to Activity, so with autoFinish set a non-Activity context throws
    // ClassCastException here; pendingFinish is cleared either way.
    if ((paramContext != null) && (getAutoFinish())) {
      ((Activity)paramContext).finish();
    }
    setPendingFinish(false);
  }
  
  public static boolean getAutoFinish()
  {
    return autoFinish;
  }
  
  public static boolean getPendingFinish()
  {
    return pendingFinish;
  }
  
  public static void reportShare(ShareParams paramShareParams, int paramInt)
  {
    // Forwards with a null detail string.
    reportShareDetail(paramShareParams, paramInt, null);
  }
  
  public static void reportShareDetail(ShareParams paramShareParams, int paramInt, String paramString)
  {
    // Nothing is sent when ShareConfig has no pingback sender.
    PingbackSender localPingbackSender = ShareConfig.getInstance().getPingbackSender();
    if (localPingbackSender != null) {
      localPingbackSender.sendPingback(paramInt, paramString);
    }
  }
  
  /**
   * Same forwarding as reportShareDetail, for callers that have no share params.
   */
  public static void sendSharePingback(int paramInt, String paramString)
  {
    PingbackSender localPingbackSender = ShareConfig.getInstance().getPingbackSender();
    if (localPingbackSender != null) {
      localPingbackSender.sendPingback(paramInt, paramString);
    }
  }
  
  public static void setAutoFinish(boolean paramBoolean)
  {
    autoFinish = paramBoolean;
  }
  
  public static void setPendingFinish(boolean paramBoolean)
  {
    pendingFinish = paramBoolean;
  }
  
  public static void startShare(Activity paramActivity, ShareParams paramShareParams)
  {
    new SharePopWindow().show(paramActivity, paramShareParams);
  }
}
