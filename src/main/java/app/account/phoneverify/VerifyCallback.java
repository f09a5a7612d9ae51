/*
 * Handles the result of the verification login. A failure shows a network dialog after a timeout
 * pingback. A coded error reports the code and goes through onVerifyFail. Success records the
 * login way, resets the user info flag and exits after login.
 */
package app.account.phoneverify;

import account.helper.LoginCallback;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import auth.util.PassportPingback;
import org.velreren.android.video.ui.account.Strings;
import passport.api2.UserInfoHelper;

class VerifyCallback implements LoginCallback {
  final VerifyCodeFragment presenter;

  VerifyCallback(VerifyCodeFragment fragment) {
    presenter = fragment;
  }

  @Override
  public void onFailure() {
    if (!presenter.isAdded()) {
      return;
    }
    presenter.activity.dismissLoadingBar();
    presenter.handler.sendEmptyMessage(2);
    PingbackSender2.sendPagePingback("psprt_timeout", presenter.getRpage());
    presenter.showErrorDialog(presenter.getString(Strings.psdk_tips_network_fail_and_try),
      null);
  }

  @Override
  public void onError(String errorCode, String errorMessage) {
    if (!presenter.isAdded()) {
      return;
    }
    presenter.activity.dismissLoadingBar();
    presenter.handler.sendEmptyMessage(2);
    PassportPingback.reportPsprtEvent(presenter.getRpage(), new String[]{ errorCode });
    // This is the reverse of VcodeCallback: here a coded error uses onVerifyFail, and a failure
    // with no code uses showErrorDialog.
    presenter.onVerifyFail(errorMessage, errorCode);
  }

  @Override
  public void onSuccess() {
    // These two calls run before the isAdded check, so the login way and the flag are stored even
    // when the fragment is already detached.
    LoginPrefs.setLastLoginWay("LoginByPhoneUI");
    UserInfoHelper.setFlag(0);
    if (!presenter.isAdded()) {
      return;
    }
    presenter.activity.dismissLoadingBar();
    presenter.handler.sendEmptyMessage(2);
    presenter.exitAfterLogin();
    // The action pingback is sent after exitAfterLogin returns, and only while the fragment is
    // still added.
    PingbackSender2.sendActPingback("xsb_dlcg");
  }
}
