/*
 * Holds process-wide pingback state: the default business key "default" that getBizKey returns,
 * and an optional checker that init asks to initialize.
 */
package org.velreren.android.pingback;

import org.velreren.android.pingback.log.PingbackLog;

public class PingbackGlobal {

    private static PingbackChecker checker;

    private PingbackGlobal() {
    }

    private static String defaultBizKey = "default";

    private static volatile boolean initialized;
    /**
     * Returns at once while no checker is set; otherwise it reads the initialized flag under the
     * class lock before calling checker.initialize.
     */
    public static void init() {
        if (checker == null) {
            // 暂不具备初始化条件，略过
            return;
        }
        if (!initialized) {
            boolean needInit;
            synchronized (PingbackGlobal.class) {
                needInit = !initialized;
            }
            if (needInit) {
                PingbackLog.info("PingbackManager", "Initializing with checker.");
                checker.initialize();
            }
        }
    }

    public static String getBizKey() {
        return defaultBizKey;
    }
}
