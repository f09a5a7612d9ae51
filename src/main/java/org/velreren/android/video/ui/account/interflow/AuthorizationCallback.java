/*
 * Handles the reply to request 216, sent by AuthorizationActivity.loginWithToken. Both outcomes do
 * nothing once the activity is already finishing.
 */
package org.velreren.android.video.ui.account.interflow;

import android.app.Activity;

import app.passport.sdk.res.StringRes;
import auth.util.ToastUtils;
import app.ui.dialog.CustomDialog;

import org.velreren.video.module.icommunication.Callback;

class AuthorizationCallback extends Callback<Void> {
    final AuthorizationActivity activity;

    AuthorizationCallback(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    /**
     * Steps run in order: hide the bar, toast, set RESULT_OK, broadcast and finish. setResult must
     * come before finish for the caller to receive RESULT_OK.
     */
    @Override
    public void onSuccess(Void voidR) {
        if (!this.activity.isFinishing()) {
            this.activity.dismissLoadingBar();
            ToastUtils.showToast(this.activity, StringRes.psdk_auth_ok);
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.sendCloseBroadcast();
            this.activity.finish();
        }
    }

    /**
     * A String failure value is shown in a dialog that an outside touch cannot dismiss. Any other
     * value, null included, gives the network toast.
     */
    @Override
    public void onFail(Object obj) {
        if (!this.activity.isFinishing()) {
            this.activity.dismissLoadingBar();
            if (obj instanceof String) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this.activity);
                builder.setMessage((String) obj);
                builder.setPositiveButton(StringRes.psdk_btn_OK, new DismissDialogClickListener(this));
                builder.show().setCanceledOnTouchOutside(false);
                return;
            }
            ToastUtils.showToast(this.activity, StringRes.psdk_tips_network_fail_and_try);
        }
    }
}
