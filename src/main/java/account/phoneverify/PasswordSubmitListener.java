/*
 * Checks the password typed into SetPasswordFragment when submit is clicked, and calls
 * submitPassword only if every check passes. An empty entry shows a dialog, an entry shorter than
 * 8 characters shows a toast, and an entry that validatePassword rejects shows that message in a
 * dialog.
 */
package account.phoneverify;

import android.text.TextUtils;
import android.view.View;
import app.passport.settings.PingbackSender2;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.Strings;

class PasswordSubmitListener implements View.OnClickListener {
    final SetPasswordFragment fragment;

    PasswordSubmitListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stored on the fragment before any check, so authToken holds the typed text even when
        // validation then fails.
        fragment.authToken = fragment.passwordInput.getText().toString();
        if (!TextUtils.isEmpty(fragment.authToken)) {
            // Example: a 7-character entry sends the length pingback, shows a toast and returns
            // without calling submitPassword.
            if (fragment.authToken.length() < 8) {
                PingbackSender2.sendPagePingback("psprt_mimachangduyingweibadaoershigezifu", fragment.getRpage());
                ToastUtils.showToast(fragment.activity, fragment.getString(Strings.psdk_modify_pwd_apply_pwd_length));
                return;
            }
            // validatePassword returns null for an acceptable password; any other value is the
            // message shown in the dialog.
            String passwordError = fragment.validatePassword(fragment.authToken);
            if (passwordError != null) {
                ConfirmDialog.showMessageDialog(fragment.activity, passwordError, null, "");
                return;
            }
            fragment.submitPassword();
        } else {
            // An empty field sends the same pingback as the too-short case but reports through a
            // dialog rather than a toast.
            PingbackSender2.sendPagePingback("psprt_mimachangduyingweibadaoershigezifu", fragment.getRpage());
            String msg = fragment.activity.getString(Strings.psdk_phone_my_account_reg_phone_pwd_too_short);
            ConfirmDialog.showMessageDialog(fragment.activity, msg, null, "");
        }
    }
}
