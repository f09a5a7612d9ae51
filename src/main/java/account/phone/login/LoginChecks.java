/*
 * Static checks that decide which login and bind options to offer. Each one combines the passport
 * SDK's login config, LoginSwitches flags and device checks. The quick and fast login "Allowed"
 * variants also accept a forced switch, which overrides the on-switch and the device check but not
 * the config flag.
 */
package account.phone.login;

import android.content.Context;

import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.bean.LoginSwitches;

import passport.api2.PassportSdk;

public class LoginChecks {
	public static boolean isPhoneLoginSupported(Context context) {
		return StringUtils.isPhoneSupported(context);
	}

	public static boolean isPhoneLoginAvailable(Context context, boolean needCheckSlot) {
		// When needCheckSlot is false the device support check is skipped, so only the config flag
		// and the switch decide.
		return PassportSdk.getSettings().getLoginConfig().isPhoneLoginEnabled() && LoginSwitches.isPhoneLoginOn() && (needCheckSlot ? isPhoneLoginSupported(context) : true);
	}

	public static boolean isQuickLoginAllowed(Context context) {
		// && binds tighter than ||, so this reads enabled && ((on && deviceSupported) || forced).
		// For example, with the switch off but forced on, the result is true as long as password
		// login is enabled in config.
		return PassportSdk.getSettings().getLoginConfig().isPasswordLoginEnabled() && (LoginSwitches.isPasswordLoginOn() && PassportSdk.getSettings().getLoginConfig().isDeviceLoginSupported(context) || LoginSwitches.isPasswordLoginForced());
	}

	public static boolean isPwdLoginAllowed(Context context) {
		// A blocked flag alone is enough to return false; otherwise the device check decides.
		return !PassportSdk.getSettings().getLoginConfig().isPwdLoginBlocked() && PassportSdk.getSettings().getLoginConfig().isDeviceLoginSupported(context);
	}

	public static boolean isRegisterAllowed(Context context) {
		return !PassportSdk.getSettings().getLoginConfig().isRegisterBlocked() && PassportSdk.getSettings().getLoginConfig().isDeviceLoginSupported(context);
	}

	public static boolean isSmsOnlyLoginAllowed(Context context) {
		return PassportSdk.getSettings().getLoginConfig().isPasswordLoginEnabled() && LoginSwitches.isPasswordLoginOn() && PassportSdk.getSettings().getLoginConfig().isDeviceLoginSupported(context);
	}

	public static boolean isFastLoginAllowed(Context context) {
		// Same shape as isQuickLoginAllowed: configured && ((on && supported) || forced).
		// isFastLoginEnabled below is the same check without the forced override.
		return PassportSdk.getSettings().getLoginConfig().isFastLoginConfigured() && (LoginSwitches.isFastLoginOn() && PassportSdk.getSettings().getLoginConfig().isFastLoginSupported(context) || LoginSwitches.isFastLoginForced());
	}

	public static boolean isFastLoginEnabled(Context context) {
		return PassportSdk.getSettings().getLoginConfig().isFastLoginConfigured() && LoginSwitches.isFastLoginOn() && PassportSdk.getSettings().getLoginConfig().isFastLoginSupported(context);
	}

	public static boolean isQrLoginAllowed(Context context) {
		return !PassportSdk.getSettings().getLoginConfig().isQrLoginBlocked() && StringUtils.isPhoneSupported(context);
	}

	public static boolean isWechatLoginAllowed(Context context) {
		return !PassportSdk.getSettings().getLoginConfig().isWechatLoginBlocked() && StringUtils.isPhoneSupported(context);
	}

	/** Whether WeChat is installed, so binding through it can be offered. */
	public static boolean isWxInstalled(Context context) {
		// Delegates to the StringUtils in app.passport.base.api.settings, not the imported
		// app.passport.settings one.
		return app.passport.base.api.settings.StringUtils.isAvailable(context);
	}

	/** Whether QQ is installed, so binding through it can be offered. */
	public static boolean isQqInstalled(Context context) {
		try {
			// A null context gives false without touching the package manager. getPackageInfo
			// throws NameNotFoundException when the package is absent, and the catch turns that
			// into false.
			return context != null && context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0) != null;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
