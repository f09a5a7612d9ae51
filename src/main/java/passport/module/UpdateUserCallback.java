/*
 * Handles the HTTP result of a user update for PassportModule2. On success it clears the local
 * icon-hidden flag and stores the tag as deviceId on the UserInfo from getUserInfoCopy. It then
 * writes that object back through updateUserInfo and reports success with "". On error it sets the
 * login type from the token and forwards the error.
 */
package passport.module;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.settings.PassportPrefs;
import org.velreren.video.module.icommunication.Callback;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;

class UpdateUserCallback implements HttpCallback<Void> {

    final PassportModule2 host;

    final String tag;

    final Callback callback;

    final String token;

    UpdateUserCallback(PassportModule2 host, String tag, Callback callback, String token) {
        super();
        this.host = host;
        this.tag = tag;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void onError(Object error) {
        LoginSession.getInstance().setLoginType(this.token);
        PassportModule2.notifyFailure(this.callback, error);
    }

    @Override
    public void onSuccess(Void data) {
        PassportPrefs.setIconHiddenLocal(false);
        UserInfo userInfo = PassportSdk.getUserInfoCopy();
        // The tag, not the token, is written as deviceId; the token is used only by onError.
        userInfo.getLoginResponse().deviceId = this.tag;
        PassportSdk.updateUserInfo(userInfo);
        PassportModule2.notifySuccess(this.callback, "");
    }
}
