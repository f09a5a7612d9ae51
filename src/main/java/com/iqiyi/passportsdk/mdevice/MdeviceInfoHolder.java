/*
 * Process-wide singleton that holds the latest device info models and the callbacks for the
 * main-device and login flows, so separate callers can share them. The instance is created once,
 * on the first getInstance call, through class initialization of the nested holder. The fields are
 * plain and unsynchronized. Each stays null until its setter runs.
 */
package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.login.AuthorizationResponseParser;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

public class MdeviceInfoHolder {
    private MdeviceCallback callback;
    /**
     * Only stored and returned here; nothing in this class invokes it.
     */
    private AuthorizationResponseParser.AuthorizationResult loginCallback;

    private MdeviceInfo mdeviceInfo;
    /**
     * Read by MdeviceUtils.isProtectEnabled and isLockEnabled, which both report false while it is
     * null.
     */
    private MdeviceInfoNew mdeviceInfoNew;

    private MdeviceInfoHolder() {
    }

    public static MdeviceInfoHolder getInstance() {
        return MdeviceInfoHolder.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static MdeviceInfoHolder instance = new MdeviceInfoHolder();
    }

    public void setLoginCallback(AuthorizationResponseParser.AuthorizationResult loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setCallback(MdeviceCallback callback) {
        this.callback = callback;
    }

    public void setMdeviceInfo(MdeviceInfo mdeviceInfo) {
        this.mdeviceInfo = mdeviceInfo;
    }

    public void setMdeviceInfoNew(MdeviceInfoNew mdeviceInfoNew) {
        this.mdeviceInfoNew = mdeviceInfoNew;
    }

    public MdeviceCallback getCallback() {
        return callback;
    }

    public MdeviceInfo getMdeviceInfo() {
        return mdeviceInfo;
    }

    public MdeviceInfoNew getMdeviceInfoNew() {
        return mdeviceInfoNew;
    }

    public AuthorizationResponseParser.AuthorizationResult getLoginCallback() {
        return loginCallback;
    }
}
