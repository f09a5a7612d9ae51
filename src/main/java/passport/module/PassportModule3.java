/*
 * Routes passport requests that arrive through the module-communication interface to login and
 * account operations. PassportExBean instances are handled here, and every other bean goes to
 * PassportModule4. Reads go from fetchData to dispatchGetData, which returns a value. Actions go
 * through sendData: a few action codes are first forwarded to the "passport_extra" module, and the
 * rest run in dispatchAction. Both local paths act only when the bean's flags match, and they
 * recycle the bean in a finally block after dispatch returns. Results come back as return values
 * for reads, and through the caller's Callback for actions, often wrapped in small listener
 * classes.
 */
package passport.module;

import android.app.Activity;
import android.content.Context;

import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.PassportExBean;

import java.util.TreeMap;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ModuleManager;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginManager;
import passport.api.cache.AuthDialogLauncher;
import app.login.ui.ModuleInitializer;
import passport.module.data.ParamsStore;
import lib.passport.core.interflow.util.AccountSettingHelper;
import auth.util.LogBuffer;

public class PassportModule3 extends PassportModule4 {
    /**
     * The holder idiom builds the single instance lazily on the first getExtraModule call. The JVM
     * initialises the holder class once, so concurrent first callers all get the same object.
     */
    private static class InstanceHolder {
        private static PassportModule3 instance = new PassportModule3();
    }

    private PassportModule3() {
    }

    public static PassportModule3 getExtraModule() {
        return InstanceHolder.instance;
    }

    /**
     * The callback is wrapped in a ResultCallback listener tied to this module. forceLogin is true
     * for action 202 and false for action 263, so those two codes share this path and differ only
     * in this flag.
     */
    private void checkLogin(boolean forceLogin, Callback callback) {
        LoginManager.getInstance().checkInsecureAccount(forceLogin, new ResultCallback(this, callback));
    }

    // Only beans addressed to this module id are handled here
    private boolean isSpecialFlag(PassportExBean bean) {
        // This is exact equality, not a bit test, so a bean whose flags hold any other value is
        // refused. A null bean is refused too.
        return bean != null && bean.getFlags() == 8388608;
    }

    /**
     * Maps a read action code to a getter and returns its result unchanged. Some getters take
     * their input from the bean's active flag or its extras2 bundle. Unknown codes return null,
     * and fetchData passes that null on as "no data".
     */
    private Object dispatchGetData(PassportExBean bean) {
        switch (bean.getAction()) {
            case 100:
                return isLogin();

            case 101:
                return getCurrentUserInfo();

            // Codes 102 and 105 both return getAuthCookie(), and codes 101 and 227 both return
            // getCurrentUserInfo(). Callers may use either code of a pair.
            case 102:
                return getAuthCookie();

            case 103:
                return getUserId();

            case 104:
                return getUserName();

            case 105:
                return getAuthCookie();

            case 106:
                return getAvatarUrl();

            case 107:
                return getBalanceInfo();

            case 108:
                return getBackContent();

            case 109:
                return getRegistrationId();

            case 110:
                return getPpsCode();

            case 111:
                return getHuaweiId();

            case 112:
                return getLoginCheck();

            case 113:
                return getAndroidId();

            case 114:
                return getRawDataFromTv();

            case 115:
                return getHuaweiAuthCode();

            case 116:
                return getLinkedTvDevice();

            case 117:
                return getVerificationMobileName();

            case 118:
                return getHuaweiAccount();

            case 119:
                return getMyDeviceList();

            case 120:
                return doOpenInterflow(bean.active);

            case 121:
                return isLoginByFinger(bean.active);

            case 122:
                return isNeedVerifyPhoneStatus();

            case 123:
                return getXiaomiId();

            case 124:
                return getInterflowMsg();

            // extras2 is read without a null check here and in case 128, unlike several action
            // cases. A caller must supply the bundle with the expected key.
            case 125:
                return getEncryptedSdkToken(bean.extras2.getString("action"));

            case 126:
                return getHuaweiHtk();

            case 127:
                return getVersion();

            case 128:
                return getInfoByUrl(bean.extras2.getString("url"));

            case 129:
                return getUserInfo();

            case 130:
                return getActionInfo();

            case 131:
                return getSmid();

            case 132:
                return getNickName();

            case 133:
                return getNewImeiKey();

            case 232:
                return getOppoId();

            case 233:
                return getUuid();

            case 227:
                return getCurrentUserInfo();

            case 228:
                return getRentVipRenew();

            case 229:
                return getEncodedAndroidId();

            case 230:
                return getDfp();

            case 231:
                return getServerTimeDiff();

            case 241:
                return getLoginResult();

            case 242:
                return getBossStatus();

            case 243:
                return getUserPhone();

            case 244:
                return getRentVipFromQ();

            case 245:
                return isSmallAppLogin();

            case 246:
                return getMac();

            case 247:
                return getHuaweiToken();

            case 250:
                return getFusionProperty();

            case 251:
                return getAutoRenewContractId();

            case 252:
                return isLoginExcludeBoss();

            case 253:
                return getToken();

            case 254:
                return getAccountInfo();

            case 255:
                return isAutoRenew();

            case 256:
                return getProductId();

            case 257:
                return getSignVipName();

            case 258:
                return getAudioInfo();

            case 302:
                return isOpenInterflow();

            case 308:
                return getUserExpiredAccount();

            case 309:
                return isLoginByLocalAuthentication();

            case 239:
                return getStatusInfo();

            case 314:
                return getSessionInfo();

            // Codes 1200 and 1211 pass the bean's active flag to the state getters.
            case 1200:
                return getStateFor(bean.active);

            case 1211:
                return getExtraStateFor(bean.active);

            default:
                return null;
        }
    }

