/*
 * Narrows a requested list of share channel names to those that can be offered, keeping the input
 * order and dropping any unknown name. Presence checks for QQ, Weibo and WeChat go through
 * ShareUtils. The QQ check is made once per call and reused for both QQ channels, while the WeChat
 * checks run only when the caller asks for them.
 */
package com.velreren.share.helper;

import android.content.Context;

import com.velreren.share.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelFilter
{
  public ShareChannelFilter() {}
  
  /**
   * Keeps the known channels of the given list; when paramBoolean is set,
   * WeChat channels are kept only if they are available on the device.
   */
  public static ArrayList<String> filterChannels(Context paramContext, boolean paramBoolean, List<String> paramList)
  {
    ArrayList<String> localArrayList = new ArrayList<String>();
    // Checked once before the loop, so qq and qqzone share a single result even when both are
    // requested.
    boolean bool = isQqInstalled(paramContext);
    // Each entry is handled in turn, so a name listed twice appears twice in the result; a null
    // entry makes the string switch throw NullPointerException.
    for (String str : paramList)
    {
      switch (str)
      {
      case "paopao": 
        localArrayList.add("paopao");
        break;
      case "wechat": 
        // With paramBoolean false, wechat is kept without any check; with it true and WeChat
        // unavailable, the break skips the add.
        if ((paramBoolean) && (!isWechatAvailable(paramContext))) {
          break;
        }
        localArrayList.add("wechat");
        break;
      case "wechat_pyq": 
        if ((paramBoolean) && (!isWechatMomentsAvailable(paramContext))) {
          break;
        }
        localArrayList.add("wechat_pyq");
        break;
      case "qq": 
        if (bool) {
          localArrayList.add("qq");
        }
        break;
      case "qqzone": 
        if (bool) {
          localArrayList.add("qqzone");
        }
        break;
      case "sina": 
        // Unlike the QQ check, this check runs again for each sina entry.
        if (isSinaInstalled(paramContext)) {
          localArrayList.add("sina");
        }
        break;
      case "copylink": 
        localArrayList.add("copylink");
        break;
      default: 
        break;
      }
    }
    return localArrayList;
  }
  
  public static boolean isQqInstalled(Context paramContext)
  {
    return ShareUtils.isQqSupported(paramContext);
  }
  
  public static boolean isSinaInstalled(Context paramContext)
  {
    return ShareUtils.isWeiboInstalled(paramContext);
  }
  
  public static boolean isWechatMomentsAvailable(Context paramContext)
  {
    return isWechatMomentsInstalled(paramContext);
  }
  
  public static boolean isWechatAvailable(Context paramContext)
  {
    return isWechatInstalled(paramContext);
  }
  
  public static boolean isWechatInstalled(Context paramContext)
  {
    return ShareUtils.isWechatInstalled(paramContext);
  }
  
  private static boolean isWechatMomentsInstalled(Context paramContext)
  {
    // Moments availability comes from a ShareUtils version test of WeChat, not from the plain
    // install check used for the wechat channel.
    return ShareUtils.isWechatVersionAtLeast42(paramContext);
  }
}
