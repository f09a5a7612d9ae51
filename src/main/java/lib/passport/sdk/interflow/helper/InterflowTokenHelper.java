package lib.passport.sdk.interflow.helper;

import lib.passport.core.interflow.util.TokenCodec;

/**
 * The login key of an interflow request and the reading of the token that comes back under it,
 * through TokenCodec. A key is always positive, since callers take 0 or less as "no request".
 */
public class InterflowTokenHelper {

    public static long generateLoginKey() {
        long key;
        do {
            key = TokenCodec.newRequestId();
        } while (key <= 0);
        return key;
    }

    /**
     * "TOKEN_FAILED" when the token can't be read under the key.
     */
    public static String resolveToken(String token, long key) {
        String resolved = TokenCodec.decode(token, key);
        return resolved == null ? "TOKEN_FAILED" : resolved;
    }
}
