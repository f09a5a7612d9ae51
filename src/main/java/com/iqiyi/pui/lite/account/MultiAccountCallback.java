/*
 * Handles the account data delivered to a BaseAccountActivity after login. When the data is
 * missing or reports no multiple accounts, it runs the fingerprint guide and finishes the
 * activity. Otherwise it shows a multi-account dialog, whose dismiss listener holds this callback,
 * and creates the handler that later switch results go to. onSwitchReturn depends on onAccountData
 * having taken the dialog branch first, because that branch is the only place accountHelper is
 * set.
 */
package com.iqiyi.pui.lite.account;

import android.app.Activity;

import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountData;
import app.fingerprint.login.FingerLoginHelper;
import app.multiaccount.ui.MultiAccountDialogFragment;
import app.multiaccount.ui.MultiAccountHandler;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

public class MultiAccountCallback implements AccountCallback {
    private BaseAccountActivity activity;
    private MultiAccountHandler accountHelper;
    private MultiAccountDialogFragment multiAccountDialog;

    public MultiAccountCallback(BaseAccountActivity baseAccountActivity) {
        this.activity = baseAccountActivity;
    }

    /**
     * The no-multi-account path also ends here: the fingerprint guide is called with false, and
     * then the activity is finished.
     */
    final void closeMultiAccount() {
        FingerLoginHelper.guideFingerAfterLogin((Activity) this.activity, false);
        finishActivity(this.activity);
    }

    private void finishActivity(BaseAccountActivity baseAccountActivity) {
        // A null activity, or one already finishing, is left alone, so finish is not called on it
        // a second time.
        if (!(baseAccountActivity == null || baseAccountActivity.isFinishing())) {
            baseAccountActivity.finish();
        }
    }

    @Override
    public void onAccountData(AccountData accountData) {
        // The loading bar is dismissed before the branch, so it goes away whether or not the
        // dialog is shown.
        this.activity.dismissLoadingBar();
        if (accountData == null || !accountData.hasMultiAccount) {
            closeMultiAccount();
            return;
        }
        this.multiAccountDialog = new MultiAccountDialogFragment();
        this.multiAccountDialog.setDismissListener(new DismissListener(this));
        this.multiAccountDialog.setData(this.activity.getMultiAccountPresenter(), accountData);
        this.multiAccountDialog.show(this.activity.getSupportFragmentManager(), "multiAccount");
        // The handler is created after the dialog is shown and gets the same presenter the dialog
        // received, with an empty string as its third argument.
        this.accountHelper = new MultiAccountHandler(this.activity, this.activity.getMultiAccountPresenter(), "");
    }

    @Override
    public void onSwitchReturn(String code, String msg, String token2) {
        this.accountHelper.onSwitchReturn(code, msg, token2);
    }
}
