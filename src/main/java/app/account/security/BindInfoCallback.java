/*
 * HTTP callback that copies the fetched bind type onto the current user's login response, so later
 * reads of the login response see the new value.
 */
package app.account.security;

import com.iqiyi.passportsdk.model.UserBindInfo;
import passport.http.HttpCallback;
import passport.api2.PassportSdk;

class BindInfoCallback implements HttpCallback<UserBindInfo> {
    private final AccountSettingsFragment host;

    BindInfoCallback(AccountSettingsFragment host) {this.host = host;}

    @Override public void onSuccess(UserBindInfo data) {
        // This writes the shared login response in place; nothing here refreshes any view.
        PassportSdk.getCurrentUserInfo().getLoginResponse().bindType = data.bindType;
    }

    /**
     * On failure the previously stored bindType stays as it was.
     */
    @Override public void onError(Object o) {
        // do nothing
    }
}
