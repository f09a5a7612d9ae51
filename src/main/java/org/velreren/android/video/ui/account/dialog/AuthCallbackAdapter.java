/*
 * Forwards the passport SDK's ThirdpartyLoginListener events, one by one, to the
 * ThirdpartyViewCallback held by a ThirdPartyLoginHandler. ThirdPartyLoginHandler.onLoginResult
 * creates one per saveAuthToken call and fixes the login type that is later passed to onPayResult
 * and onProgress. Every event except onLoginStart first calls onPageReady and then one
 * event-specific method.
 */
package org.velreren.android.video.ui.account.dialog;

import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;

class AuthCallbackAdapter
  implements ThirdpartyLoginListener
{
  /**
   * Each event reads owner.callback afresh instead of keeping a copy, so the handler's current
   * callback is used. When that callback is null, the event is dropped.
   */
  final ThirdPartyLoginHandler owner;
  final int loginType;
  
  AuthCallbackAdapter(ThirdPartyLoginHandler owner, int loginType)
  {
    this.owner = owner;
    this.loginType = loginType;
  }
  
  @Override
  public void onLoginStart()
  {
    if (this.owner.callback != null) {
      this.owner.callback.onBack();
    }
  }
  
  @Override
  public void onNotice(String message)
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onUrlLoaded(message);
    }
  }
  
  @Override
  public void onFailure(String code, String message)
  {
    // onFailure forwards the SDK's code and message unchanged, together with the stored login
    // type.
    if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onPayResult(this.loginType, code, message);
    }
  }
  
  @Override
  public void onBindRequired()
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onReload();
    }
  }
  
  @Override
  public void onNeedVerify(String code, String message)
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onShare(code, message);
    }
  }
  
  @Override
  public void onBlocked()
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onRefresh();
    }
  }
  
  @Override
  public void onRetryableFailure(String code, String message)
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onJsResult(code, message);
    }
  }
  
  @Override
  public void onDeviceLimit()
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onClose();
    }
  }
  
  @Override
  public void onSuccess()
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onProgress(this.loginType);
    }
  }
}
