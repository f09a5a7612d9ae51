/*
 * OK handler of the bind confirmation dialog: clears the verified flag, then shows the exit
 * dialog, whose dismissal continues through ConfirmDismissListener.
 */
package account.phoneverify;

import android.view.View;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.R;

import account.ui.dialog.ConfirmDialog;

class ConfirmClickListener implements View.OnClickListener{
    /**
     * The BindRequestCallback that created this listener; its account and owner are used later in
     * the chain.
     */
    final BindRequestCallback parent;
    ConfirmClickListener(BindRequestCallback parent) {
        this.parent=parent;
    }
    @Override
    public void onClick(View view) {
        LoginSession.getInstance().setVerifiedFlag(false);
        ConfirmDialog.showExitDialog(this.parent.account, this.parent.account.getString(R.string.psdk_verification_phone_comple_text1), new ConfirmDismissListener(this));
    }
}
