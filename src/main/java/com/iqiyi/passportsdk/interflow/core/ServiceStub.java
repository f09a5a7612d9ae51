/*
 * Binder returned by InterflowService that routes each transact code to a dispatcher method: 17
 * version, 18 login info, 19 and 23 register a token or sign callback, 21 unregister, 22 user
 * info. Unknown codes return false.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.os.Binder;
import android.os.Parcel;

import app.passport.settings.DebugLog;
import lib.passport.core.interflow.util.InterflowSecurity;

/**
 * 互通服务的binder，按transact code分发请求
 */
class ServiceStub extends Binder {
    final InterflowService service;

    ServiceStub(InterflowService service) {
        this.service = service;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        DebugLog.logFormat("InterflowService", "onTransact:%s", code);

        // check request
        if (!InterflowSecurity.isCallerAllowed(service)) {
            // A caller that fails the check may still use code 23, which looks up its package and
            // has its signature checked; every other code is refused with false.
            if (code != 23) {
                return false;
            }
        }

        // process request
        switch (code) {
            case 17:
                service.dispatcher.writeVersion(data, reply);
                return true;
            case 18:
                service.dispatcher.fillLoginInfo(data, reply);
                return true;
            case 19://sdk请求token
                service.dispatcher.registerCallback(data);
                return true;
            case 21://sdk每次获取token完毕
                // Sent by CallbackBinder.notifyUnregister as a one-way call after a client has
                // received its result.
                service.dispatcher.unregisterCallback(data);
                return true;
            case 22:
                service.dispatcher.writeUserInfo(data, reply);
                return true;
            case 23:
                String packageName = InterflowSecurity.getCallerPackage(service);//sdk进行游戏签名验签
                service.dispatcher.registerCallbackWithMessage(data, packageName);
                return true;
            default:
                return false;
        }
    }
}
