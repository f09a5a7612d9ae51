/*
 * Runnable that completes a launch-state query string and sends it. It appends pu (the preference
 * suffix when logged in, otherwise empty) and stime, passes the text to the settings sender, and
 * then stores the send time in shared preferences.
 */
package app.passport.settings;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.api.cache.CacheAccessor;

final class LaunchStateReporter implements Runnable {

    final StringBuilder params;

    LaunchStateReporter(StringBuilder params) {
        super();
        this.params = params;
    }

    @Override
    public void run() {
        String suffix = "";
        if (PassportSdk.isLoggedIn()) {
            suffix = UserInfoHelper.getPreferenceSuffix();
        }

        // The caller's builder is changed in place, so each run appends another pu and stime pair
        // to the same text.
        params
                .append("&pu=").append(suffix)
                .append("&stime=").append(System.currentTimeMillis());


        String paramName = String.valueOf(params);
        PassportSdk.getSettings().send(paramName);
        CacheAccessor.putLong("sendLaunchState_last_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");

    }
}