    /**
     * Runs an asynchronous action chosen by the bean's action code. Many cases hand the callback
     * on or wrap it. Cases that take no callback, such as logout, cache clearing or preparing,
     * never call it, so a caller must not wait on them. Only unknown codes fail the callback here.
     */
    private <V> void dispatchAction(PassportExBean bean, Callback<V> callback) {
        switch (bean.getAction()) {
            case 200:
            case 204:
                login(bean.account, callback);
                break;

            case 201:
                // The bean's active flag is inverted before it reaches logout. A bean with active
                // true logs out with false.
                PassportSdk.logout(!bean.active);
                break;

            case 202:
                checkLogin(true, callback);
                break;

            case 203:
                doCheckLogin(callback);
                break;

            case 205:
                getEmailCodeByEmail(callback);
                break;

            case 206:
                checkLoginByUsername(bean.uid, callback);
                break;

            case 207:
                // This re-login uses the stored user id and passes null instead of the caller's
                // callback, so the caller gets no result for action 207.
                login(UserInfoHelper.getUserId(), null);
                break;

            case 208:
                requestUserInfo(callback);
                break;

            case 209:
                loginByAccessToken(bean.account, callback);
                break;

            case 210:
                loginByCmccToken();
                break;

            case 211:
                getMobileRegVcodeByToken(bean.extras2, callback);
                break;

            case 212:
                loginByPassword(bean.account, callback);
                break;

            case 213:
                localLoginByFinger();
                break;

            case 214:
                sendActivationEmail(bean.context, callback);
                break;

            case 215:
                passportLogout(callback);
                break;

            case 216:
                if (bean.extras2 != null) {
                    getH5LoginToken(bean.extras2.getString("token"), callback);
                }
                break;

            case 217:
                if (bean.extras2 != null) {
                    checkDefinition(bean.extras2.getString("token"), callback);
                }
                break;

            case 219:
                if (bean.extras2 != null) {
                    addVerificationMobile(bean.extras2.getInt("resultCode"), callback);
                }
                break;

            case 220:
                loginFromBack(callback);
                break;

            case 221:
                refreshInterflowData();
                break;

            case 222:
                openInterflow(bean.active, callback);
                break;

            case 223:
                checkPpsCodeByPureMobile();
                break;

            case 224:
                LoginService.getInstance().clearLoginInfo();
                break;

            case 225:
                queryInterflowLoginStatus(callback);
                break;

            case 226:
                GuideReLoginActivity.show(bean.context,
                        bean.extras2.getString("msg"), bean.extras2.getString("code"));
                break;

            case 234:
                getVerificationCodeByUpdatePassword(callback);
                break;

            case 235:
                getVerificationMobile(callback);
                break;

            case 236:
                setFusionProperty(bean.extras2, callback);
                break;

            case 237:
                if (bean.extras2 != null) {
                    sendOauthToken(bean.extras2.getString("token"), callback);
                }
                break;

            case 238:
                sendBack(callback);
                break;

            case 240:
                // The serialized "treemap" extra is cast straight to TreeMap. Any other serialized
                // type in that slot would throw ClassCastException.
                ParamsStore.save((TreeMap) bean.extras2.getSerializable("treemap"));
                break;

            case 259:
                requestState(callback);
                break;

            case 261:
                unregisterLoginReceiver();
                break;

            case 262: {
                // The context is cast before the null check. A null context ends the action early,
                // and the finally block in sendData still recycles the bean.
                Activity activity = (Activity) bean.context;
                if (activity == null) {
                    return;
                }
                PassportSdk.registerLogoutReceiver(activity);
                break;
            }

            case 263:
                checkLogin(false, callback);
                break;

            case 264:
                checkVerificationMobilePhone(callback);
                break;

            case 265:
                Context context = bean.context;
                // The instanceof test skips the update when the context is null or not an
                // Activity, instead of throwing as cases 262 and 310 would.
                if (context instanceof Activity) {
                    updateAlipayStatus((Activity) context);
                }
                break;

            case 266:
                modifyFingerPayPassword(bean, callback);
                break;

            case 267:
                resetFingerPayPassword(bean.context, callback);
                break;

            case 268:
                enableFingerprintPay(bean.context);
                break;

            case 269:
                forgetFingerPayPassword(bean.context, callback);
                break;

            case 270:
                syncInfoForBaiduSDK(bean);
                break;
            case 271:
                getLoginInfoFromBaiduSDK(bean, callback);
                break;
            case 2202:
                // This installs a wrapper around the caller's callback as the session-wide login
                // callback. It fires on a later login, not during this call.
                LoginSession.getInstance().setLoginCallback(new SuccessOnlyCallback(this, callback));
                break;
            case 2201:
                doRegister(callback);
                break;
            case 2620:
                PassportSdk.unregisterLogoutReceiver();
                break;
            case 1318:
                resetState();
                break;
            case 300:
                applyData(bean.tag);
                break;
            case 301:
                prepare();
                break;
            case 304:
                setUserPhone(bean.account);
                break;

            case 305:
                if (bean.extras2 != null) {
                    setVerifyStatus(bean.extras2.getInt("verify_status"));
                }
                break;

            case 306:
                AccountSettingHelper.setOpenInterflow(true);
                break;

            case 307:
                showBalanceWindow();
                break;

            case 303:
                logoutForRenew();
                break;

            case 310:
                InterflowActivity.startInterflow((Activity) bean.context);
                break;

            case 311:
                checkInterflowToken(bean.context, callback);
                break;
            case 312:
                // The bean carries a ready-made HTTP request, which is executed as is by the core
                // API. No callback is involved.
                PassportSdk.getCoreApi().execute(bean.httpRequest);
                break;
            case 315:
                printLog(bean.extras2.getString("log"));
                break;
            case 316:
                logToFile(bean.extras2.getString("uri"), bean.extras2.getString("fc"),
                        bean.extras2.getString("sc"), bean.extras2.getString("ec"),
                        bean.extras2.getString("emsg"));
                break;
            case 317:
                enableSmsRegister(bean.account);
                break;
            case 318:
                new AuthDialogLauncher(bean.context);
                break;

            default:
                // Unknown action codes fail a non-null callback with null, the same way sendData
                // answers beans not meant for this module.
                if (callback != null) {
                    callback.onFail(null);
                }
        }
    }

