/*
 * Wraps CacheAccessor reads and writes of passport settings across three kinds of named store: the
 * default store, one SDK-wide passport store, and per-user stores whose names getPrefsName builds
 * by appending a user id to the SDK-wide name. Profile privacy flags (nick, icon, birthday, city
 * and so on) are stored inverted. The stored boolean means visible and defaults to true, each
 * isXHidden getter negates it, and each setter stores !isHidden. Setters that take a uid write to
 * that user's store, while the Local setters and all the getters use the current user's store from
 * getUserPrefsName.
 */
package app.passport.settings;

import android.content.Context;

import passport.api.cache.CacheAccessor;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;

public class PassportPrefs {

    public static boolean isPassportRetryEnabled() {
        return CacheAccessor.getBoolean("SP_KEY_PASSPORT_RETRY",false,"default_sharePreference");
    }

    public static String getRetryDnsIp() {
        return CacheAccessor.getString("KEY_DNS_IP","","com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isFingerLoginEnabled() {
        return CacheAccessor.getBoolean("FINGER_LOGIN_ENABLE",false,"com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isKeystoreLogin() {
        return CacheAccessor.getBoolean("keystore_login",false,"com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isFidoLogin() {
        return CacheAccessor.getBoolean("fido_login",false,"com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean shouldShowYouthMode() {
        // Debug mode always suppresses youth mode. Otherwise both the switch flag and the open
        // flag must be stored true, and each of them defaults to false.
        return !PassportSdk.getSettings().isDebugMode() && isYouthModelSwitchOn()&&isYouthModelOpen();
    }

    public static boolean isYouthModelOpen() {
        return CacheAccessor.getBoolean("KEY_YOUTH_MODEL_IS_OPEN",false, "default_sharePreference");
    }

    public static boolean isYouthModelSwitchOn() {
        return CacheAccessor.getBoolean("SP_KEY_YOUTH_MODEL_SWITCH",false, "default_sharePreference");
    }

    public static boolean isBirthdayInfoHidden() {
        // Delegates to isBirthdayHidden, so the two always give the same answer.
        // isGenderInfoHidden and isIntroHidden pair with their counterparts in the same way.
        return isBirthdayHidden();
    }

    public static boolean isBirthdayHidden() {
        // A missing key reads as true, meaning visible, so a user with no stored flag is reported
        // as not hidden.
        return !CacheAccessor.getBoolean("BIRTHDAY", true, getUserPrefsName());
    }

    public static boolean isCityHidden() {
        return !CacheAccessor.getBoolean("CITY", true, getUserPrefsName());
    }

    public static boolean isGenderInfoHidden() {
        return isGenderHidden();
    }

    public static boolean isGenderHidden() {
        return !CacheAccessor.getBoolean("GENDER", true, getUserPrefsName());
    }

    public static boolean isIntroHidden() {
        return isSelfIntroHidden();
    }

    public static boolean isSelfIntroHidden() {
        return !CacheAccessor.getBoolean("SELF_INTRO", true, getUserPrefsName());
    }

    public static boolean isIconHidden() {
        return !CacheAccessor.getBoolean("ICON", true, getUserPrefsName());
    }

    public static boolean isNickHidden() {
        return !CacheAccessor.getBoolean("NICK", true, getUserPrefsName());
    }

    public static boolean isProvinceHidden() {
        return !CacheAccessor.getBoolean("PROVINCE", true, getUserPrefsName());
    }

    public static boolean isNickAndIconHidden() {
        // These locals hold the raw stored flags, where true means visible. The result is
        // therefore true only when both NICK and ICON are stored false, that is, when both are
        // hidden.
        boolean nickHidden = CacheAccessor.getBoolean("NICK", true, getUserPrefsName());
        boolean iconHidden = CacheAccessor.getBoolean("ICON", true, getUserPrefsName());
        return !nickHidden && !iconHidden;
    }

    public static boolean isRecordSyncCookieResult() {
        return CacheAccessor.getBoolean("KEY_RECORD_SYNC_COOKIE_RESULT", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setRecordSyncCookieResult(boolean value) {
        CacheAccessor.putBoolean("KEY_RECORD_SYNC_COOKIE_RESULT", value, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * PSDK ios开关
     */
    public static boolean isIosSwitchOn(Context context) {
        // Reads from the default store and returns true when the key has never been written.
        return CacheAccessor.getBoolean("PSDK_IOS_SWITCH", true, "default_sharePreference");
    }


    /**
     * 指纹相关sp配置
     */
    public static boolean isFingerAvailedWithUid() {
        // The store follows getFingerUserId: the logged-in user's suffix while logged in,
        // otherwise the saved finger user id. An empty id falls back to the SDK-wide store, and an
        // unset flag reads as true.
        return CacheAccessor.getBoolean("KEY_FINGER_IS_AVAILED_WITH_UID",
                true, getPrefsName(getFingerUserId()));
    }

    public static void setFingerAvailedWithUid(boolean isFingerAvailed) {
        // Writes to the same store that isFingerAvailedWithUid reads, so the pair stays consistent
        // only while getFingerUserId keeps returning the same id.
        CacheAccessor.putBoolean("KEY_FINGER_IS_AVAILED_WITH_UID",
                isFingerAvailed, getPrefsName(getFingerUserId()));
    }

    public static void setIconHidden(boolean isHidden, String uid) {
        // Stores the inverse in the given uid's store. For example, setIconHidden(true, "42")
        // writes ICON=false under the SDK-wide name followed by "42". isIconHidden sees that write
        // only when "42" is the current user's suffix.
        CacheAccessor.putBoolean("ICON", !isHidden, getPrefsName(uid));
    }

    public static void setIconHiddenLocal(boolean isHidden) {
        // Applies the same inversion, but into the current user's store, which is the store
        // isIconHidden reads.
        CacheAccessor.putBoolean("ICON", !isHidden, getUserPrefsName());
    }

    public static void setBirthdayHidden(boolean isHidden, String uid) {
        CacheAccessor.putBoolean("BIRTHDAY", !isHidden, getPrefsName(uid));
    }

    public static void setBirthdayHiddenLocal(boolean isHidden) {
        CacheAccessor.putBoolean("BIRTHDAY", !isHidden, getUserPrefsName());
    }

    public static void setCityHidden(boolean isHidden, String uid) {
        CacheAccessor.putBoolean("CITY", !isHidden, getPrefsName(uid));
    }

    public static void setCityHiddenLocal(boolean isHidden) {
        CacheAccessor.putBoolean("CITY", !isHidden, getUserPrefsName());
    }

    public static void setGenderHidden(boolean isHidden, String uid) {
        CacheAccessor.putBoolean("GENDER", !isHidden, getPrefsName(uid));
    }

    public static void setGenderHiddenLocal(boolean isHidden) {
        CacheAccessor.putBoolean("GENDER", !isHidden, getUserPrefsName());
    }

    public static void setSelfIntroHidden(boolean isHidden, String uid) {
        CacheAccessor.putBoolean("SELF_INTRO", !isHidden, getPrefsName(uid));
    }

    public static void setSelfIntroHiddenLocal(boolean isHidden) {
        CacheAccessor.putBoolean("SELF_INTRO", !isHidden, getUserPrefsName());
    }

    public static void setNickHidden(boolean isHidden, String uid) {
        CacheAccessor.putBoolean("NICK", !isHidden, getPrefsName(uid));
    }

    public static void setNickHiddenLocal(boolean isHidden) {
        CacheAccessor.putBoolean("NICK", !isHidden, getUserPrefsName());
    }

    public static void setProvinceHidden(boolean isHidden, String uid) {
        CacheAccessor.putBoolean("PROVINCE", !isHidden, getPrefsName(uid));
    }

    public static void setProvinceHiddenLocal(boolean isHidden) {
        CacheAccessor.putBoolean("PROVINCE", !isHidden, getUserPrefsName());
    }

    public static void setCheckFingerTime(long checkFingerTime) {
        CacheAccessor.putLong("check_finger_time",checkFingerTime, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isFingerAutoShowDialog() {
        // Defaults to true, so the automatic finger dialog is on until
        // setFingerAutoShowDialog(false) is called.
        return CacheAccessor.getBoolean("FINGER_AUTO_SHOW_DIALOG",true, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 设置指纹下发自动弹窗开关
     */
    public static void setFingerAutoShowDialog(boolean autoShowDialog) {
        CacheAccessor.putBoolean("FINGER_AUTO_SHOW_DIALOG",autoShowDialog, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 获取指纹弹窗间隔时间
     */
    public static int getFingerGuidDuration() {
        // Returns 0 when no duration has been saved.
        return CacheAccessor.getInt("KEY_FINGER_GUID_DURATION",0, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setFingerGuidDuration(int fingerGuidDuration) {
        CacheAccessor.putInt("KEY_FINGER_GUID_DURATION",fingerGuidDuration, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 获取指纹用户id
     */
    public static String getFingerUserId() {
        // While logged in, the live user's preference suffix takes precedence and the saved
        // KEY_FINGER_USER_ID is not consulted. A value written by setFingerUserId therefore
        // matters only for lookups made while logged out.
        if (PassportSdk.isLoggedIn()){
            return UserInfoHelper.getPreferenceSuffix();
        }
        // Returns an empty string when logged out and no id was saved, which makes getPrefsName
        // pick the SDK-wide store.
        return CacheAccessor.getString("KEY_FINGER_USER_ID","",  "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setFingerUserId(String userId) {
        CacheAccessor.putString("KEY_FINGER_USER_ID",userId, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 设置指纹开通手机号
     */
    public static void setFingerPhoneNum(String phoneNum) {
        CacheAccessor.putString("KEY_FINGER_PHONE_NUM",phoneNum, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 指纹是否已注册
     */
    public static boolean isFingerAlreadyRegistered() {
        return CacheAccessor.getBoolean("KEY_FINGER_ALREADY_REGISTER",false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setNewRegUser(boolean value) {
        // Written to the current user's store, so the flag belongs to whichever user is current
        // when the call is made.
        CacheAccessor.putBoolean("KEY_IS_NEW_REG_USER",value, getUserPrefsName());
    }

    public static void setReSnsLoginTypeValue(String value) {
        CacheAccessor.putString("KEY_RE_SNS_LOGIN_TYPE",value, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static String getReSnsLoginType() {
        return CacheAccessor.getString("KEY_RE_SNS_LOGIN_TYPE","", "com.iqiyi.passportsdk.SharedPreferences");
    }


    public static void setLastUserDeviceType(String lastUid){
        CacheAccessor.putString("KEY_LAST_USER_DEVICE_TYPE",lastUid, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static String getLastUserDeviceType(){
        return CacheAccessor.getString("KEY_LAST_USER_DEVICE_TYPE","", "com.iqiyi.passportsdk.SharedPreferences");
    }


    public static void setLastCheckAuthCookieTime(long time){
        CacheAccessor.putLong("PSDK_LAST_CHECK_AUTHCOOKIE_TIME",time, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static long getLastCheckAuthCookieTime(){
        // Returns 0 when no check has been recorded. This time is SDK-wide, unlike the finger
        // guide time below, which is kept per user.
        return CacheAccessor.getLong("PSDK_LAST_CHECK_AUTHCOOKIE_TIME",0L, "com.iqiyi.passportsdk.SharedPreferences");
    }


    public static void setLastGuideFingerTime(long time) {
        CacheAccessor.putLong("KEY_LAST_GUIDE_FINGER_TIME", time, getUserPrefsName());
    }


    public static long getLastGuideFingerTime(){
        // A user whose store has never been written reads 0 here.
        return CacheAccessor.getLong("KEY_LAST_GUIDE_FINGER_TIME", 0L, getUserPrefsName());
    }

    // fido 支付开关
    public static boolean isFidoPaySwitchOn() {
        // Defaults to false. The value lives in the SDK-wide store, so it is shared across users.
        return CacheAccessor.getBoolean("KEY_FIDO_PAY_SWITCH", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    //fido支付开关
    public static void setFidoPaySwitch(boolean fidoSwitch) {
        CacheAccessor.putBoolean("KEY_FIDO_PAY_SWITCH", fidoSwitch, "com.iqiyi.passportsdk.SharedPreferences");
    }

    //fido登录开关
    public static void setFidoLogin(boolean fidoLogin) {
        CacheAccessor.putBoolean("fido_login", fidoLogin, "com.iqiyi.passportsdk.SharedPreferences");
    }


    public static void setKeystoreLogin(boolean fidoLogin) {
        // Writes the keystore_login key that isKeystoreLogin reads; fido_login is a separate key.
        CacheAccessor.putBoolean("keystore_login", fidoLogin, "com.iqiyi.passportsdk.SharedPreferences");
    }


    public static String getLastRegionCode() {
        // Backs the region accessors in LoginPrefs. Returns an empty string when no region has
        // been saved.
        return CacheAccessor.getString("LAST_REGION_CODE","", "default_sharePreference");
    }

    public static void setLastRegionCode(String code) {
        CacheAccessor.putString("LAST_REGION_CODE",code, "default_sharePreference");
    }

    public static String getLastRegionName() {
        return CacheAccessor.getString("LAST_REGION_NAME","", "default_sharePreference");
    }

    public static void setLastRegionName(String name) {
        CacheAccessor.putString("LAST_REGION_NAME",name, "default_sharePreference");
    }

    public static void setEditInfoDes(String jsonDes) {
        CacheAccessor.putString("KEY_EDITINFO_DES",jsonDes, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static String getEditInfoDes() {
        // Returns the JSON text passed to setEditInfoDes as a plain string, with no parsing, or an
        // empty string when unset.
        return CacheAccessor.getString("KEY_EDITINFO_DES","", "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static int getIosSwitchDuration() {
        // Read from the default store; returns 0 when unset.
        return CacheAccessor.getInt("PSDK_IOS_SWITCH_DURATION",0, "default_sharePreference");
    }

    public static String getUserPrefsName() {
        // Resolves the current user's store. When the user's preference suffix is empty, per-user
        // reads and writes land in the SDK-wide store itself.
        return getPrefsName(UserInfoHelper.getPreferenceSuffix());
    }

    public static String getPrefsName(String uid) {
        // An empty uid maps to the bare SDK-wide name. Otherwise the uid is appended with no
        // separator, so uid "1001" gives the SDK-wide name followed directly by "1001".
        if (StringUtils.isEmpty(uid)) {
            return "com.iqiyi.passportsdk.SharedPreferences";
        }
        return "com.iqiyi.passportsdk.SharedPreferences" + uid;
    }
}
