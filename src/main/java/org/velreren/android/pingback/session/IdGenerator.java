/*
 * Builds random base-36 identifier strings from a random twelve-digit number and the current time.
 */
package org.velreren.android.pingback.session;

import java.util.ArrayList;

public class IdGenerator {
    private static final ArrayList<String> defaults = new ArrayList<>(2);

    static {
        defaults.add("02:00:00:00:00:00");
        defaults.add("0");
    }

    private static volatile String cachedId = null;
    private static volatile String cachedToken = null;
    private static volatile String cachedKey = null;
    private static volatile String cachedSeed = null;

    private IdGenerator() {
        // inaccessable
    }

    public static String generateId() {
        // rand lies in [100000000000, 999999999999). Because 36^7 < 10^11 and 10^12 < 36^8, rand
        // in base 36 always has exactly eight digits, and that becomes the fixed-length suffix
        // after base36(rand + now).
        long rand = (long) (Math.random() * (999999999999L - 100000000000L) + 100000000000L);
        long now = System.currentTimeMillis();
        String decRand = Long.toString(rand, 36);
        String decSum = Long.toString((rand + now), 36);
        return (decSum + decRand).toLowerCase();
    }
}
