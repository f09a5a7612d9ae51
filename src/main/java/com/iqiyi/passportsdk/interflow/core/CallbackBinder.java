/*
 * Binder used on both ends of the interflow callback channel. Built with a connection, a remote
 * binder and a request id, it lives in the client: on transact code 20 or 24 it passes the parcel
 * to a CallbackHandler, tells the remote to unregister it with code 21, and unbinds the service,
 * so each instance serves one result. Built with a proxy binder, it sits in the dispatcher's list
 * and forwards every transact to that binder.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.passport.settings.ExceptionLogger;
import passport.api2.PassportSdk;
import lib.passport.core.interflow.listener.SignResultListener;
import lib.passport.core.interflow.listener.TokenListener;

public class CallbackBinder extends Binder implements IInterface {

    private CallbackHandler handler = new CallbackHandler();    //事件监听对象
    private ServiceConnection connection;                       //用于绑定父进程服务对象的连接
    private IBinder remote;                                     //父进程的binder
    private long requestId;                                     //请求id，token解码时使用
    private IBinder proxyBinder;                                //代理service绑定直接使用的binder

    public CallbackBinder(ServiceConnection connection, IBinder remote, long requestId) {
        this.connection = connection;
        this.remote = remote;
        this.requestId = requestId;
    }

    public CallbackBinder(IBinder proxyBinder) {
        this.proxyBinder = proxyBinder;
    }
    //通知远端注销当前回调
    private void notifyUnregister() {
        Parcel data = Parcel.obtain();
        // The service reads this binder back in unregisterCallback to find the registered entry.
        data.writeStrongBinder(this);
        try {
            // One-way, so the client does not wait for the service, and no reply parcel is needed.
            remote.transact(21, data, null, Binder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            ExceptionLogger.logError("InterflowCallback", e);
        } finally {
            data.recycle();
        }
    }

    public void setListener(TokenListener listener) {
        handler.setListener(listener);
    }

    public void setSignListener(SignResultListener listener) {
        handler.setSignListener(listener);
    }

    @Override
    public IBinder asBinder() {
        // RemoteCallbackList keys its entries by this binder, so a fresh wrapper around the same
        // proxy binder can unregister an earlier one.
        return proxyBinder;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (proxyBinder != null) {
            return proxyBinder.transact(code, data, reply, flags);
        }
        switch (code) {
            case 20:
                handler.sendToken(data, this.requestId);
                break;
            case 24:
                handler.handleResult(data);
                break;
            default:
                break;
        }
        notifyUnregister();//通知远端注销
        PassportSdk.getContext().unbindService(connection);//解绑服务
        return true;
    }
}
