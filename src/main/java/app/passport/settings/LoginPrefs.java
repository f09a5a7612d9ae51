/*
 * Reads and writes login-related preferences through CacheAccessor: the pending login intent in
 * the SDK-wide passport store and the last login way in the default store. The last region code
 * and name are not stored here; they pass through to PassportPrefs. isLoginWayInList parses the
 * stored last login way and checks it against a fixed set of numeric codes.
 */
package app.passport.settings;

import passport.api.cache.CacheAccessor;

public class LoginPrefs {

    public static String getIntentToLogin() {
        return CacheAccessor.getString("PSDK_INTENT_TO_LOGIN","", "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setIntentToLogin(String intent) {
        CacheAccessor.putString("PSDK_INTENT_TO_LOGIN",intent, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * @return 上次的登录方式
     */
    public static String getLastLoginWay() {
        return CacheAccessor.getString("LAST_LOGIN_WAY","", "default_sharePreference");
    }

    /**
     * @param loginWay 上次的登录方式
     */
    public static void setLastLoginWay(String loginWay) {
        CacheAccessor.putString("LAST_LOGIN_WAY",loginWay, "default_sharePreference");
    }

    public static boolean isLoginWayInList() {
        String lastLoginWay = getLastLoginWay();
        // An empty or unset value returns false at once, without trying to parse.
        if (!StringUtils.isEmpty(lastLoginWay)) {
            try {
                // Text that is not a plain integer, such as "abc" or " 4" with a space, throws
                // here and lands in the catch, which also returns false.
                int loginWay = Integer.parseInt(lastLoginWay);
                // Membership test against ten fixed codes. For example, a stored "29" gives true
                // and a stored "6" gives false.
                return 1 == loginWay
                        || 4 == loginWay
                        || 2 == loginWay
                        || 29 == loginWay
                        || 30 == loginWay
                        || 5 == loginWay
                        || 22 == loginWay
                        || 28 == loginWay
                        || 32 == loginWay
                        || 3 == loginWay;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static String getLastRegionCodeValue() {
        // PassportPrefs keeps the region values under keys in the default store, so these wrappers
        // and PassportPrefs read and write the same values.
        return PassportPrefs.getLastRegionCode();
    }

    public static void setLastRegionCodeValue(String code) {
        PassportPrefs.setLastRegionCode(code);
    }

    public static String getLastRegionNameValue() {
        return PassportPrefs.getLastRegionName();
    }

    public static void setLastRegionNameValue(String name) {
        PassportPrefs.setLastRegionName(name);
    }
}
