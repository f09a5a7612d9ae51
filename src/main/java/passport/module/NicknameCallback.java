package passport.module;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.icommunication.Callback;

import passport.api2.PassportSdk;
import passport.http.HttpCallback;

/**
 * The reply to a nickname change: "success" stores the new name in the signed-in user's info
 * and reports "", anything else fails with the text of the reply.
 */
class NicknameCallback implements HttpCallback<String> {
    final PassportModule2 module;
    final Callback<String> callback;
    final String userName;

    NicknameCallback(PassportModule2 module, Callback<String> callback, String userName) {
        this.module = module;
        this.callback = callback;
        this.userName = userName;
    }

    @Override
    public void onSuccess(String result) {
        if ("success".equals(result)) {
            UserInfo userInfo = PassportSdk.getUserInfoCopy();
            if (userInfo.getLoginResponse() != null) {
                userInfo.getLoginResponse().uname = userName;
                PassportSdk.updateUserInfo(userInfo);
            }
            PassportModule2.notifySuccess(callback, "");
        } else {
            PassportModule2.notifyFailure(callback, result);
        }
    }

    @Override
    public void onError(Object error) {
        PassportModule2.notifyFailure(callback, error);
    }
}
