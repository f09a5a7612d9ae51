/*
 * Persists passport switches, guide counters, timestamps and fingerprint login data as key/value
 * pairs through CacheAccessor. Each getter and its setter must use the same key and the same store
 * name, because the same key in another store is a separate entry. Three kinds of store are used:
 * default_sharePreference, the SDK store named in the code, and a per-user store from
 * getUserPrefsName or getPrefsName. Many of the switch setters are fed by PsdkSwitchUtils when it
 * applies the switch file. Each getter returns its listed default until its key is written.
 */
package auth.util;

import android.content.Context;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.api.cache.CacheAccessor;
import app.passport.settings.PassportPrefs;

/**
 * @Description: passport相关偏好信息
 */
public class PassportPreferences extends PassportPrefs {

    /**
     * No stored flag backs this; it returns true in every case.
     */
    public static boolean isDefaultEnabled() {
        return true;
    }

    /**
     * Holds the raw default_login number from the switch file, stored as given with no range
     * check.
     */
    public static void setDefaultLoginSwitch(Context context, int loginType) {
        CacheAccessor.putInt("SP_DEFAULT_LOGIN_SWITCH", loginType, "default_sharePreference");
    }

    /**
     * The default of 1 applies only while the key was never written. Once PsdkSwitchUtils applies
     * a switch file without default_login, optInt yields 0, which is stored, so this then returns
     * 0.
     */
    public static int getDefaultLoginSwitch(Context context) {
        return CacheAccessor.getInt("SP_DEFAULT_LOGIN_SWITCH", 1, "default_sharePreference");
    }

    /**
     * PsdkSwitchUtils stores true here only when mobile_data is 1; any other number, or a missing
     * key read as 0, stores false.
     */
    public static boolean isMobileLoginData(Context context) {
        return CacheAccessor.getBoolean("PASSPORT_MOBILE_LOGIN__DATA", false, "default_sharePreference");
    }

    public static void setMobileLoginData(Context context, boolean isMobileLoginData) {
        CacheAccessor.putBoolean("PASSPORT_MOBILE_LOGIN__DATA", isMobileLoginData, "default_sharePreference");
    }

    /**
     * Converts the Ctcc one-tap flag to 1 when on and 0 when off, so numeric callers see the same
     * flag as isOpenMobileLoginCtcc.
     */
    public static int getMobileLoginCtccSwitch(Context context) {
        return isOpenMobileLoginCtcc(context) ? 1 : 0;
    }

    /**
     * The general one-tap switch is on only when the switch file's mobile_login is the string 1.
     * The per-carrier flags below are stored separately and are not combined with it here.
     */
    public static boolean isOpenMobileLogin(Context context) {
		return CacheAccessor.getBoolean(
				"PASSPORT_OPEN_MOBILE_LOGIN",
				false, "default_sharePreference");
	}

    /**
     * True when the switch file's mobile_carrier is 1, 4, 5 or 7.
     */
    public static boolean isOpenMobileLoginCmcc(Context context) {
        return CacheAccessor.getBoolean(
                "PASSPORT_OPEN_MOBILE_LOGIN_CMCC",
                false, "default_sharePreference");
    }

    /**
     * True when the switch file's mobile_carrier is 3, 4, 6 or 7.
     */
    public static boolean isOpenMobileLoginCtcc(Context context) {
        return CacheAccessor.getBoolean(
                "PASSPORT_OPEN_MOBILE_LOGIN_CTCC",
                false, "default_sharePreference");
    }

    /**
     * True when the switch file's mobile_carrier is 2, 5, 6 or 7.
     */
    public static boolean isOpenMobileLoginCucc(Context context) {
        return CacheAccessor.getBoolean(
                "PASSPORT_OPEN_MOBILE_LOGIN_CUCC",
                false, "default_sharePreference");
    }

    public static void setOpenMobileLogin(Context context, boolean isOpenMobileLogin) {
		CacheAccessor.putBoolean(
				"PASSPORT_OPEN_MOBILE_LOGIN",
				isOpenMobileLogin, "default_sharePreference");
	}

    public static void setOpenMobileLoginCmcc(Context context, boolean isOpenMobileLogin) {
        CacheAccessor.putBoolean(
                "PASSPORT_OPEN_MOBILE_LOGIN_CMCC",
                isOpenMobileLogin, "default_sharePreference");
    }

    public static void setOpenMobileLoginCtcc(Context context, boolean isOpenMobileLogin) {
        CacheAccessor.putBoolean(
                "PASSPORT_OPEN_MOBILE_LOGIN_CTCC",
                isOpenMobileLogin, "default_sharePreference");
    }

