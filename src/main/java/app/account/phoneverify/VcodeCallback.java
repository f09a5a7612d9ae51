package app.account.phoneverify;

import account.helper.LoginCallback;
import app.passport.settings.PingbackSender2;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.Strings;

/**
 * Unlike VerifyCallback, a failure here goes to onVerifyFail and a coded error goes to onError.
 */
class VcodeCallback implements LoginCallback {
  final VerifyCodeFragment presenter;

  VcodeCallback(VerifyCodeFragment fragment) {
    presenter = fragment;
  }

  @Override
  public void onFailure() {
    if (!presenter.isAdded()) {
      return;
    }
    presenter.activity.dismissLoadingBar();
    PingbackSender2.sendPagePingback("psprt_timeout", presenter.getRpage());
    presenter.handler.sendEmptyMessage(2);
    presenter.onVerifyFail(presenter.getString(Strings.psdk_tips_network_fail_and_try),
      null);
  }

  @Override
  public void onError(String code, String msg) {
    if (!presenter.isAdded()) {
      return;
    }
    presenter.activity.dismissLoadingBar();
    PassportPingback.reportPsprtEvent(presenter.getRpage(), new String[]{ code });
    presenter.handler.sendEmptyMessage(2);
    presenter.showErrorDialog(msg, code);
  }

  @Override
  public void onSuccess() {
    // Success leaves the loading bar up here. checkAreaCode continues with the current page
    // action.
    if (!presenter.isAdded()) {
      return;
    }

    presenter.handler.sendEmptyMessage(2);
    ToastUtils.showToast(presenter.activity,
      Strings.psdk_phone_my_account_vcode_success);
    presenter.handleVerifyResult(presenter.pageAction);
  }
}
