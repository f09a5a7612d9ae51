/*
 * Maps the module getters onto FingerPrintManager, and each one passes DeviceIdentity's
 * application context. The session account is the dfp from memory or either stored copy, and the
 * auth cookie is the dfp from memory or the backup copy only. The device id is the dim string, and
 * the extra JSON is the signed payload. fetchDeviceId starts a network request when nothing is
 * cached.
 */
package com.velreren.fingerprint;

import app.identity.DeviceIdentity;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public class FingerPrintModule extends FingerPrintModuleBase {

    private static final FingerPrintModule INSTANCE = new FingerPrintModule();

    /** The "fingerprint" module that the passport registers. */
    public static FingerPrintModule getInstance() {
        return INSTANCE;
    }

    @Override
    public JSONObject getExtraJson() {
        return FingerPrintManager.getInstance().buildDfpPayload(DeviceIdentity.getAppContext());
    }

    @Override
    public String getAuthCookie() {
        return FingerPrintManager.getInstance().getCachedDfpOnly(DeviceIdentity.getAppContext());
    }

    @Override
    public String getDeviceId() {
        return FingerPrintManager.getInstance().getDeviceInfo(DeviceIdentity.getAppContext());
    }

    @Override
    public void fetchDeviceId(Callback callback) {
        FingerPrintManager.getInstance().getDfp(DeviceIdentity.getAppContext(), new ModuleCallback(this, callback));
    }

    @Override
    public String getSessionAccount() {
        return FingerPrintManager.getInstance().getCachedDfp(DeviceIdentity.getAppContext());
    }
}
