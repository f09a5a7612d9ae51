/*
 * Turns the outcome of a login request into the next Baidu binding step. An error or failure
 * reports state 100 to the saved FailureCallback. Success calls BaiduPassportBinder.bind again
 * with the saved context and no bundle.
 */
package com.iqiyi.passportsdk.thirdparty.baidu;

import android.content.Context;

import account.helper.LoginCallback;

class BaiduBindCallback implements LoginCallback
{
    final BaiduPassportBinder binder;
    final Context context;
    final FailureCallback callback;

    BaiduBindCallback(BaiduPassportBinder baiduPassportBinder, Context context, FailureCallback failureCallback)
    {
        binder = baiduPassportBinder;
        this.context = context;
        callback = failureCallback;
    }

    public void onError(String s, String s1)
    {
        callback.onFailure(100);
    }

    public void onFailure()
    {
        callback.onFailure(100);
    }

    public void onSuccess()
    {
        binder.bind(context, null, callback);
    }
}
