package core.passport.base.util;

import android.text.TextUtils;

import app.passport.settings.StringUtils;

/**
 * Checks of what the user typed on the sign-in pages.
 */
public class AuthUtils {

    /**
     * A mainland number (area code 86 or none) must be 11 digits starting with 1; a number of
     * another region only has to be digits.
     */
    public static boolean isValidPhone(String areaCode, String phone) {
        if (TextUtils.isEmpty(areaCode) || "86".equals(areaCode)) {
            return StringUtils.isValidPhone(phone);
        }
        return !TextUtils.isEmpty(phone) && StringUtils.isNumeric(phone);
    }
}
