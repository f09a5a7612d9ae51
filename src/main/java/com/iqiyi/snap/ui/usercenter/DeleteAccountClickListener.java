/*
 * A dialog button listener whose click dismisses the dialog, which closes the account deletion
 * prompt without any further action.
 */
package com.iqiyi.snap.ui.usercenter;

import android.content.DialogInterface;

class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    final AccountDeletePromptRunnable owner;
    DeleteAccountClickListener(AccountDeletePromptRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
