/*
 * Keeps a "show word input" flag in the "default_sharePreference" cache and answers questions
 * about the last login way stored by LoginPrefs. That stored value is parsed as an integer
 * platform code, and an empty or non-numeric value gives -1 or false instead of an exception.
 * isAuthAvailable also asks the SDK's PassportActions and the application context whether the
 * login for code 4 or 29 can be used.
 */
package auth.util;

import app.passport.settings.LoginPrefs;
import passport.api.cache.CacheAccessor;
import passport.api2.PassportSdk;
import passport.core.PassportController;

public class DeviceFeatures extends LoginPrefs {

    /**
     * Stored under "WORD_INPUT_SHOW"; isWordInputShow reads the same key and cache.
     */
    public static void setWordInputShow(boolean isWordInputShow) {
        CacheAccessor.putBoolean("WORD_INPUT_SHOW", isWordInputShow, "default_sharePreference");
    }

    /**
     * Returns -1 when LoginPrefs.isLoginWayInList() is false, when the last login way is empty, or
     * when it is not a number; "29" gives 29 and "x9" gives -1.
     */
    public static int getPlatformType() {
        int platformType = -1;
        String lastLoginWay;
        if (LoginPrefs.isLoginWayInList()) {
            lastLoginWay = LoginPrefs.getLastLoginWay();
            if (!StringUtils.isNonEmpty(lastLoginWay)) {
                return platformType;
            }

            try {
                platformType = Integer.parseInt(lastLoginWay);
            } catch (NumberFormatException e) {
                // not a number, stays -1
            }
        }

        return platformType;
    }

    /**
     * Unlike getPlatformType, this does not consult isLoginWayInList. Only codes 4 and 29 can give
     * true, each when both of its checks on the actions object and context pass. Any other code
     * and any empty or non-numeric value give false.
     */
    public static boolean isAuthAvailable() {
        boolean flag = false;
        String lastLoginWay = LoginPrefs.getLastLoginWay();
        if (!StringUtils.isNonEmpty(lastLoginWay)) {
            return flag;
        }

        int platformType;
        try {
            platformType = Integer.parseInt(lastLoginWay);
        } catch (NumberFormatException e) {
            return flag;
        }

        PassportController.PassportActions action = PassportSdk.getSettings().getActions();
        if (platformType == 4) {
            if (action.isVerified() && action.isSupported(PassportSdk.getContext())) {
                flag = true;
            }
        } else if (platformType == 29) {
            if (action.isBound() && app.passport.base.api.settings.StringUtils.isAvailable(PassportSdk.getContext())) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Defaults to true when the flag has never been written.
     */
    public static boolean isWordInputShow() {
        return CacheAccessor.getBoolean("WORD_INPUT_SHOW", true, "default_sharePreference");
    }

    /**
     * True only for codes 29, 4, 2 and 1; other numbers, such as 30 or 32 that getPlatformPrefix
     * also maps, give false, as do empty and non-numeric values.
     */
    public static boolean isThirdPartyLogin() {
        String lastLoginWay = LoginPrefs.getLastLoginWay();
        if (!StringUtils.isNonEmpty(lastLoginWay)) {
            return false;
        }

        try {
            int platformType = Integer.parseInt(lastLoginWay);
            return 29 == platformType
                    || 4 == platformType
                    || 2 == platformType
                    || 1 == platformType;
        } catch (NumberFormatException e) {
            // not a number, not a third-party login
        }

        return false;
    }

}