    public static void setOpenMobileLoginCucc(Context context, boolean isOpenMobileLogin) {
        CacheAccessor.putBoolean(
                "PASSPORT_OPEN_MOBILE_LOGIN_CUCC",
                isOpenMobileLogin, "default_sharePreference");
    }

    /**
     * Unlike the one-tap flags around it, this flag goes to the SDK store rather than
     * default_sharePreference.
     */
    public static void setMobileLoginQdec(Context context, boolean isMobileLoginQdec) {
        CacheAccessor.putBoolean(
            "SP_KEY_MOBILE_LOGIN_QDEC",
            isMobileLoginQdec, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Set to true by PsdkSwitchUtils only when mobile_oppo is 1.
     */
    public static boolean isMobileLoginOppo(Context context) {
        return CacheAccessor.getBoolean("PASSPORT_MOBILE_LOGIN__OPPO", false, "default_sharePreference");
    }

    public static void setMobileLoginOppo(Context context, boolean isMobileLoginOppo) {
        CacheAccessor.putBoolean("PASSPORT_MOBILE_LOGIN__OPPO", isMobileLoginOppo, "default_sharePreference");
    }

    /**
     * The master-device, account-protect, edit-phone, appeal and edit-password flags are each set
     * only when the matching switch file value is the string 1.
     */
    public static boolean isOpenMasterDevice(Context context) {
        return CacheAccessor.getBoolean("OPEN_MASTER_DEVICE", false, "default_sharePreference");
    }

    public static void setOpenMasterDevice(Context context, boolean isOpenMasterDevice) {
        CacheAccessor.putBoolean("OPEN_MASTER_DEVICE", isOpenMasterDevice, "default_sharePreference");
    }

    public static void setOpenAccountProtect(Context context, boolean isOpenAccountProtect) {
        CacheAccessor.putBoolean("OPEN_ACCOUNT_PROTECT", isOpenAccountProtect, "default_sharePreference");
    }

    public static boolean isOpenEditPhone(Context context) {
        return CacheAccessor.getBoolean("OPEN_EDIT_PHONE", false, "default_sharePreference");
    }

    public static void setOpenEditPhone(Context context, boolean isOpenEditPhone) {
        CacheAccessor.putBoolean("OPEN_EDIT_PHONE", isOpenEditPhone, "default_sharePreference");
    }

    public static boolean isOpenAppealSys(Context context) {
        return CacheAccessor.getBoolean("OPEN_APPEAL_SYS", false, "default_sharePreference");
    }

    public static void setOpenAppealSys(Context context, boolean isOpenAppealSys) {
        CacheAccessor.putBoolean("OPEN_APPEAL_SYS", isOpenAppealSys, "default_sharePreference");
    }

    public static boolean isOpenEditPwd(Context context) {
        return CacheAccessor.getBoolean("OPEN_EDIT_PWD", false, "default_sharePreference");
    }

    public static void setOpenEditPwd(Context context, boolean isOpenEditPwd) {
        CacheAccessor.putBoolean("OPEN_EDIT_PWD", isOpenEditPwd, "default_sharePreference");
    }

    /**
     * The three carrier verify flags live in the SDK store. They are all reset to false before
     * PsdkSwitchUtils reapplies the moible_verify_carrrier list, so a carrier left out of the list
     * reads false.
     */
    public static boolean isOpenCmccMobileVerify() {
        return CacheAccessor.getBoolean("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setOpenCmccMobileVerify(boolean isOpenMobileVerify) {
        CacheAccessor.putBoolean("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", isOpenMobileVerify, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isOpenCtccMobileVerify() {
        return CacheAccessor.getBoolean("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setOpenCtccMobileVerify(boolean isOpenMobileVerify) {
        CacheAccessor.putBoolean("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", isOpenMobileVerify, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isOpenCuccMobileVerify() {
        return CacheAccessor.getBoolean("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setOpenCuccMobileVerify(boolean isOpenMobileVerify) {
        CacheAccessor.putBoolean("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", isOpenMobileVerify, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setDevProtect(Context context, boolean isDevProt) {
        CacheAccessor.putBoolean("SP_KEY_PASSPORT_DEV_PROT", isDevProt, "default_sharePreference");
    }

    /**
     * The switch file's "mobile_version": 1 refuses one-tap login below API 21.
     */
    public static int getApiLimitSwitch(Context context) {
        // Reads the value written by setMobileLoginApiLevel, and 0 until a switch file has been
        // applied.
        return CacheAccessor.getInt("PASSPORT_MOBILE_LOGIN_API_LEVEL", 0, "default_sharePreference");
    }

    public static void setMobileLoginApiLevel(Context context, int apiLevel) {
        CacheAccessor.putInt("PASSPORT_MOBILE_LOGIN_API_LEVEL", apiLevel, "default_sharePreference");
    }

    /**
     * The guide flags from here on sit in the SDK store, not default_sharePreference. Moving one
     * to another store would hide values saved earlier from its getter.
     */
    public static boolean isOpenUserinfoGuide() {
        return CacheAccessor.getBoolean("OPEN_USERINFO_GUIDE", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setOpenUserinfoGuide(Context context, boolean isOpenUserinfoGuide) {
        CacheAccessor.putBoolean("OPEN_USERINFO_GUIDE", isOpenUserinfoGuide, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isGuideMobileLogin() {
        return CacheAccessor.getBoolean("GUIDE_MOBILE_LOGIN", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setGuideMobileLogin(Context context, boolean isGuideMobileLogin) {
        CacheAccessor.putBoolean("GUIDE_MOBILE_LOGIN", isGuideMobileLogin, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isGuideMobileLoginExit() {
        return CacheAccessor.getBoolean("GUIDE_MOBILE_LOGIN_EXIT", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setGuideMobileLoginExit(Context context, boolean isGuideMobileLoginExit) {
        CacheAccessor.putBoolean("GUIDE_MOBILE_LOGIN_EXIT", isGuideMobileLoginExit, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isGuideMobileLoginExitSign() {
        return CacheAccessor.getBoolean("GUIDE_MOBILE_LOGIN_EXIT_SIGN", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setGuideMobileLoginExitSign(boolean isGuideMobileLoginExitSign) {
        CacheAccessor.putBoolean("GUIDE_MOBILE_LOGIN_EXIT_SIGN", isGuideMobileLoginExitSign, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static int getGuideMobileLoginCloseNum() {
        return CacheAccessor.getInt("GUIDE_MOBILE_LOGIN_CLOSE_NUM", 0, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static int getGuideMobileLoginShowNum() {
        return CacheAccessor.getInt("GUIDE_MOBILE_LOGIN_SHOW_NUM", 0, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Stores exactly the given count; any incrementing is up to the caller.
     */
    public static void setGuideMobileLoginShowNum(int numMobileLoginShow) {
        CacheAccessor.putInt("GUIDE_MOBILE_LOGIN_SHOW_NUM", numMobileLoginShow, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 0 means no show time has been recorded yet.
     */
    public static long getGuideMobileLoginShowTime() {
        return CacheAccessor.getLong("GUIDE_MOBILE_LOGIN_SHOW_TIME", 0, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setGuideMobileLoginShowTime(long timeMobileLoginShow) {
        CacheAccessor.putLong("GUIDE_MOBILE_LOGIN_SHOW_TIME", timeMobileLoginShow, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isFingerLoginEnabled() {
        return CacheAccessor.getBoolean("FINGER_LOGIN_ENABLE", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setFingerLoginEnable(Context context, boolean enable) {
        CacheAccessor.putBoolean("FINGER_LOGIN_ENABLE", enable, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Written by PsdkSwitchUtils from the switch file, and true only when the file's value is the
     * string 1.
     */
    public static void setUseAppFingerKeystore(boolean enable) {
        CacheAccessor.putBoolean("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", enable, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isUseAppFingerKeystore() {
        return CacheAccessor.getBoolean("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Stores the given long as is; the caller chooses the time value and its unit.
     */
    public static void setPsdkLastUpdateTime(long psdkLastUpdateTime) {
        CacheAccessor.putLong("PSDK_LAST_UPDATE_TIME", psdkLastUpdateTime, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static long getPsdkLastUpdateTime() {
        return CacheAccessor.getLong("PSDK_LAST_UPDATE_TIME", 0, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * When logged in, the id comes from UserInfoHelper.getPreferenceSuffix. When logged out, the
     * saved KEY_FINGER_USER_ID is used, or an empty string if none was saved. The result names the
     * per-user store read by getFingerCheckCode and getFingerType.
     */
    public static String getFingerUserId() {
        return PassportSdk.isLoggedIn() ? UserInfoHelper.getPreferenceSuffix() : CacheAccessor.getString("KEY_FINGER_USER_ID", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static String getFingerPhoneNum() {
        // Follows the same logged-in split as getFingerUserId: the current user's phone when
        // logged in, otherwise the saved KEY_FINGER_PHONE_NUM or an empty string.
        return PassportSdk.isLoggedIn() ? UserInfoHelper.getPhone() : CacheAccessor.getString("KEY_FINGER_PHONE_NUM", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static String getFingerCheckCode() {
        // Reads from the store named after getFingerUserId, so while logged out it reaches the
        // saved fingerprint user's store. It returns an empty string if that store holds no code.
        return CacheAccessor.getString("SP_KEY_USER_FINGER_CHECK_CODE", "", getPrefsName(getFingerUserId()));
    }

    public static void setFingerCheckCode(String fingerCheckCode) {
        // Writes to the store from getUserPrefsName, while getFingerCheckCode reads the store from
        // getPrefsName(getFingerUserId()).
        CacheAccessor.putString("SP_KEY_USER_FINGER_CHECK_CODE", fingerCheckCode, getUserPrefsName());
    }

    public static int getFingerType() {
        // Returns 0 when the fingerprint user's store holds no type, and picks its store the same
        // way as getFingerCheckCode.
        return CacheAccessor.getInt("SP_KEY_USER_FINGER_TYPE", 0, getPrefsName(getFingerUserId()));
    }

    public static void setFingerType(int type) {
        CacheAccessor.putInt("SP_KEY_USER_FINGER_TYPE", type, getUserPrefsName());
    }

    public static long getFingerLastInstalledTime() {
        return CacheAccessor.getLong("PSDK_FINGER_LAST_INSTALLED_TIME", 0, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setFingerLastInstalledTime(long lastInstalledTime) {
        CacheAccessor.putLong("PSDK_FINGER_LAST_INSTALLED_TIME", lastInstalledTime, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 设置上次完善用户信息的时间
     */
    public static void setLastCompleteUserinfoTime(long lastCompleteUserinfoTime) {
        // Both this setter and getLastCompleteUserinfoTime use the store from getUserPrefsName,
        // not the shared SDK store.
        CacheAccessor.putLong("SP_PSDK_LAST_COMPLETE_USERINFO_TIME", lastCompleteUserinfoTime, getUserPrefsName());
    }

    public static long getLastCompleteUserinfoTime() {
        return CacheAccessor.getLong("SP_PSDK_LAST_COMPLETE_USERINFO_TIME", 0, getUserPrefsName());
    }

    public static void setGuideEditUserinfoAfterRegister(Context context,
                                                         boolean isGuideEditUserinfoAfterRegister) {
        CacheAccessor.putBoolean("GUIDE_EDIT_USERINFO_AFTER_REGISTER", isGuideEditUserinfoAfterRegister, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isGuideEditUserinfoAfterRegister() {
        return CacheAccessor.getBoolean("GUIDE_EDIT_USERINFO_AFTER_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /** The switch file's h5_delete_account_enable, kept under its own key (check_finger_time holds a time). */
    public static void setCheckFingerFlag(boolean b) {
        CacheAccessor.putBoolean("h5_delete_account_enable", b, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static long getCheckFingerTime() {
        return CacheAccessor.getLong("check_finger_time", 0, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setCheckFingerTime(long time) {
        CacheAccessor.putLong("check_finger_time", time, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 是否开启新vip引导
     */
    public static boolean isNewVipGuideEnable() {
        // Unlike the guide flags in the SDK store, this flag is kept in default_sharePreference.
        return CacheAccessor.getBoolean("key_new_vip_guide_enable", false, "default_sharePreference");
    }

    /**
     * 设置是否开启新vip引导
     */
    public static void setNewVipGuideEnable(boolean isNewVipGuideEnable) {
        CacheAccessor.putBoolean("key_new_vip_guide_enable", isNewVipGuideEnable, "default_sharePreference");
    }

    public static void setRetrySwitch(Context context, boolean enabled) {
        // Stored from the switch file's retry_switch; only the string 1 turns it on.
        CacheAccessor.putBoolean("SP_KEY_PASSPORT_RETRY", enabled, "default_sharePreference");
    }

    public static void setFidoLogin(boolean isOpen) {
        // fido_login and keystore_login are plain flags in the SDK store, saved exactly as passed.
        CacheAccessor.putBoolean("fido_login", isOpen, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setKeystoreLogin(boolean isOpen) {
        CacheAccessor.putBoolean("keystore_login", isOpen, "com.iqiyi.passportsdk.SharedPreferences");
    }
}
