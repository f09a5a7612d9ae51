/*
 * Sends the change-password pingback, stores a new ModifyPwdCall on the shared LoginHelper, then
 * asks the activity to open the modify-password entrance page.
 */
package account.phone.login;

import android.view.View;

import account.helper.LoginHelper;

import app.passport.settings.PingbackSender2;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;

import org.velreren.android.video.ui.account.PageType;

class ModifyPwdClickListener implements View.OnClickListener {
	final BasePhoneLoginFragment owner;

	ModifyPwdClickListener(BasePhoneLoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PingbackSender2.sendPagePingback("CoAttack_tip_chgpwd", "CoAttack_tip");
		// Stored before notifyWithResult, so it is already in place when the page switch is
		// requested.
		LoginHelper.getInstance().setModifyPwdCall(ModifyPwdCall.create(5));
		owner.activity.notifyWithResult(PageType.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
	}
}
