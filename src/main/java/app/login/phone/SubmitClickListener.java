/*
 * Validates the typed password on submit, then saves it in the registration flow or binds the
 * phone in the others.
 */
package app.login.phone;

import android.text.TextUtils;
import android.view.View;

import app.passport.settings.PingbackSender2;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.Strings;

class SubmitClickListener implements View.OnClickListener {
    final SetPasswordUI page;

    SubmitClickListener(SetPasswordUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.password = this.page.passwordEdit.getText().toString();
        // Empty input gets a dialog and 1 to 7 characters get a toast, both with the same
        // pingback. For example, "abc12" stops here, while 8 or more characters go on to
        // validatePassword.
        if (TextUtils.isEmpty(this.page.password)) {
            PingbackSender2.sendPagePingback("psprt_mimachangduyingweibadaoershigezifu", this.page.getRpage());
            ConfirmDialog.showMessageDialog(this.page.activity, this.page.activity.getString(Strings.psdk_phone_my_account_reg_phone_pwd_too_short), null, "");
        } else if (this.page.password.length() < 8) {
            PingbackSender2.sendPagePingback("psprt_mimachangduyingweibadaoershigezifu", this.page.getRpage());
            ToastUtils.showToast(this.page.activity, this.page.getString(Strings.psdk_modify_pwd_apply_pwd_length));
        } else {
            String error = this.page.validatePassword(this.page.password);
            // A non-null result from validatePassword is an error message and blocks the request.
            if (error != null) {
                ConfirmDialog.showMessageDialog(this.page.activity, error, null, "");
            } else if (this.page.pageAction == 1) {
                this.page.submitPassword();
            } else {
                this.page.bindPhone();
            }
        }
    }
}
