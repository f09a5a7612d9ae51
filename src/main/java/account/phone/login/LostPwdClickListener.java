/*
 * Sends the lost-password pingback tagged with the given rseat, then opens the owner fragment's
 * forgot-password flow.
 */
package account.phone.login;

import android.view.View;

import app.passport.settings.PingbackSender2;

class LostPwdClickListener implements View.OnClickListener {

	final BasePhoneLoginFragment owner;
	final String rseat;

	LostPwdClickListener(BasePhoneLoginFragment owner, String rseat) {
		this.owner = owner;
		this.rseat = rseat;
	}

	@Override
	public void onClick(View v) {
		PingbackSender2.sendPagePingback("lost_pwd", rseat);
		owner.forgetPassword();
	}
}
