/*
 * Submits the profile fields it was built with and saves them locally only when the reply code is
 * A00000. Code A00006 yields a fixed message about an invalid nickname or signature. Other codes
 * yield msg if the key exists, or null.
 */
package org.velreren.android.video.ui.account.extraapi;

import auth.util.JsonUtil;
import auth.util.StringUtils;

import org.json.JSONObject;

import passport.http.HttpCallback;

final class NickModifyCallback implements HttpCallback<JSONObject> {
    /**
     * Must be non-null; no path checks it.
     */
    final HttpCallback callback;
    final String nickname;
    final String gender;
    final String birthday;
    final String province;
    final String city;
    final String selfIntro;

    NickModifyCallback(HttpCallback callback, String nickname, String gender, String birthday, String province, String city, String selfIntro) {
        this.callback = callback;
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
        this.province = province;
        this.city = city;
        this.selfIntro = selfIntro;
    }

    @Override
    public void onError(Object error) {
        callback.onError(error);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        String code = JsonUtil.getStringOrEmpty(obj, "code");

        switch (code) {
            case "A00000":
                callback.onSuccess("success");
                // Runs after the listener, so if onSuccess throws, the local save is skipped.
                StringUtils.saveInfo(nickname, gender, birthday, province, city, selfIntro);
                break;
            case "A00006":
                callback.onError("输入的昵称或个性签名不合法");
                break;
            default:
                // A present but empty msg is still forwarded as the error text.
                if (obj.has("msg")) {
                    callback.onError(JsonUtil.getStringOrEmpty(obj, "msg"));
                } else {
                    callback.onError(null);
                }
        }
    }
}
