/*
 * Receives the outcome of a verify-value request and turns it into a login or an error display
 * through the fragment. On success it ignores the result string and asks the helper to dispatch
 * login with the fragment's area code and phone number.
 */
package app.account.phoneverify;

import android.text.TextUtils;
import account.dialog.DialogUtils;
import account.phoneverify.VerifyValueCallback;
import account.phoneverify.PhoneAccountHelper;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.Strings;

class SmsCallback implements VerifyValueCallback {
  final VerifyCodeFragment presenter;
  final PhoneAccountHelper sender;

  SmsCallback(VerifyCodeFragment fragment, PhoneAccountHelper helper) {
    presenter = fragment;
    sender = helper;
  }

  @Override
  public void onResult(String result) {
    sender.dispatchLogin(presenter.activity, presenter.areaCode, presenter.phoneNumber);
  }

  @Override
  public void onFailure(String code, String message) {
    presenter.activity.dismissLoadingBar();
    // This code is checked before the empty test, so it never reaches the error dialog.
    if ("G00000".equals(code)) {
      presenter.jumpToSecondInspect();
      return;
    }
    // A non-empty code shows the server message in a dialog whose dismissal finishes the activity.
    // An empty or null code is treated as a network failure and shows only a toast.
    if (!TextUtils.isEmpty(code)) {
      DialogUtils.showErrorDialog(presenter.activity, message, new DismissListener(this));
    } else {
      ToastUtils.showToast(presenter.activity,
          Strings.psdk_tips_network_fail_and_try);
    }
  }
}
