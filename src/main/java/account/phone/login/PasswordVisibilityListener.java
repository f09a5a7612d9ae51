/*
 * Switches the owner fragment's password field between visible and masked text when the checkbox
 * changes, sending a pingback only when the password is revealed.
 */
package account.phone.login;

import android.text.InputType;
import android.widget.CompoundButton;

import app.passport.settings.PingbackSender2;

import auth.util.DeviceFeatures;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final BasePhoneLoginFragment owner;
	
	PasswordVisibilityListener(BasePhoneLoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			PingbackSender2.sendPagePingback("psprt_swvisi", owner.getRpage());
			// Both input types keep TYPE_CLASS_TEXT; only the password variation flag changes.
			owner.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
		} else {
			owner.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}
		// Puts the cursor back at the end of the text after the input type change.
		owner.passwordInput.setSelection(owner.passwordInput.length());
		// Passes the new checked state to DeviceFeatures.
		DeviceFeatures.setWordInputShow(isChecked);
	}

}
