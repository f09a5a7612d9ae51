package com.iqiyi.passportsdk.bean;

import org.json.JSONObject;

/**
 * The server's switches for the phone sign-in ways: phone login, password login and fast
 * (one-tap) login are on until the switch file turns them off ("0"); a forced way ("1") is offered
 * even where the device check fails.
 */
public class LoginSwitches {
    static boolean phoneLoginOn = true;
    static boolean passwordLoginOn = true;
    static boolean passwordLoginForced;
    static boolean fastLoginOn = true;
    static boolean fastLoginForced;

    /** Reads the entry's "phone", "pwd", "pwd_force", "fast" and "fast_force"; a missing key keeps its value. */
    public static void applyConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        phoneLoginOn = !"0".equals(config.optString("phone", phoneLoginOn ? "1" : "0"));
        passwordLoginOn = !"0".equals(config.optString("pwd", passwordLoginOn ? "1" : "0"));
        passwordLoginForced = "1".equals(config.optString("pwd_force", passwordLoginForced ? "1" : "0"));
        fastLoginOn = !"0".equals(config.optString("fast", fastLoginOn ? "1" : "0"));
        fastLoginForced = "1".equals(config.optString("fast_force", fastLoginForced ? "1" : "0"));
    }

    public static boolean isPhoneLoginOn() {
        return phoneLoginOn;
    }

    public static boolean isPasswordLoginOn() {
        return passwordLoginOn;
    }

    public static boolean isPasswordLoginForced() {
        return passwordLoginForced;
    }

    public static boolean isFastLoginOn() {
        return fastLoginOn;
    }

    public static boolean isFastLoginForced() {
        return fastLoginForced;
    }
}
