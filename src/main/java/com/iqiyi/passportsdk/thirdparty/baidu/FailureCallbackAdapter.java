/*
 * Adapts a communication-module Callback to FailureCallback, logging each state before forwarding
 * it.
 */
package com.iqiyi.passportsdk.thirdparty.baidu;

import auth.util.LogBuffer;

import org.velreren.video.module.icommunication.Callback;

final class FailureCallbackAdapter
    implements FailureCallback
{
    final Callback callback;

    FailureCallbackAdapter(Callback callback1)
    {
        callback = callback1;
    }

    /**
     * There is no success path here; every state passed in reaches the wrapped callback's onFail.
     */
    public void onFailure(int state)
    {
        LogBuffer.logFormat("BaiduPassportBinder-->", "onFailure,state:%s", new Object[] {
            Integer.valueOf(state)
        });
        callback.onFail(state);
    }
}
