/*
 * Click listener that only sends the cancel pingback with the rseat given at construction and
 * takes no other action.
 */
package account.phone.login;

import android.view.View;

import app.passport.settings.PingbackSender2;

class CancelClickListener implements View.OnClickListener {

	final BasePhoneLoginFragment owner;
	final String rseat;

	CancelClickListener(BasePhoneLoginFragment owner, String rseat) {
		this.owner = owner;
		this.rseat = rseat;
	}

	@Override
	public void onClick(View v) {
		PingbackSender2.sendPagePingback("psprt_cncl", rseat);
	}

}
