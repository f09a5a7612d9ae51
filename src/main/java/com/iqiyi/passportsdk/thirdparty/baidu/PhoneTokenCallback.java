/*
 * Handles the token-authorization response for phone binding. Both the access token and the phone
 * are required. When present, they go with the bundle to the client's bindBaiduPhone. Otherwise,
 * or on a transport error, state 101 goes to the binder's stored callback.
 */
package com.iqiyi.passportsdk.thirdparty.baidu;

import android.os.Bundle;

import org.json.JSONObject;

import passport.http.HttpCallback;
import auth.util.LogBuffer;
import passport.api2.PassportSdk;
import app.passport.settings.StringUtils;

class PhoneTokenCallback
    implements HttpCallback<JSONObject>
{
    final BaiduPassportBinder binder;
    final Bundle bundle;

    PhoneTokenCallback(BaiduPassportBinder baiduPassportBinder, Bundle bundle)
    {
        binder = baiduPassportBinder;
        this.bundle = bundle;
    }

    public void onError(Object obj)
    {
        LogBuffer.logFormat("BaiduPassportBinder-->", "onFailed,o:%s", new Object[] {
            String.valueOf(obj)
        });
        binder.failureCallback.onFailure(101);
    }

    public void onSuccess(JSONObject jsonobject)
    {
        LogBuffer.logFormat("BaiduPassportBinder-->", "json:%s", new Object[] {
            jsonobject.toString()
        });
        String s = jsonobject.optString("access_token");
        String s1 = jsonobject.optString("phone");
        // A missing token or phone is routed through onError, so it is logged and reported as 101,
        // the same as a transport error.
        if (StringUtils.isEmpty(s) || StringUtils.isEmpty(s1))
        {
            onError("null");
            return;
        } else
        {
            PassportSdk.getSettings().getClient().bindBaiduPhone(s, s1, bundle, binder.failureCallback);
            return;
        }
    }
}