    private void getLoginInfoFromBaiduSDK(PassportExBean bean, Callback callback) {
        // The start time is logged in milliseconds so that it can be compared with later log lines
        // for this request.
        LogBuffer.logFormat("PassportModuleV2-->", "getLoginInfoFromBaiduSDK, start time is : ", System.currentTimeMillis());

        // The bean goes to the settings' action hub with code 1. The result comes back through a
        // LoginInfoCallback that wraps the caller's callback.
        PassportSdk.getSettings().getActions()
                .sendBean(1, bean, new LoginInfoCallback(this, callback));
    }

    private void syncInfoForBaiduSDK(PassportExBean bean) {
        LogBuffer.logFormat("PassportModuleV2-->", "syncInfoForBaiduSDK, time is : ", System.currentTimeMillis());

        // Code 2 is sent with a null callback, so nothing reports back to the caller on this path.
        PassportSdk.getSettings().getActions()
                .sendBean(2, bean, null);
    }

    // Some actions are served by the "passport_extra" module instead of this one
    private <V> boolean routeToExtraModule(PassportExBean bean, Callback<V> callback) {
        // This runs before the flag check in sendData. Codes 218, 2180 and 313 are forwarded
        // whatever the bean's flags are, and this method does not recycle those beans.
        switch (bean.getAction()) {
            case 218:
            case 2180:
                ModuleManager.getInstance().getModule("passport_extra", false)
                        .sendDataToModule(bean, callback);
                return true;

            case 313:
                ICommunication module = ModuleManager.getInstance().getModule("passport_extra", true);
                // When getModule returns null, the full passport API and the login module are set
                // up in this process from the bean's context, config, lifecycle callback and auth
                // cookie. In that case the callback is never called.
                if (module == null) {
                    // No extra module registered: initialise in this process
                    PassportFullApi.init(bean.context, bean.passportConfig,
                            bean.lifecycleCallback, bean.authCookie);
                    ModuleInitializer.initialize();
                } else {
                    module.sendDataToModule(bean, callback);
                }
                return true;
        }

        return false;
    }

