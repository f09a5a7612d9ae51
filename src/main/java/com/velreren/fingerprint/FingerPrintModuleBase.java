/*
 * Routes ModuleBean requests by action number once the bean's flags match the module id. Sends run
 * action 104 through fetchDeviceId, and reads return the value for action 101, 102, 103 or 105
 * from getters that FingerPrintModule implements. A bean that fails the id check or carries
 * another action yields null or does nothing. Both entry points log exceptions and swallow them
 * unless LogUtils.isDebug() is true.
 */
package com.velreren.fingerprint;

import org.velreren.video.module.api.ModuleProxy;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

/**
 * 提供两个模块的公共方法
 */
public abstract class FingerPrintModuleBase extends BaseCommunication<ModuleBean> implements ModuleProxy {

    private <V> void dispatchAction(ModuleBean bean, Callback<V> callback) {
        switch (bean.getAction()) {
            case 104:
                LogUtils.d("fingerprintModule", "doAction# action=", bean.getAction());
                fetchDeviceId((Callback) callback);
                break;
        }
    }

    private Object resolveData(ModuleBean bean) {
        switch (bean.getAction()) {
            case 101:
                LogUtils.d("fingerprintModule", "getData# action=", bean.getAction());
                return getSessionAccount();
            case 102:
                LogUtils.d("fingerprintModule", "getData# action=", bean.getAction());
                return getAuthCookie();
            case 103:
                LogUtils.d("fingerprintModule", "getData# action=", bean.getAction());
                return getDeviceId();
            case 105:
                LogUtils.d("fingerprintModule", "getData# action=", bean.getAction());
                return getExtraJson();
        }
        return null;
    }

    protected boolean isOwnModule(ModuleBean bean) {
        if (bean == null) {
            return false;
        }
        // 指纹模块 id
        return bean.getFlags() == 46137344;
    }

    @Override
    public <V> void sendDataToModule(ModuleBean bean, Callback<V> callback) {
        try {
            if (isOwnModule(bean)) {
                dispatchAction(bean, callback);
            }
        } catch (Exception e) {
            LogUtils.e("fingerprintModule", "sendDataToModule# error=", e);
            if (LogUtils.isDebug()) {
                throw e;
            }
        } finally {
            // Recycling also runs for beans of other modules and after errors, so callers must not
            // touch a bean after passing it in.
            ModuleBean.recycle(bean);
        }
    }

    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        try {
            if (!isOwnModule(bean)) {
                return null;
            }
            // The cast is unchecked, so the caller's V must match the value type of the action.
            return (V) resolveData(bean);
        } catch (Exception e) {
            LogUtils.e("fingerprintModule", "getDataFromModule# error=", e);
            if (LogUtils.isDebug()) throw e;
        } finally {
            ModuleBean.recycle(bean);
        }
        return null;
    }

    @Override
    public String getModuleName() {
        return "fingerprint";
    }
}
