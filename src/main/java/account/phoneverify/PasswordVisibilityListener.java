/*
 * Switches SetPasswordFragment's password field between visible and masked text when the
 * show-password toggle changes, and stores the choice through DeviceFeatures.setWordInputShow.
 */
package account.phoneverify;

import android.text.InputType;
import android.widget.CompoundButton;
import app.passport.settings.PingbackSender2;
import auth.util.DeviceFeatures;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SetPasswordFragment fragment;

    PasswordVisibilityListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Only turning visibility on sends a pingback; masking the text again sends none.
            PingbackSender2.sendPagePingback("psprt_swvisi", fragment.getRpage());
            fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor after the last character once the input type has been changed.
        fragment.passwordInput.setSelection(fragment.passwordInput.length());
        DeviceFeatures.setWordInputShow(isChecked);
    }
}
