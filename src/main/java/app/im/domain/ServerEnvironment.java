/*
 * Chooses server hosts by environment. init stores the context and turns sandbox on only when the
 * app's package is in the allowed list. Until then, and for every other package, each host getter
 * returns its production host. With sandbox on, each getter reads the environment name from prefs
 * on every call and maps it to an EnvType, where a missing or unknown name means PRODUCTION.
 */
package app.im.domain;

import android.content.Context;

import im.util.ImLog;
import im.util.ImPrefs;

import java.util.Arrays;

/**
 * 该类专门存放环境问题（用于切换沙盒环境）
 */
public class ServerEnvironment {

    private static Context appContext;
    private static final String[] allowedPackages = {
        "com.iqiyi.imapp",
        "com.iqiyi.pushdemo",
        "com.stzs.im",
        "com.iqiyi.kepler",
    };
    private static boolean sandbox = false;

    public enum EnvType {
        PRODUCTION,
        QUALITY_ASSURANCE,
        DEVELOPMENT;

        /**
         * valueOf throws for null and for unknown names, and both cases fall back to PRODUCTION.
         */
        public static EnvType fromString(String s) {
            try {
                return valueOf(s);
            }
            catch (Exception e) {
                // 正式环境
                return PRODUCTION;
            }
        }
    }

    /**
     * Reads prefs on each call, so a changed setting applies to the next host lookup.
     */
    public static EnvType getEnvType() {
        String envType = ImPrefs.getEnvironment(appContext);
        ImLog.logDebug("EnvironmentHelper get: " + envType);
        return EnvType.fromString(envType);
    }

    public static void init(Context context) {
        appContext = context;
        try {
            // A failure while checking the package leaves sandbox at its previous value.
            sandbox = isAllowedPackage(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * In sandbox, only QUALITY_ASSURANCE gets its own host; DEVELOPMENT gets the production host.
     */
    public static String getApiHost() {
        if (sandbox) {
            switch (getEnvType()) {
                case QUALITY_ASSURANCE:
                    return "sandbox-im-api.example";
            }
        }
        return "im-api.example";
    }

    public static boolean isAllowedPackage(Context context) {
        return Arrays.asList(allowedPackages).contains(context.getPackageName());
    }

    public static String getHistoryHost() {
        if (sandbox) {
            switch (getEnvType()) {
                case QUALITY_ASSURANCE:
                    return "sandbox-im-hist.example";
            }
        }
        return "im-hist.example";
    }

    public static String getHotchatHost() {
        if (sandbox) {
            switch (getEnvType()) {
                case QUALITY_ASSURANCE:
                    return "sandbox.hotchat-im.example";
            }
        }
        return "hotchat-im.example";
    }

    /**
     * This is the one getter whose QUALITY_ASSURANCE and DEVELOPMENT hosts differ, and the
     * DEVELOPMENT host includes a port.
     */
    public static String getOpenExtHost() {
        if (sandbox) {
            switch (getEnvType()) {
                case QUALITY_ASSURANCE:
                    return "203.0.113.86";
                case DEVELOPMENT:
                    return "10.153.126.210:8080";
            }
        }
        return "im-open-ext.if.example";
    }

    /**
     * QUALITY_ASSURANCE and DEVELOPMENT share one host here.
     */
    public static String getOpenAtHost() {
        if (sandbox) {
            switch (getEnvType()) {
                case QUALITY_ASSURANCE:
                case DEVELOPMENT:
                    return "10.153.136.175";
            }
        }
        return "im-open-at.if.example";
    }

    public static String getOpenHistHost() {
        if (sandbox) {
            switch (getEnvType()) {
                case QUALITY_ASSURANCE:
                case DEVELOPMENT:
                    return "10.153.137.97";
            }
        }
        return "im-open-hist.if.example";
    }
}
