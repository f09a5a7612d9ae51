/*
 * Handles the verify-centre initialisation that ModifyPwdCallback starts for error code P00223. On
 * error it shows the original error message and code. On a response with code A00000 it stores the
 * result and a phone key in LoginHelper. For any code it then opens the safety inspection page. It
 * reaches the fragment through owner.owner.
 */
package app.account.modifypwd;

import account.helper.LoginHelper;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.login.LoginSession;
import account.ui.dialog.ConfirmDialog;
import passport.http.HttpCallback;

class ModifyPwdInfoCallback implements HttpCallback<VerifyCenterInitResult> {
	final ModifyPwdCallback owner;
	final String message;
	final String code;

    ModifyPwdInfoCallback(ModifyPwdCallback modifyPwdCallback, String message, String code) {
		owner = modifyPwdCallback;
		this.message = message;
		this.code = code;
	}

	@Override
	public void onError(Object error) {
		if (!owner.owner.isAdded()) {
			return;
		}
		owner.owner.activity.dismissLoadingBar();
		ConfirmDialog.showMessageDialog(owner.owner.activity, message, code, owner.owner.getRpage());
	}

	@Override
	public void onSuccess(VerifyCenterInitResult result) {
		if (!owner.owner.isAdded()) {
			return;
		}

		if ("A00000".equals(result.getCode())) {
			owner.owner.activity.dismissLoadingBar();
			LoginHelper.getInstance().setLoginBean(result);
			AuthInfo2 mAuthInfo = LoginSession.getInstance().getLoginInfo();
			// Login type 2 with auth type 3 uses the alternate key; every other combination uses
			// the default key.
			if (mAuthInfo.getLoginType() == 2 && mAuthInfo.getAuthType() == 3) {
				LoginHelper.getInstance().setPhoneKey(result.getAltKey());
			} else {
				LoginHelper.getInstance().setPhoneKey(result.getDefaultKey());
			}
			LoginHelper.getInstance().updateDeviceInfo(null);
		} else {
			owner.owner.activity.dismissLoadingBar();
		}
		owner.owner.gotoInspectSafePage();
	}
}
