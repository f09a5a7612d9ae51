/*
 * Turns the outcome of a password-change request made by ModifyPwdApplyFragment into UI: a toast,
 * a dialog, a captcha, or navigation. In onError the error code picks the branch. P00159 leads to
 * the safety page or to a dialog that returns to the entrance page, P00223 may first initialise
 * the verify centre through ModifyPwdInfoCallback, and any other code is shown as a message
 * dialog. On success the callback reports the strength level and moves to the login page.
 */
package app.account.modifypwd;

import account.helper.SecureLoginCallback;
import account.dialog.DialogUtils;
import account.ui.dialog.ConfirmDialog;
import app.account.verify.PhoneSafetyInspectionUI;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.R;
import passport.module.PassportApi2;

class ModifyPwdCallback implements SecureLoginCallback {
	final ModifyPwdApplyFragment owner;

    ModifyPwdCallback(ModifyPwdApplyFragment modifyPwdApplyFragment) {
		owner = modifyPwdApplyFragment;
	}

	@Override
	public void onFailure() {
		if (!owner.isAdded()) {
			return;
		}
		owner.activity.dismissLoadingBar();
		PingbackSender2.sendPagePingback("psprt_timeout", owner.getRpage());
		ToastUtils.showToast(owner.activity, R.string.psdk_tips_network_fail_and_try);
	}

	@Override
	public void onError(String code, String message) {
		if (!owner.isAdded()) {
			return;
		}
		// Every error code is reported before the branching, including codes that later leave the
		// page.
		PassportPingback.reportPsprtEvent(owner.getRpage(), new String[]{code});

		if ("P00159".equals(code)) {
			owner.activity.dismissLoadingBar();
			if (owner.inspectFlag) {
				PhoneSafetyInspectionUI.gotoSafePage(owner.activity);
			} else {
				DialogUtils.showErrorDialog(owner.activity, message, new DismissListener(this));
			}
		} else if ("P00223".equals(code)) {
			// With a phone number on record for the login, the loading bar stays up while the
			// verify centre initialises. ModifyPwdInfoCallback then dismisses the bar and opens
			// the safety page.
			if (LoginSession.getInstance().getLoginInfo() != null
					&& !StringUtils.isEmpty(LoginSession.getInstance().getLoginInfo().getPhone())) {
				PassportApi2.initVerifyCenter(owner.phoneNumber, owner.areaCode,
						new ModifyPwdInfoCallback(this, message, code));
			} else {
				owner.activity.dismissLoadingBar();
				owner.gotoInspectSafePage();
			}
		} else {
			owner.activity.dismissLoadingBar();
			if ("P00148".equals(code)) {
				PingbackSender2.sendActPingback(
						LoginSession.getInstance().isOffline() ? "al_findpwd_mstdev_setrskpwd"
								: "al_findpwd_phone_setrskpwd");
			}
			ConfirmDialog.showMessageDialog(owner.activity, message, code, owner.getRpage());
		}
	}

	@Override
	public void onRetry() {
		owner.activity.dismissLoadingBar();
		// 弹验证码
		PingbackSender2.sendPagePingback("psprt_P00915", owner.getRpage());
		CaptchaUtils.startCaptchaVerify(owner.activity, owner.activity.getCurrentPage(),
                2);
	}

	@Override
	public void onSuccess() {
		if (owner.isAdded()) {
			owner.activity.dismissLoadingBar();
			ToastUtils.showToast(owner.activity, owner.getString(R.string.psdk_modify_pwd_apply_success));
			// 密码强度埋点
			int level = owner.strengthLevel;
			// Maps strengthLevel 1, 2 and 3 to a weak, medium or strong seat name; for example,
			// level 2 sends setpwd_medium. Any other level, including 0, sends an empty name.
			String rseat = level == 1 ? "setpwd_weak" : level == 2 ? "setpwd_medium" : level == 3 ? "setpwd_strong"
					: "";
			PingbackSender2.sendPagePingback(rseat, owner.getRpage());
			owner.gotoLoginPage();
		}
	}
}
