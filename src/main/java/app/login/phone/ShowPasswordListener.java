/*
 * Switches the password field between shown and hidden input when the checkbox changes. It stores
 * the choice through DeviceFeatures, which initListeners reads so later page loads start in the
 * same mode.
 */
package app.login.phone;

import android.widget.CompoundButton;
import android.widget.EditText;

import app.passport.settings.PingbackSender2;
import auth.util.DeviceFeatures;

class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    final SetPasswordUI page;

    ShowPasswordListener(SetPasswordUI page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditText editText;
        int inputType;
        // 145: visible password, 129: hidden password
        if (isChecked) {
            // Only switching to visible sends a pingback.
            PingbackSender2.sendPagePingback("psprt_swvisi", this.page.getRpage());
            editText = this.page.passwordEdit;
            inputType = 145;
        } else {
            editText = this.page.passwordEdit;
            inputType = 129;
        }
        editText.setInputType(inputType);
        // Places the cursor after the last character once the input type is applied.
        this.page.passwordEdit.setSelection(this.page.passwordEdit.length());
        DeviceFeatures.setWordInputShow(isChecked);
    }
}
