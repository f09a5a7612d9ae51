/*
 * User-info observer that PageRouteHandler installs on the shared agent. When a change arrives, it
 * compares the login responses of the two infos. It reloads the panel captured at construction
 * when certain profile fields have been cleared.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.video.module.userinfo.UserInfoObserver;

class UserInfoWatcher extends UserInfoObserver
{
  final PageRouteHandler owner;
  final QYWebviewCorePanel webView;

  UserInfoWatcher(PageRouteHandler owner, QYWebviewCorePanel webView)
  {
    this.owner = owner;
    this.webView = webView;
  }

  @Override
  protected void handleUserInfoChanged(UserInfo userInfo1, UserInfo userInfo2)
  {
    // Nothing happens unless both infos carry a login response.
    if ((userInfo2.getLoginResponse() != null) && (userInfo1.getLoginResponse() != null))
    {
      if (this.webView == null)
        return;
      // reload when a field that was set in the first info is empty in the second
      if ((!TextUtils.isEmpty(userInfo1.getLoginResponse().avatar) && TextUtils.isEmpty(userInfo2.getLoginResponse().avatar))
          || (!TextUtils.isEmpty(userInfo1.getLoginResponse().marriage) && TextUtils.isEmpty(userInfo2.getLoginResponse().marriage))
          || (!TextUtils.isEmpty(userInfo1.getLoginResponse().company) && TextUtils.isEmpty(userInfo2.getLoginResponse().company)))
      {
        // For example, an avatar of "a.png" in the first info and "" in the second causes a
        // reload; "" changing to "b.png" does not.
        this.webView.reload();
      }
    }
  }
}
