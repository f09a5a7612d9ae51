/*
 * Receives the result of the mobile-token login started by ThirdPartyLoginHandler.onLoginError and
 * turns errors and success into calls on the handler's callback.
 */
package org.velreren.android.video.ui.account.dialog;

import com.iqiyi.passportsdk.login.LoginSession;
import passport.http.HttpCallback;
import auth.util.PassportPingback;
import app.passport.settings.PingbackSender2;

class QuickLoginCallback
  implements HttpCallback
{
  final ThirdPartyLoginHandler owner;
  final String token;
  
  QuickLoginCallback(ThirdPartyLoginHandler owner, String token)
  {
    this.owner = owner;
    this.token = token;
  }
  
  @Override
  public void onError(Object error)
  {
    // Error "P01118" goes to onShare with that code as both arguments. Any error other than it and
    // "P01119" gets the generic onPageReady and onPayResult(15, "", "") pair.
    if ("P01118".equals(error))
    {
      if (this.owner.callback != null)
      {
        this.owner.callback.onPageReady();
        this.owner.callback.onShare("P01118", "P01118");
      }
    }
    else if ("P01119".equals(error))
    {
      // login again with the same token
      this.owner.onLoginError(this.token);
    }
    else if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onPayResult(15, "", "");
    }
    // Sent after every error branch, including the retry path.
    PassportPingback.reportSimpleEvent(String.valueOf(LoginSession.getInstance().getAuthType()), "A9");
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // Example: a retry count of 3 sends "quick_regok"; any other count, such as 0, sends
    // "quick_logok".
    PingbackSender2.sendActPingback(LoginSession.getInstance().getRetryCount() == 3 ? "quick_regok" : "quick_logok");
    if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onProgress(15);
    }
  }
}
