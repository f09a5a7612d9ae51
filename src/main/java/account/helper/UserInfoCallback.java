/*
 * Handles the reply of a user-info update. On code A00000 it writes userId into the avatar field
 * of the SDK user info, saves it with updateUserInfo and reports success; otherwise it passes code
 * and msg to onError.
 */
package account.helper;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import passport.api2.PassportSdk;
import passport.http.HttpCallback;

class UserInfoCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;
    final String userId;
    final LoginCallback listener;

    UserInfoCallback(LoginHelper handler, String userId, LoginCallback listener) {
        this.handler = handler;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onError(Object requestTag) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        // opt returns the raw value, so only a String A00000 counts as success here.
        if ("A00000".equals(response.opt("code"))) {
            UserInfo info = PassportSdk.getUserInfoCopy();
            info.getLoginResponse().avatar = userId;
            PassportSdk.updateUserInfo(info);

            // 回调
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onError(response.optString("code"), response.optString("msg"));
            }
        }
    }
}
