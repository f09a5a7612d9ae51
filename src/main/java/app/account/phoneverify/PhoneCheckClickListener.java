/*
 * Opens the problems dialog when either the host-app check or the SMS availability check passes
 * for the activity. Otherwise it shows an error dialog with the no-SMS tip.
 */
package app.account.phoneverify;

import android.view.View;
import app.passport.settings.StringUtils;
import account.dialog.DialogUtils;
import passport.interflow.InterflowSdk;

class PhoneCheckClickListener implements View.OnClickListener {
  final VerifyCodeFragment presenter;

  PhoneCheckClickListener(VerifyCodeFragment fragment) {
    presenter = fragment;
  }

  @Override
  public void onClick(View view) {
    // The check short-circuits, so SMS availability is tested only when the host-app check fails.
    if (InterflowSdk.isIqiyiApp(presenter.activity) || StringUtils.isSmsAvailable(
      presenter.activity)) {
      presenter.showProblemsDialog();
      return;
    }
    DialogUtils.showErrorDialog(presenter.activity, presenter.getString(
      org.velreren.android.video.ui.account.Strings.psdk_phone_my_account_no_sms_tip),
      new EmptyDismissListener(this));
    return;
  }
}
