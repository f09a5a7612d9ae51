/*
 * Handles the replace-phone response sent by MdeviceUtils.replacePhone2. On success it writes the
 * new phone into the user info. On P00913 it keeps the returned token and asks the listener to
 * retry. For any other code it forwards code and msg. Each branch checks for a null listener.
 */
package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import passport.api2.PassportSdk;
import account.helper.LoginHelper;
import account.helper.SecureLoginCallback;
import passport.http.HttpCallback;

final class ReplacePhoneCallback implements HttpCallback<JSONObject> {
    final String phone;
    final SecureLoginCallback listener;

    ReplacePhoneCallback(String phone, SecureLoginCallback listener) {
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    public void onError(Object exception) {
        // Network errors reach the listener only as onFailure, with no detail.
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(JSONObject object) {
        String code = object.optString("code");
        if ("A00000".equals(code)) {
            UserInfo userInfo = PassportSdk.getUserInfoCopy();
            // phone is the number the request was sent with, held since this callback was built.
            userInfo.getLoginResponse().phone = phone;
            PassportSdk.updateUserInfo(userInfo);
            if (listener != null) {
                listener.onSuccess();
            }
        } else if("P00913".equals(object.opt("code"))){
            JSONObject data = object.optJSONObject("data");
            if(data != null) {
                String token = data.optString("token");
                LoginHelper.getInstance().setOldPhone(token);
            }
            if (listener != null) {
                LoginSession.getInstance().setSmsCode("/apis/phone/replace_phone.action");
                listener.onRetry();
            }
        } else {
            if (listener != null) {
                listener.onError(object.optString("code"), object.optString("msg"));
            }
        }
    }
}
