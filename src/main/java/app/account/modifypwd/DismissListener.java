/*
 * Runs when the error dialog for code P00159 closes: it sends a pingback and moves the activity to
 * the modify-password entrance page. It reaches the fragment through the ModifyPwdCallback that
 * created it.
 */
package app.account.modifypwd;

import android.content.DialogInterface;

import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.PageType;

class DismissListener implements DialogInterface.OnDismissListener {
	final ModifyPwdCallback owner;

    DismissListener(ModifyPwdCallback modifyPwdCallback) {
		owner = modifyPwdCallback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		PingbackSender2.sendPagePingback("psprt_P00159_1/1", owner.owner.getRpage());
		owner.owner.activity.notifyWithResult(PageType.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
	}
}
