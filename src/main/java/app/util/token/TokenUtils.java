/*
 * Builds a token string by joining four parts: the uid in hex, the current time in milliseconds in
 * hex, a 0 or 1 screen-size flag, and 16 hex characters of the password's MD5. The uid and time
 * parts are padded to at least 8 and 11 digits, so larger or negative values make the token
 * longer.
 */
package app.util.token;

import android.content.Context;

import im.util.HcTools;
import im.util.NumberParser;
import app.util.digest.HashUtils;

import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class TokenUtils {

    private static final Pattern jidPattern = Pattern.compile("^(\\w+)@(muc\\.)?(\\w+)(/(.+))?$");

    @Deprecated
    public static String buildToken(Context context, long uid, String pass) {
        long currentTime = System.currentTimeMillis();

        String uidHex = HashUtils.toPaddedHex(uid, 8);
        String timeHex = HashUtils.toPaddedHex(currentTime, 11);
        String passHash = HashUtils.md5Hex16(pass);
        int mobType = (HcTools.isLargeScreen(context)) ? 1 : 0;

        return uidHex + timeHex + mobType + passHash;
    }

    @Deprecated
    public static String buildTokenFromString(Context context, String uid, String pass) {
        return buildToken(context, NumberParser.parseLong(uid), pass);
    }

}
