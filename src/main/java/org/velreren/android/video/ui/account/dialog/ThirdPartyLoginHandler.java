/*
 * Bridges the passport SDK's LoginUiCallback events to a ThirdpartyViewCallback and to the
 * settings' login bridge. onLoginPrepare and onLoginStart record a login intent and pingback tag
 * before handing off to the bridge. onLoginFinish starts mobile login with the session's auth type
 * and token, and onLoginResult saves the returned token through an AuthCallbackAdapter. The
 * package-private callback field is shared with AuthCallbackAdapter, QuickLoginCallback and
 * RetryRunnable, which all call it only after a null check.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginUtils;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;
import lib.passport.core.util.PsdkUtils;
import passport.api2.PassportSdk;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender;
import app.passport.settings.StringUtils;
import app.login.prefetch.MobileLoginHelper;
import org.velreren.android.video.ui.account.passport.PassportHelper;

public class ThirdPartyLoginHandler
  implements LoginUiCallback
{
  ThirdpartyViewCallback callback;
  
  public ThirdPartyLoginHandler(ThirdpartyViewCallback callback)
  {
    this.callback = callback;
  }
  
  public void attachFragment(Fragment fragment)
  {
    PassportSdk.getSettings().getLoginBridge().setFragment(fragment);
  }
  
  public void cancelAuth(Activity activity) {}
  
  public void forwardActivityResult(int requestCode, int resultCode, Intent data)
  {
    PassportSdk.getSettings().getLoginBridge().onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public void onLoginError(String token)
  {
    // Stored before either branch, so the session carries "one_key_auth" whether the token login
    // runs or fails.
    LoginSession.getInstance().setSmsCode("one_key_auth");
    // A valid token starts a server login whose result goes to QuickLoginCallback. Otherwise the
    // failure is reported through the UI handler, along with a verify-failed pingback.
    if (PsdkUtils.isTokenValid(token))
    {
      ThirdpartyLoginUtils.loginByMobileToken(token, new QuickLoginCallback(this, token));
    }
    else
    {
      StringUtils.uiHandler.post(new RetryRunnable(this));
      PingbackSender.sendVerifyFailed("", "one_key_auth", "one_key_auth");
    }
  }
  
  @Override
  public void onLoginFinish(Context context)
  {
    if (this.callback != null) {
      this.callback.onBack();
    }
    PingbackSender.initLogin("", PsdkUtils.getLoginPageTag());
    LoginPrefs.setIntentToLogin("login_last_by_mobile");
    int authType = LoginSession.getInstance().getAuthType();
    String authToken = LoginSession.getInstance().getAuthToken();
    // The bridge chooses between the local MobileLoginHelper and its own loginByMobile. Both
    // receive this handler and the same type, token and 0 arguments.
    if (PassportSdk.getSettings().getLoginBridge().useLocalMobileLogin())
    {
      new MobileLoginHelper().authorizeMobile(context, authType, authToken, 0, this, null);
      return;
    }
    PassportSdk.getSettings().getLoginBridge().loginByMobile(context, authType, authToken, 0, this, null);
  }
  
  @Override
  public void onLoginPrepare(Context context)
  {
    LoginPrefs.setIntentToLogin(String.valueOf(4));
    PingbackSender.initLogin("", "pqq");
    PassportSdk.getSettings().getLoginBridge().loginByQQ(context, this.callback, this);
  }
  
  @Override
  public void onLoginResult(int loginType, String uid, String accessToken, String expires, String extra)
  {
    // Each call gets a fresh AuthCallbackAdapter bound to this login type, so later SDK events
    // report that type.
    ThirdpartyLoginUtils.saveAuthToken(loginType, uid, accessToken, expires, extra, "", new AuthCallbackAdapter(this, loginType));
  }
  
  @Override
  public void onLoginStart(Context context)
  {
    LoginPrefs.setIntentToLogin(String.valueOf(2));
    PingbackSender.initLogin("", "psina");
    PassportSdk.getSettings().getLoginBridge().loginBySina(context, this.callback, this);
  }
  
  public void prepareAuth() {}
  
  public void startAccountBinding(Activity activity)
  {
    PassportHelper.startWeixinLogin((Context) activity);
  }
}