    /**
     * The unchecked cast to V means a caller asking for the wrong type gets a ClassCastException
     * at its own assignment, not here.
     */
    public <V> V fetchData(PassportExBean bean) {
        try {
            if (!isSpecialFlag(bean)) {
                return null;
            }
            return (V) dispatchGetData(bean);
        } finally {
            // The bean is recycled after dispatch has read its fields, including beans that were
            // refused. Callers must not use the bean after this call returns.
            PassportExBean.recycle(bean);
        }
    }

    /**
     * The order is: forward to the extra module, then check the flags, then dispatch locally. Only
     * the local part is wrapped in try/finally for recycling.
     */
    public <V> void sendData(PassportExBean bean, Callback<V> callback) {
        if (routeToExtraModule(bean, callback)) {
            return;
        }

        try {
            if (isSpecialFlag(bean)) {
                dispatchAction(bean, callback);
                // The return inside try still runs the finally block, so a dispatched bean is
                // recycled once dispatchAction returns. Work that dispatchAction hands off must
                // copy any bean fields it needs before then.
                return;
            }
            // A bean not addressed here fails the callback if one was given.
            if (callback != null) {
                callback.onFail(null);
            }
        } finally {
            PassportExBean.recycle(bean);
        }
    }

    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        // Only PassportExBean reads take the local path. Any other bean type is answered entirely
        // by PassportModule4.
        if (bean instanceof PassportExBean) {
            return fetchData((PassportExBean) bean);
        }
        return super.getDataFromModule(bean);
    }

    @Override
    public <V> void sendDataToModule(ModuleBean bean, Callback<V> callback) {
        // sendData fully handles a PassportExBean, including refused ones, so the superclass never
        // sees it.
        if (bean instanceof PassportExBean) {
            sendData((PassportExBean) bean, callback);
            return;
        }
        super.sendDataToModule(bean, callback);
    }

    @Override
    public String getModuleName() {
        return "passport";
    }
}
