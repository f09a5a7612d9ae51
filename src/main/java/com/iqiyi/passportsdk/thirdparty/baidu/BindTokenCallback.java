/*
 * Handles the token-authorization response for bind. An error reports state 101. Success passes
 * the access token, the current uid and the phone, with the bundle, context reference and
 * callback, to the client's bindBaiduAccount.
 */
package com.iqiyi.passportsdk.thirdparty.baidu;

import android.os.Bundle;

import org.json.JSONObject;

import passport.http.HttpCallback;
import passport.api2.PassportSdk;

class BindTokenCallback
    implements HttpCallback<JSONObject>
{
    final BaiduPassportBinder binder;
    final Bundle bundle;

    BindTokenCallback(BaiduPassportBinder baiduPassportBinder, Bundle bundle)
    {
        binder = baiduPassportBinder;
        this.bundle = bundle;
    }

    public void onError(Object obj)
    {
        binder.failureCallback.onFailure(101);
    }

    public void onSuccess(JSONObject jsonobject)
    {
        String s = jsonobject.optString("access_token");
        String s2 = PassportSdk.getCurrentUserInfo().getLoginResponse().getUid();
        String s1 = jsonobject.optString("phone");
        String s3 = s;
        // optString can return the text "null" for a JSON null, so that value becomes an empty
        // string here, and likewise for the phone below.
        if ("null".equals(s))
            s3 = "";
        String s4 = s1;
        if ("null".equals(s1))
            s4 = "";
        PassportSdk.getSettings().getClient().bindBaiduAccount(s3, s2, s4, bundle, binder.contextRef, binder.failureCallback);
    }
}
