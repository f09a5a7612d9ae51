/*
 * Handles the response to a bind or unbind request for the action given at construction. An error
 * clears the loading bar, sends message 2 to the fragment handler and shows either onVerifyFail or
 * a network dialog. Success chooses a toast from the action and jumps the activity to page 6007.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.Strings;
import passport.http.HttpCallback;
import auth.util.ToastUtils;

class UnbindCallback implements HttpCallback<Void> {
  final VerifyCodeFragment presenter;
  /**
   * Actions 18 and 19 give the bind-success toast, and every other value gives the unbind-success
   * toast.
   */
  final int action;

  UnbindCallback(VerifyCodeFragment fragment, int action) {
    presenter = fragment;
    this.action = action;
  }

  @Override
  public void onError(Object msg) {
    if (!presenter.isAdded()) {
      return;
    }
    presenter.activity.dismissLoadingBar();
    presenter.handler.sendEmptyMessage(2);
    // The early return limits the timeout pingback and dialog to errors that are not Strings.
    if ((msg instanceof String)) {
      presenter.onVerifyFail((String)msg, null);
      return;
    }
    PingbackSender2.sendPagePingback("psprt_timeout", presenter.getRpage());
    presenter.showErrorDialog(presenter.getString(Strings.psdk_tips_network_fail_and_try),
      null);
  }

  @Override
  public void onSuccess(Void result) {
    if (!presenter.isAdded()) {
      return;
    }
    // Unlike the error path, success sends no message 2 to the handler.
    presenter.activity.dismissLoadingBar();
    if ((action == 18) || (action == 19)) {
      ToastUtils.showToast(presenter.activity,
        Strings.psdk_phone_my_account_bind_success);
    } else
      ToastUtils.showToast(presenter.activity,
        Strings.psdk_phone_my_account_unbind_success);
    presenter.activity.jumpToPageId(6007, true, true, null);
  }
}
