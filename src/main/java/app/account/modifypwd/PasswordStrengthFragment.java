/*
 * Base page for screens that show a three-bar password strength meter and check a new password's
 * characters, length and strength. bindViews must run after rootView is set and before
 * setStrength, because setStrength writes to the bars and the tip view it binds. validatePassword
 * returns the message for the first rule that fails, or null when every rule passes.
 */
package app.account.modifypwd;

import android.view.View;
import android.widget.TextView;

import account.helper.PasswordStrengthHelper;
import app.login.pages.BaseLoginPage;
import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.R;

public abstract class PasswordStrengthFragment extends BaseLoginPage {

	protected TextView strengthTips;
	protected View strengthBar1;
	protected View strengthBar2;
	protected View strengthBar3;

	public void bindViews() {
		strengthTips = (TextView) rootView.findViewById(R.id.tv_strength_tips);
		strengthBar1 = rootView.findViewById(R.id.view1);
		strengthBar2 = rootView.findViewById(R.id.view2);
		strengthBar3 = rootView.findViewById(R.id.view3);
	}

	/**
	 * Level n fills the first n bars with the normal shape and leaves the rest plain; for example,
	 * level 2 fills bars 1 and 2. Levels outside 0 to 3 leave both bars and tip unchanged, and the
	 * tip text changes only when showHint is true.
	 */
	public void setStrength(int level, boolean showHint) {
		switch (level) {
			case 0: {
				strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
				strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
				strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
				if (showHint) {
					strengthTips.setText(R.string.psdk_phone_my_account_strenth0);
				}
				break;
			}
			case 1: {
				strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
				strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
				strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
				if (showHint) {
					strengthTips.setText(R.string.psdk_phone_my_account_strenth1);
				}
				break;
			}
			case 2: {
				strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
				strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
				strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
				if (showHint) {
					strengthTips.setText(R.string.psdk_phone_my_account_strenth2);
				}
				break;
			}
			case 3: {
				strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
				strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
				strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
				if (showHint) {
					strengthTips.setText(R.string.psdk_phone_my_account_strenth3);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * The checks stop at the first failure, and each sends its own pingback. A password with both
	 * an invalid character and a bad length therefore reports only the character error.
	 */
	public String validatePassword(String password) {
		String errorMessage = null;

		if (!PasswordStrengthHelper.isValidChars(password)) {
			errorMessage = activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_invalid);
			PingbackSender2.sendPagePingback("psprt_mimabaohanwuxiaozifu", getRpage());
		} else if (!PasswordStrengthHelper.checkLength(8, 20, password)) {
			errorMessage = activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short);
			PingbackSender2.sendPagePingback("psprt_mimachangduyingweibadaoershigezifu", getRpage());
		} else {
			if (!PasswordStrengthHelper.isStrongPassword(password)) {
				errorMessage = activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_hint);
				PingbackSender2.sendPagePingback("psprt_mimayingweizimushuzizifuzhongdeliangzhong", getRpage());
			}
		}

		return errorMessage;
	}

	/**
	 * NewPasswordWatcher calls this to update the bars and the tip text in one step.
	 */
	public void setStrengthShowingHint(int level) {
		setStrength(level, true);
	}
}
