package passport.lib.api.util;

import passport.api.cache.CacheAccessor;

/**
 * A switch kept per user: the key carries the user id, so each account on the device has its own.
 */
public class UserSwitchPrefs {

    public static void setSwitch(String userId, boolean enabled) {
        CacheAccessor.putBoolean("USER_SWITCH_" + userId, enabled, "default_sharePreference");
    }
}
