/*
 * Observer that closes the settings activity when a user-info change leaves the SDK logged out.
 * Other changes are ignored.
 */
package app.account.security;

import com.iqiyi.passportsdk.model.UserInfo;
import org.velreren.video.module.userinfo.UserInfoObserver;
import passport.api2.PassportSdk;

class UserInfoChangeListener extends UserInfoObserver {
    private final AccountSettingsFragment host;

    UserInfoChangeListener(AccountSettingsFragment host) {this.host = host;}

    @Override protected void handleUserInfoChanged(UserInfo oldInfo, UserInfo newInfo) {
        // Only the login state is checked; the old and new UserInfo values are not compared.
        if (!PassportSdk.isLoggedIn()) {
            host.activity.finish();
        }
    }
}
