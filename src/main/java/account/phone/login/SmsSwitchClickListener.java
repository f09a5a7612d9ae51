/*
 * Leaves the current page for SMS login, carrying the entered area and phone in a Bundle.
 */
package account.phone.login;

import android.os.Bundle;
import android.view.View;

import app.passport.settings.PingbackSender2;

import auth.util.TextChecks;

import org.velreren.android.video.ui.account.PageType;

class SmsSwitchClickListener implements View.OnClickListener {

	final BasePhoneLoginFragment owner;
	final String rseat;

	SmsSwitchClickListener(BasePhoneLoginFragment owner, String rseat) {
		this.owner = owner;
		this.rseat = rseat;
	}

	@Override
	public void onClick(View v) {
		PingbackSender2.sendPagePingback("psprt_go2sl", rseat);
		Bundle args = new Bundle();
		// These keys match the ones SmsLoginUI.readArguments reads.
		args.putString("areaCode", owner.getAreaCode());
		args.putString("areaName", owner.getAreaName());
		// The phone number is passed only when it is valid for the area code; otherwise the SMS
		// page receives just the region.
		if (TextChecks.isPhoneValid(owner.getAreaCode(), owner.getPhoneNumber()))
			args.putString("phoneNumber", owner.getPhoneNumber());
		// Hands the bundle and the LOGIN_SMS page ordinal to the activity and finishes the current
		// page.
		owner.activity.setResultAndFinish(PageType.LOGIN_SMS.ordinal(), args);
	}

}
