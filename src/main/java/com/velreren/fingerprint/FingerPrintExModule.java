/*
 * Extends the fingerprint module so it also serves FingerPrintExBean requests, through a singleton
 * that a holder class builds lazily. Other bean types go to the superclass handlers. An ex bean is
 * served only when its flags match the module id. A missing context is filled from DeviceIdentity,
 * and then the action number picks either a value to return (101 to 105) or work to start (106).
 * AppContextHolder.context is overwritten with the app context on every ex data read and on every
 * send.
 */
package com.velreren.fingerprint;

import app.identity.DeviceIdentity;

import com.velreren.fingerprint.common.log.FingerPrintLogger;
import com.velreren.fingerprint.utils.FingerPrintCache;
import com.velreren.fingerprint.utils.FingerPrintUtils;

import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

public class FingerPrintExModule extends FingerPrintModule {

    private static final String TAG = "e";

    private FingerPrintExModule() {
    }

    public static FingerPrintExModule getInstance() {
        return ExModuleHolder.instance;
    }


    private static class ExModuleHolder {
        static FingerPrintExModule instance = new FingerPrintExModule();
    }

    /**
     * Only action 106 starts work, uploading the error log for the bean's context; any other
     * action is ignored.
     */
    private <V> void dispatchExAction(FingerPrintExBean bean, Callback<V> callback) {
        switch (bean.getAction()) {
            case 106:
                FingerPrintUtils.uploadErrorLog(bean.context);
                break;
        }
    }

    private Object resolveExData(FingerPrintExBean bean) {
        AppContextHolder.context = DeviceIdentity.getAppContext();

        switch (bean.getAction()) {
            case 101:
                // Actions 101 to 103 reuse the inherited getters, which read DeviceIdentity's
                // context rather than bean.context.
                return getSessionAccount();
            case 102:
                return getAuthCookie();
            case 103:
                return getDeviceId();
            case 104:
                // When nothing is cached, getDfp starts a background request and returns an empty
                // string at once. That returned value, empty or not, is still passed to saveDfp,
                // and the listener gets the network result later through ExResultCallback.
                String dfp = FingerPrintManager.getInstance().getDfp(bean.context, new ExResultCallback(this, bean));
                FingerPrintCache.saveDfp(bean.context, dfp);
                return dfp;
            case 105:
                return FingerPrintManager.getInstance().buildDfpPayload(bean.context);
        }
        // Unknown actions return null here, and so does 106, which only the send path handles.
        return null;
    }

    private boolean isOwnExModule(FingerPrintExBean bean) {
        if (bean == null) {
            return false;
        }
        int module = bean.getFlags();
        // The flags are logged before the comparison, so each non-null ex bean leaves a log line
        // whether or not it matches.
        FingerPrintLogger.log(TAG, "checkActionModule module id : ", module);
        // 指纹模块 id
        return module == 46137344;
    }

    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        if (bean instanceof FingerPrintExBean) {
            FingerPrintExBean exBean = (FingerPrintExBean) bean;
            if (!isOwnExModule(exBean)) {
                return null;
            }
            if (exBean.context == null) {
                exBean.context = DeviceIdentity.getAppContext();
            }
            // The cast is unchecked. Callers must ask for String on actions 101 to 104 and
            // JSONObject on 105, or a ClassCastException surfaces at the call site.
            return (V) resolveExData(exBean);
        } else {
            // Plain beans take the base path, which checks the flags, catches errors and recycles
            // the bean.
            return super.getDataFromModule(bean);
        }
    }

    @Override
    public void sendDataToModule(ModuleBean bean) {
        AppContextHolder.context = DeviceIdentity.getAppContext();
        if (bean instanceof FingerPrintExBean) {
            FingerPrintExBean exBean = (FingerPrintExBean) bean;
            // Uses the base flag check, which makes the same id comparison as isOwnExModule but
            // without the log line.
            if (!isOwnModule(bean)) {
                return;
            }
            if (exBean.context == null) {
                exBean.context = DeviceIdentity.getAppContext();
            }
            dispatchExAction(exBean, null);
        } else {
            super.sendDataToModule(bean);
        }
    }

    @Override
    public String getModuleName() {
        return "fingerprint";
    }
}
