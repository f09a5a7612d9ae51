/*
 * Sends the close-tip cancel pingback, then finishes the owner fragment's hosting activity, which
 * closes the whole screen.
 */
package account.phone.login;

import android.view.View;

import app.passport.settings.PingbackSender2;

class CloseClickListener implements android.view.View.OnClickListener {

	final BasePhoneLoginFragment owner;

	CloseClickListener(BasePhoneLoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PingbackSender2.sendPagePingback("CoAttack_tip_cancel", "CoAttack_tip");
		owner.activity.finish();
	}
}
