/*
 * Hosts the phone-verification dialogs, stepped by the integer "which" extra of each intent. 0
 * shows a loading dialog, 1 hides it, 2 and 3 build dialogs from ConfirmDialog, 4 toasts the "msg"
 * extra, 5 closes the activity, and 6 opens LiteAccountActivity and closes it. When a new intent
 * reaches a running instance, onNewIntent reruns handleIntent, so the same instance can move from
 * 0 to 1 and onward. The progressDismissed flag lets VerifyDismissListener tell a dismissal made
 * here from one made by the user.
 */
package org.velreren.android.video.ui.account.dialog;

import android.view.Gravity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import account.dialog.LoadingDialog;
import auth.util.ToastUtils;
import app.passport.settings.StringUtils;
import account.ui.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.AccountStrings;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class VerificationPhoneActivity
  extends Activity
{
  private Dialog dialog;
  private String errorMsg;
  private LoadingDialog progressDialog;
  /**
   * True only between a dismissal made by dismissProgress and the next show. VerifyDismissListener
   * finishes the activity only while it is false.
   */
  boolean progressDismissed = false;
  
  private void dismissProgress()
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      // Set ahead of dismiss() so the listener already reads true when it runs.
      this.progressDismissed = true;
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
  }
  
  private void handleIntent(Intent intent)
  {
    // A missing "which" reads as -1 and finishes the activity. errorMsg is stored first, so type 4
    // can use it.
    int which = StringUtils.getIntExtra(intent, "which", -1);
    this.errorMsg = StringUtils.getStringExtra(intent, "msg");
    if (which == -1)
    {
      finish();
      return;
    }
    showDialogOfType(this, which);
    // Listeners are reattached on every intent, because dialog and progressDialog may have been
    // created by this intent or an earlier one.
    if (this.dialog != null) {
      this.dialog.setOnDismissListener(new PhoneVerifyDismissListener(this));
    }
    if (this.progressDialog != null) {
      this.progressDialog.setOnDismissListener(new VerifyDismissListener(this));
    }
  }
  
  @Override
  public void finish()
  {
    super.finish();
    overridePendingTransition(0, 0);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    handleIntent(getIntent());
  }
  
  @Override
  protected void onDestroy()
  {
    // dismissProgress sets the flag first, so the loading dialog's listener does not call finish
    // again during destroy.
    dismissProgress();
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    super.onDestroy();
    this.dialog = null;
    this.progressDialog = null;
    this.errorMsg = null;
  }
  
  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    handleIntent(intent);
  }
  
  public void showDialogOfType(Activity activity, int which)
  {
    if (which == 0)
    {
      String loadingText = activity.getString(AccountStrings.psdk_loading_wait);
      if (this.progressDialog == null) {
        this.progressDialog = new LoadingDialog(activity);
      }
      if (this.progressDialog.getWindow() != null) {
        this.progressDialog.getWindow().setGravity(Gravity.CENTER);
      }
      this.progressDialog.setMessage(loadingText);
      // Back can cancel it, which leaves progressDismissed false and so finishes the activity
      // through VerifyDismissListener. Outside taps are ignored.
      this.progressDialog.setCancelable(true);
      this.progressDialog.setCanceledOnTouchOutside(false);
      this.progressDismissed = false;
      if (!StringUtils.isEmpty(loadingText)) {
        this.progressDialog.setLoadingText(loadingText);
      }
      this.progressDialog.show();
      return;
    }
    if (1 == which)
    {
      dismissProgress();
      return;
    }
    String title;
    String message;
    String cancelText;
    String confirmText;
    VerifyConfirmListener confirmListener;
    boolean showConfirm;
    if (2 == which)
    {
      title = activity.getString(AccountStrings.psdk_verification_phone_entrance_title);
      message = activity.getString(AccountStrings.psdk_verify_phone_by_law);
      cancelText = activity.getString(AccountStrings.psdk_phone_my_account_cancel);
      confirmText = activity.getString(AccountStrings.psdk_please_verify_phone);
      confirmListener = new VerifyConfirmListener(this, activity);
      showConfirm = true;
      // The verify button's listener is VerifyConfirmListener; the dialog's dismiss listener is
      // attached later in handleIntent.
      this.dialog = ConfirmDialog.createOptionalConfirmDialog(activity, title, message, cancelText, confirmText, confirmListener, showConfirm);
      return;
    }
    if (3 == which)
    {
      title = activity.getString(AccountStrings.psdk_frequent_operation_tip);
      message = activity.getString(AccountStrings.psdk_frequent_operation_try_later);
      cancelText = activity.getString(AccountStrings.psdk_btn_OK);
      confirmText = null;
      confirmListener = null;
      showConfirm = false;
      this.dialog = ConfirmDialog.createOptionalConfirmDialog(activity, title, message, cancelText, confirmText, confirmListener, showConfirm);
      return;
    }
    if (4 == which)
    {
      // Only null falls back to the network-error string; an empty message is shown as is.
      String toastText = this.errorMsg;
      if (toastText == null) {
        toastText = activity.getString(AccountStrings.psdk_net_err);
      }
      ToastUtils.showToast(activity, toastText);
      finish();
      return;
    }
    if (5 == which)
    {
      finish();
      return;
    }
    if (6 != which) {
      return;
    }
    LiteAccountActivity.launch(this, 16);
    finish();
  }
}
