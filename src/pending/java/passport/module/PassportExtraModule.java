package passport.module;

import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.video.module.api.passport.PassportCallbackApi;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

/**
 * passport_extra 模块通信入口，按 ModuleBean 的 action 分发调用
 */
public abstract class PassportExtraModule extends BaseCommunication<ModuleBean> implements PassportCallbackApi {
    private static final String TAG = "passport_extraModule";

    @Override
    public String getModuleName() {
        return "passport_extra";
    }

    /**
     * Only non-null beans carrying exactly this flag value are handled. Both entry points ignore
     * every other bean.
     */
    protected boolean isPassportBean(ModuleBean bean) {
        return bean != null && bean.getFlags() == 180355072;
    }

    /**
     * The bean is recycled in finally on every path, including the early return and a thrown
     * exception, so callers must not use it after this call. In debug builds the exception is
     * rethrown after logging. In release builds it is only logged and swallowed.
     */
    @Override
    public <V> void sendDataToModule(ModuleBean bean, Callback<V> callback) {
        try {
            if (!isPassportBean(bean)) {
                return;
            }
            dispatchAction(bean, callback);
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
            if (LogUtils.isDebug()) {
                throw e;
            }
        } finally {
            ModuleBean.recycle(bean);
        }
    }

    /**
     * 根据bean的action信息来分发函数
     */
    private <V> void dispatchAction(ModuleBean bean, Callback<V> callback) {
        // Each case reads its arguments from extras "arg0" to "arg5" and casts them. A wrong type
        // throws, and sendDataToModule handles it. Unknown actions hit default, and the callback
        // is never invoked.
        switch (bean.getAction()) {
            case 286: {
                PassportExBean passportBean = (PassportExBean) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", passportBean);
                uploadExBean(passportBean, (Callback) callback);
            }
            break;
            case 266: {
                PassportExBean passportBean = (PassportExBean) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", passportBean);
                deleteExBean(passportBean, (Callback) callback);
            }
            break;
            case 212: {
                String name = (String) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", name);
                fetchByName(name, (Callback) callback);
            }
            break;
            case 219: {
                // This is an unboxing cast, so a null or non-Integer "arg0" throws here instead of
                // yielding a default.
                int index = (int) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", index);
                requestWithIndex(index, (Callback) callback);
            }
            break;
            case 225: {
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                fetchTotal((Callback) callback);
            }
            break;
            case 275: {
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                fetchAsync((Callback) callback);
            }
            break;
            case 206: {
                String key = (String) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", key);
                fetchBeanByKey(key, (Callback) callback);
            }
            break;
            case 236: {
                Bundle bundle = (Bundle) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", bundle);
                loadBundle(bundle, (Callback) callback);
            }
            break;
            case 211: {
                Bundle bundle = (Bundle) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", bundle);
                parseBundleSync(bundle, (Callback) callback);
            }
            break;
            case 221: {
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                // This action takes no callback, so the caller is never notified.
                resetAll();
            }
            break;
            case 217: {
                String json = (String) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", json);
                fetchOption(json, (Callback) callback);
            }
            break;
            case 288: {
                String name = (String) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", name);
                fetchDetail(name, (Callback) callback);
            }
            break;
            case 400: {
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                fetchRecord((Callback) callback);
            }
            break;
            case 238: {
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                fetchOptions((Callback) callback);
            }
            break;
            case 237: {
                String json = (String) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", json);
                sendRecord(json, (Callback) callback);
            }
            break;
            case 216: {
                String json = (String) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", json);
                sendNotice(json, (Callback) callback);
            }
            break;
            case 287: {
                String value = (String) bean.getExtra("arg0");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", value);
                deleteAccount(value, (Callback) callback);
            }
            break;
            case 425: {
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                fetchStatusJson((Callback) callback);
            }
            break;
            case 299: {
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                fetchNotice((Callback) callback);
            }
            break;
            case 416: {
                // Arguments are positional, and the sender must put arg0 to arg5 in exactly this
                // order.
                String url = (String) bean.getExtra("arg0");
                String domain = (String) bean.getExtra("arg1");
                String authCookie = (String) bean.getExtra("arg2");
                String agentType = (String) bean.getExtra("arg3");
                String agentVersion = (String) bean.getExtra("arg4");
                String passportRequest = (String) bean.getExtra("arg5");
                LogUtils.d(TAG, "doAction# action=", bean.getAction()
                        , ", arg0=", url
                        , ", arg1=", domain
                        , ", arg2=", authCookie
                        , ", arg3=", agentType
                        , ", arg4=", agentVersion
                        , ", arg5=", passportRequest);
                submitForm(url, domain, authCookie, agentType, agentVersion, passportRequest, (Callback) callback);
            }
            break;
            case 424: {
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                fetchSettings((Callback) callback);
            }
            break;
            case 423: {
                LogUtils.d(TAG, "doAction# action=", bean.getAction());
                fetchResult((Callback) callback);
            }
            break;
            default:
                break;
        }
    }

    /**
     * This is the synchronous counterpart of sendDataToModule. It returns null for a foreign bean,
     * an unknown action, or any exception outside debug, so null does not mean false. Because the
     * cast is unchecked, a caller expecting the wrong type fails at its own assignment, not here.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        try {
            if (!isPassportBean(bean)) {
                return null;
            }
            return (V) getDataForAction(bean);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            if (LogUtils.isDebug()) {
                throw e;
            }
            return null;
        } finally {
            ModuleBean.recycle(bean);
        }
    }

    /**
     * Each result is returned as an Object. Only action 125 reads an argument.
     */
    private Object getDataForAction(ModuleBean bean) {
        switch (bean.getAction()) {
            case 125: {
                String json = (String) bean.getExtra("arg0");
                LogUtils.d(TAG, "getData# action=", bean.getAction()
                        , ", arg0=", json);
                return isValidToken(json);
            }
            case 417: {
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return isSyncing();
            }
            case 418: {
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return isOpen();
            }
            case 419: {
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return isAccountValid();
            }
            case 420: {
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return isSafeMode();
            }
            case 421: {
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return isCaptchaPassed();
            }
            case 422: {
                LogUtils.d(TAG, "getData# action=", bean.getAction());
                return isReadOnly();
            }
            default:
                break;
        }
        return null;
    }
}
