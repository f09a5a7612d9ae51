/*
 * Cancel button of the report confirmation dialog: it dismisses the dialog kept in
 * UserInfoManager's shared reportDialog field.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import android.content.DialogInterface;

class ReportCancelListener implements DialogInterface.OnClickListener {
    final UserInfoManager owner;

    ReportCancelListener(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.reportDialog.dismiss();
    }
}
