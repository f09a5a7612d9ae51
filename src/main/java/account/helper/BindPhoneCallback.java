/*
 * Handles the reply to the direct phone-bind request, and every reply first has its code and msg
 * recorded against direct_bind_phone.action. Code A00000 reads data.authcookie and takes one of
 * two paths. It either updates the logged-in user's info (avatar from userId, education "3", the
 * cookie if non-empty) and reports success, or calls PassportSdk.sendRequest with the cookie,
 * true, the phone number and the listener. Other codes call listener.onError and send a
 * login-failed pingback. Transport errors call onFailure and report the request tag.
 */
package account.helper;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import app.passport.settings.StringUtils;
import auth.util.JsonUtil;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;

class BindPhoneCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;
    final String userId;
    final LoginCallback listener;
    final String phoneNumber;

    BindPhoneCallback(LoginHelper handler, String userId, LoginCallback listener, String phoneNumber) {
        this.handler = handler;
        this.userId = userId;
        this.listener = listener;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onError(Object requestTag) {
        if (listener != null) {
            listener.onFailure();
        }
        // Runs even with a null listener, so each transport failure is reported.
        PingbackErrorReporter.reportErrorWithPage("", requestTag, "direct_bind_phone.action");
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = JsonUtil.getStringOrEmpty(response, "code");
        String msg = JsonUtil.getStringOrEmpty(response, "msg");
        PingbackInfo.getInstance().recordStatus(code, msg, "direct_bind_phone.action");

        if ("A00000".equals(code)) {
            JSONObject data = response.optJSONObject("data");
            String authCookie = null;
            if (data != null) {
                authCookie = data.optString("authcookie");
            }

            // 已登录
            if (PassportSdk.isLoggedIn()) {
                UserInfo info = PassportSdk.getUserInfoCopy();
                info.getLoginResponse().avatar = userId;
                info.getLoginResponse().education = "3";
                // An empty or missing cookie leaves the stored cookieQencry unchanged.
                if (!StringUtils.isEmpty(authCookie)) {
                    info.getLoginResponse().cookieQencry = authCookie;
                }
                PassportSdk.updateUserInfo(info);

                // callback on success
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                // login action
                PassportSdk.sendRequest(authCookie, true, phoneNumber, listener);
            }
        } else {
            if (listener != null) {
                listener.onError(code, msg);
            }
            PingbackSender.sendLoginFailed("");
        }
    }
}
