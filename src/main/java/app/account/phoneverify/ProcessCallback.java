/*
 * Handles a request that returns no body. On success it clears the loading bar and opens phone
 * support. On error it clears the bar, sends message 2 to the fragment handler and reports the
 * failure.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.Strings;
import passport.http.HttpCallback;

class ProcessCallback implements HttpCallback<Void> {
  final VerifyCodeFragment presenter;

  ProcessCallback(VerifyCodeFragment fragment) {
    presenter = fragment;
  }

  @Override
  public void onError(Object msg) {
    // Both paths return early once the fragment is detached, because getString needs an attached
    // fragment.
    if (!presenter.isAdded()) {
      return;
    }
    presenter.activity.dismissLoadingBar();
    presenter.handler.sendEmptyMessage(2);
    // A String error goes to onVerifyFail as the message. Any other object is treated as a timeout
    // and shows a network-failure dialog.
    if ((msg instanceof String))
      presenter.onVerifyFail((String)msg, null);
    else {
      PingbackSender2.sendPagePingback("psprt_timeout", presenter.getRpage());
      presenter.showErrorDialog(presenter.getString(Strings.psdk_tips_network_fail_and_try),
        null);
    }
  }

  @Override
  public void onSuccess(Void result) {
    if (!presenter.isAdded()) {
      return;
    }
    presenter.activity.dismissLoadingBar();
    presenter.openPhoneSupport();
  }
}
