package auth.util;

import android.text.TextUtils;

public class EmailMasker {
    public static String maskEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            // Input with no "@" uses the whole string as the prefix. For example, "abcd" gives
            // "a**d@".
            String prefix = email.split("@")[0];
            int len = prefix.length();
            StringBuilder name;
            if (len == 2) {
                name = new StringBuilder(prefix.substring(0, 1));
                name.append("*");
                name.append("@");
                return name.append(email.split("@").length > 1 ? email.split("@")[1] : "").toString();
            } else if (len > 2) {
                name = new StringBuilder(prefix.substring(0, 1));
                for (int i = 0; i < len - 2; i++) {
                    name.append("*");
                }

                name.append(prefix.substring(len - 1, len - 0));
                name.append("@");
                return name.append(email.split("@").length > 1 ? email.split("@")[1] : "").toString();
            }
        }
        // Null, empty, and one-character prefixes come back unchanged.
        return email;
    }
}
