package lib.passport.core.interflow.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

/**
 * Codes a token for its trip between two apps: the bytes are mixed with the request id that both
 * sides hold, so only the side that made the request reads it back.
 */
public class TokenCodec {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom random = new SecureRandom();

    public static long newRequestId() {
        return random.nextLong();
    }

    public static String encode(String value, long requestId) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(mix(value.getBytes(UTF8), requestId), Base64.NO_WRAP);
    }

    public static String decode(String value, long requestId) {
        if (value == null) {
            return null;
        }
        try {
            return new String(mix(Base64.decode(value, Base64.NO_WRAP), requestId), UTF8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] mix(byte[] bytes, long requestId) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) (bytes[i] ^ (requestId >>> ((i % 8) * 8)));
        }
        return out;
    }
}
