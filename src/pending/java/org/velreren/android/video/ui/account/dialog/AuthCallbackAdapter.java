package org.velreren.android.video.ui.account.dialog;

import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;

/**
 * Relays third-party login events to the handler's view callback. Success and failure are tagged
 * with the login type this adapter was built with.
 */
class AuthCallbackAdapter
  implements ThirdpartyLoginListener
{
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
    // The callback is read on each event and may be null; with no view attached, events are
    // dropped silently.
    if (this.owner.callback != null) {
      this.owner.callback.showLoading();
    }
  }
  
  @Override
  public void onNotice(String message)
  {
    if (this.owner.callback != null)
    {
      // Every outcome except start hides the loading indicator before reporting, so it never
      // outlives the attempt.
      this.owner.callback.dismissLoading();
      this.owner.callback.onNotice(message);
    }
  }
  
  @Override
  public void onFailure(String code, String message)
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.dismissLoading();
      this.owner.callback.onLoginFailed(this.loginType, code, message);
    }
  }
  
  @Override
  public void onBindRequired()
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.dismissLoading();
      this.owner.callback.onBindRequired();
    }
  }
  
  @Override
  public void onNeedVerify(String code, String message)
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.dismissLoading();
      this.owner.callback.onNeedVerify(code, message);
    }
  }
  
  @Override
  public void onBlocked()
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.dismissLoading();
      this.owner.callback.onBlocked();
    }
  }
  
  @Override
  public void onRetryableFailure(String code, String message)
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.dismissLoading();
      this.owner.callback.onRetryableFailure(code, message);
    }
  }
  
  @Override
  public void onDeviceLimit()
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.dismissLoading();
      this.owner.callback.onDeviceLimit();
    }
  }
  
  @Override
  public void onSuccess()
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.dismissLoading();
      this.owner.callback.onLoginSuccess(this.loginType);
    }
  }
}
