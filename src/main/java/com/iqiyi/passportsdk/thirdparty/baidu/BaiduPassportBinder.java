/*
 * Runs Baidu account and phone binding on top of the current passport session. A lazily created
 * singleton initializes the Baidu client once. bind, bindByBundle and bindWithUid check the login
 * state first; each then either reports state 100 or starts an auth flow or request. The callback
 * objects for those flows later read contextRef and failureCallback from this instance. bind and
 * bindByBundle overwrite failureCallback, so only the latest caller hears later results, including
 * those routed through handleResult.
 */
package com.iqiyi.passportsdk.thirdparty.baidu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import auth.util.LogBuffer;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginHelper;

import java.lang.ref.WeakReference;

import org.velreren.video.module.icommunication.Callback;

import passport.api2.PassportSdk;

public class BaiduPassportBinder
{
    private static BaiduPassportBinder instance = null;
    /**
     * Held weakly so that a stored Activity context can still be collected; BindTokenCallback
     * passes the reference on without unwrapping it.
     */
    WeakReference<Context> contextRef;
    FailureCallback failureCallback;

    private BaiduPassportBinder()
    {
        PassportSdk.getSettings().getClient().initBaidu();
    }

    public static FailureCallback adapt(Callback callback)
    {
        return new FailureCallbackAdapter(callback);
    }

    public static synchronized BaiduPassportBinder getInstance()
    {
        if (instance == null)
            instance = new BaiduPassportBinder();
        return instance;
    }

    public void bind(Context context, Bundle bundle, FailureCallback failurecallback)
    {
        UserInfo userinfo = PassportSdk.getCurrentUserInfo();
        // Binding needs a non-empty authCookie from the current login response; without one, state
        // 100 is reported and nothing is stored on the instance.
        if (userinfo.getLoginResponse() == null || TextUtils.isEmpty(userinfo.getLoginResponse().authCookie))
        {
            failurecallback.onFailure(100);
            return;
        } else
        {
            contextRef = new WeakReference<>(context);
            failureCallback = failurecallback;
            ThirdpartyLoginHelper.startAuthWithCallback(new BindTokenCallback(this, bundle));
            return;
        }
    }

    public void bindByBundle(Bundle bundle, FailureCallback failurecallback)
    {
        if (!PassportSdk.isLoggedIn())
        {
            LogBuffer.logInfo("BaiduPassportBinder-->", "FailureState.QIYILOGIN");
            failurecallback.onFailure(100);
            return;
        } else
        {
            failureCallback = failurecallback;
            LogBuffer.logFormat("BaiduPassportBinder-->", "bundle:%s", new Object[] {
                String.valueOf(bundle)
            });
            ThirdpartyLoginHelper.startAuthWithCallback(new PhoneTokenCallback(this, bundle));
            return;
        }
    }

    public void bindWithUid(String s, Context context, FailureCallback failurecallback)
    {
        UserInfo userinfo = PassportSdk.getCurrentUserInfo();
        // An empty s falls back to the current login's authCookie. For example, s = "" with a
        // stored cookie sends that cookie. If there is no login response, s1 stays empty and state
        // 100 is reported.
        String s1 = s;
        if (TextUtils.isEmpty(s))
        {
            s1 = s;
            if (userinfo.getLoginResponse() != null)
                s1 = userinfo.getLoginResponse().authCookie;
        }
        if (TextUtils.isEmpty(s1))
        {
            failurecallback.onFailure(100);
            return;
        } else
        {
            PassportSdk.sendRequest(s1, new BaiduBindCallback(this, context, failurecallback));
            return;
        }
    }

    /**
     * Maps a result (j) for request codes 2016 and 2015. A j of -1 passes the stored callback to
     * onBaiduAuthorized. A j of 0 reports 103 or 105, and any other j reports 104 or 106. Other
     * request codes and a null callback do nothing. Example: i = 2015, j = 3 reports 106.
     */
    public void handleResult(int i, int j)
    {
        FailureCallback callback = failureCallback;
        if (callback == null)
            return;
        int k;
        if (i == 2016)
        {
            if (j == -1)
            {
                PassportSdk.getSettings().getClient().onBaiduAuthorized(failureCallback);
                return;
            }
            k = j == 0 ? 103 : 104;
        } else
        {
            if (i != 2015)
                return;
            if (j == -1)
            {
                PassportSdk.getSettings().getClient().onBaiduAuthorized(failureCallback);
                return;
            }
            k = j == 0 ? 105 : 106;
        }
        callback.onFailure(k);
    }
}
