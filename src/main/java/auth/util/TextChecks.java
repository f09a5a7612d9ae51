package auth.util;

import android.text.TextUtils;

import app.passport.settings.StringUtils;

/**
 * Checks of text typed into the sign-in pages before it is sent.
 */
public class TextChecks {

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * A mainland number ("86" or no area code) must be 11 digits starting with 1; a number of
     * another area is only checked to be digits.
     */
    public static boolean isPhoneValid(String areaCode, String phone) {
        if (TextUtils.isEmpty(areaCode) || "86".equals(areaCode)) {
            return StringUtils.isValidPhone(phone);
        }
        return StringUtils.isDigits(phone);
    }
}
