package account.phoneverify;

import android.widget.CompoundButton;
import app.passport.settings.PingbackSender2;
import auth.util.DeviceFeatures;

/**
 * Toggles password masking and stores the choice through DeviceFeatures.
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SetPasswordFragment fragment;

    PasswordVisibilityListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PingbackSender2.sendPagePingback("psprt_swvisi", fragment.getRpage());
            // 145 is TYPE_CLASS_TEXT plus the visible-password variation (1 + 144); 129 below is
            // the masked variation (1 + 128).
            fragment.passwordInput.setInputType(145);
        } else {
            fragment.passwordInput.setInputType(129);
        }
        // Changing the input type moves the cursor, so it is put back at the end.
        fragment.passwordInput.setSelection(fragment.passwordInput.length());
        DeviceFeatures.setWordInputShow(isChecked);
    }
}
