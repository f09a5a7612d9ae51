/*
 * Finishes the activity, reached through the SmsCallback's fragment, when the error dialog that
 * SmsCallback attaches this listener to is dismissed.
 */
package app.account.phoneverify;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
  final SmsCallback parent;

  DismissListener(SmsCallback callback) {
    parent = callback;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    parent.presenter.activity.finish();
  }
}
