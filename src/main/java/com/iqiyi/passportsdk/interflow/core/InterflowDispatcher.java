/*
 * Holds the service-side state of interflow: a RemoteCallbackList of client binders, each wrapped
 * in a forwarding CallbackBinder. ServiceStub calls the public methods on binder threads. The
 * synchronous queries write straight into the reply, while token and sign requests register the
 * caller's binder and post message 1 or 2 to this main-looper handler. handleMessage then asks
 * InterflowManager for a token or a signature check, and TokenCallback or GameSignCallback sends
 * the result through broadcast to every registered binder.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.passport.settings.DebugLog;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import lib.passport.core.interflow.InterflowManager;
import lib.passport.core.interflow.util.AccountSettingHelper;
import lib.passport.core.interflow.util.InterflowSecurity;
import lib.passport.core.interflow.util.TokenCodec;

/**
 * 基于broadcast结果分发的dispatcher，仅在互通apk的进程启动
 */
public class InterflowDispatcher extends Handler {
    public static final String KEY_INTERFLOW_OBJ = "KEY_INTERFLOW_OBJ";//KEY_INTERFLOW对象key
    public static final String KEY_INTERFLOW_VERSION = "KEY_INTERFLOW_VERSION";//协议版本key
    public static final String KEY_INTERFLOW_REQUEST_ID = "KEY_INTERFLOW_REQUEST_ID";//请求的唯一键，token解码用
    public static final String KEY_INFO_ISLOGIN = "KEY_INFO_ISLOGIN";//用户是否登录key
    public static final String KEY_INFO_UID = "KEY_INFO_UID";//用户id
    public static final String KEY_INFO_UNAME = "KEY_INFO_UNAME";//用户昵称
    public static final String KEY_INFO_UICON = "KEY_INFO_UICON";//用户头像地址
    private static final int CODE_REQUEST_TOKEN = 1;//需要服务器请求返回token
    private static final int CODE_AUTHORIZE_GAME = 2;//需要服务器请求返回授权结果
    static final int CODE_TOKEN = 20;//token结果
    static final int CODE_ERROR = 24;//游戏签名结果
    static final int CODE_SUCCESS = 200;//游戏签名成功
    /**
     * Entries are added in registerCallback or registerCallbackWithMessage and removed by
     * unregisterCallback or release.
     */
    private RemoteCallbackList<CallbackBinder> callbacks = new RemoteCallbackList<>();//发送binder接口至其他进程的工具。

    public InterflowDispatcher() {
        super(Looper.getMainLooper());
    }

    void broadcast(int code, Parcel data) {
        // beginBroadcast must be paired with finishBroadcast, and the list allows only one
        // broadcast at a time.
        int size = callbacks.beginBroadcast();
        for (int i = 0; i < size; i++) {
            // Calls the wrapper's transact, which forwards to the client binder; a failing client
            // is logged and the loop goes on to the others.
            try {
                //按code回调各进程的binder
                callbacks.getBroadcastItem(i).transact(code, data, null, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    private void requestToken(Message message) {
        // The request id was boxed as a Long by registerCallback.
        long requestId = (long) message.obj;//请求的唯一标识
        //发送处理与回调至TokenCallback上来，由TokenCallback发送broadcast
        InterflowManager.requestToken(new TokenCallback(this, requestId));
    }

    public void release() {
        if (callbacks != null) {//注销所有的绑定的binder
            // kill unregisters every callback and stops the list from accepting new ones.
            callbacks.kill();
        }
    }

    public void registerCallback(Parcel data) {
        // The bundle is read before the binder, so the client must write them in that order.
        Bundle bundle = data.readBundle(InterflowObj.class.getClassLoader());
        long requestId = bundle.getLong(KEY_INTERFLOW_REQUEST_ID);
        IBinder binder = data.readStrongBinder();
        CallbackBinder callback = new CallbackBinder(binder);
        callbacks.register(callback);
        // The token request runs later on the main thread in handleMessage, after this binder call
        // has returned.
        Message.obtain(this, 1, requestId).sendToTarget();
    }

    public void fillLoginInfo(Parcel data, Parcel reply) {
        Bundle bundle = data.readBundle(InterflowObj.class.getClassLoader());
        long requestId = bundle.getLong(KEY_INTERFLOW_REQUEST_ID);
        InterflowObj obj = new InterflowObj();
        obj.isIqiyiLogin = PassportSdk.isLoggedIn();
        // The value is encoded with the caller's request id before it leaves the process.
        obj.iqiyiLoginName = TokenCodec.encode(UserInfoHelper.getAvatarUrl(), requestId);
        Bundle result = new Bundle();
        // 4 is the protocol version, the same value writeVersion returns.
        result.putInt(KEY_INTERFLOW_VERSION, 4);
        result.putParcelable(KEY_INTERFLOW_OBJ, obj);
        reply.writeBundle(result);
    }

    public void registerCallbackWithMessage(Parcel data, String packageName) {
        IBinder binder = data.readStrongBinder();
        CallbackBinder callback = new CallbackBinder(binder);
        callbacks.register(callback);
        // The package name comes from ServiceStub, which resolves the caller itself instead of
        // reading it from the parcel.
        Message.obtain(this, 2, packageName).sendToTarget();
    }

    public void unregisterCallback(Parcel data) {
        IBinder binder = data.readStrongBinder();
        // The new wrapper matches the registered one because RemoteCallbackList compares asBinder,
        // which returns the wrapped binder.
        CallbackBinder callback = new CallbackBinder(binder);
        callbacks.unregister(callback);
    }

    public void writeUserInfo(Parcel data, Parcel reply) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_INFO_ISLOGIN, PassportSdk.isLoggedIn());
        bundle.putString(KEY_INFO_UID, UserInfoHelper.getPreferenceSuffix());
        bundle.putString(KEY_INFO_UNAME, UserInfoHelper.getAvatarUrl());
        bundle.putString(KEY_INFO_UICON, UserInfoHelper.getLoginName());
        reply.writeBundle(bundle);
    }

    public void writeVersion(Parcel data, Parcel reply) {
        reply.writeInt(4);
    }

    private void authorizeGame(Message message) {
        String packageName = (String) message.obj;
        String sign = AccountSettingHelper.getSignature(PassportSdk.getContext(), packageName);//获取相应pkg的签名
        // Only a package already authorized with this signature skips the server check and gets
        // code 200 at once.
        if (InterflowSecurity.isAuthorized(packageName, sign)) {//仅在成功会result200
            DebugLog.log("registerGameSign", "isAuthorized");
            //验签成功，则直接使用broadcast发送验签通过消息
            Parcel parcel = Parcel.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("code", CODE_SUCCESS);
            parcel.writeBundle(bundle);
            try {
                broadcast(CODE_ERROR, parcel);
            } finally {
                parcel.recycle();
            }
            return;
        }
        // Otherwise the server check runs, and GameSignCallback broadcasts its result.
        InterflowManager.authorize(packageName, sign, //sdk请求验签，并回调验签结果
                new GameSignCallback(this, packageName, sign));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CODE_REQUEST_TOKEN:
                requestToken(msg);//请求服务器派发token。
                break;
            case CODE_AUTHORIZE_GAME:
                authorizeGame(msg);//请求服务器派发验签
                break;
            default:
                break;
        }
    }
}
