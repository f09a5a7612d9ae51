/*
 * Implements extra passport operations behind a generic Callback, mostly by forwarding to
 * ExtraApiClient, AuthorizationHelper, BaiduPassportBinder or the mdevice APIs, with the callback
 * wrapped in small adapter classes that also receive this module. A few flows hold their own
 * logic. fetchDetail and checkUserAndLogin compare the requested identity fields with the
 * logged-in user before calling the server. uploadExBean gates the lite-account page by a freeze
 * interval kept in PassportPreferences. The WeChat code flows either register a one-shot local
 * broadcast receiver or ask the settings' WeChat handler for a code. Several boolean queries only
 * read PassportPrefs flags.
 */
package passport.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.login.AuthorizationHelper;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.MdeviceInfoHolder;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.baidu.BaiduPassportBinder;

import java.lang.ref.SoftReference;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

import passport.api2.PassportSdk;
import passport.http.HttpCallback;
import passport.api2.UserInfoHelper;
import app.passport.settings.PassportPrefs;
import app.passport.settings.StringUtils;
import passport.res.StringRes;
import passport.module.interflow.InterflowHelper;
import auth.util.LogBuffer;
import auth.util.PassportPreferences;
import auth.util.ToastUtils;
import app.keyboard.CaptchaUtils;
import account.profile.edit.SelfInfoRouter;
import account.editinfo.AvatarUploader;

public class PassportModule2 extends PassportExtraModule {

    @Override
    public void fetchDetail(String userName, final Callback<String> callback) {
        //空userName 直接返回失败
        if (StringUtils.isEmpty(userName)) {
            notifyFailure(callback, "userName is null");
            return;
        }
        //userName 与当前用户userName相同=直接返回成功
        String currentUName = PassportFullApi.getCurrentUser().getLoginResponse().uname;
        if (userName.equals(currentUName)) {
            notifySuccess(callback, "");
            LogBuffer.logInfo("passportModule", "userName is equal with the User");
            return;
        }
        // Only a differing name reaches the server; NicknameCallback receives the module, the
        // caller's callback and the new name.
        ExtraApiClient.updateNicknameOnly(userName, new NicknameCallback(this, callback, userName));
    }

    /**
     * These static null-guarded helpers let the module, the WeChat receiver and the anonymous
     * upload callbacks report outcomes without checking for a missing callback.
     */
    static void notifyFailure(final Callback<String> callback, final Object msg) {
        if (callback != null) {
            callback.onFail(msg);
        }
    }

    static void notifySuccess(final Callback<String> callback, final String msg) {
        if (callback != null) {
            callback.onSuccess(msg);
        }
    }

    @Override
    public void resetAll() {
        // The one-time code request runs only for a logged-in user on a non-Huawei device. The
        // else branch is taken both on Huawei devices and when nobody is logged in.
        if (PassportSdk.isLoggedIn() && !StringUtils.isHuaweiDevice()) {
            InterflowHelper.generateOpt(1, new FaceCheckHelper(this));
        } else {
            LogBuffer.logInfo("sendBaiduAtoken", "华为手机不调generate_opt接口");
        }
    }

    final void checkUserAndLogin(String passportId, String userName, Callback callback) {
        final UserInfo.LoginResponse response = PassportSdk.getCurrentUserInfo().getLoginResponse();
        // An empty argument counts as a match. passportId is compared with the login response's
        // gender field, and userName with uname.
        final boolean validPassport = StringUtils.isEmpty(passportId) || passportId.equals(response.gender);
        final boolean validUName = StringUtils.isEmpty(userName) || userName.equals(response.uname);
        // Both differ: loginByUserName, with ProfileRefreshCallback wrapping the callback. Both
        // match: immediate success with "". Only the name differs: fetchDetail. Only passportId
        // differs: loginByUserName with the plain callback. Example: passportId "a" against a
        // stored "b" with an empty userName gives validPassport false and validUName true, so the
        // last branch runs.
        if (!validPassport && !validUName) {
            loginByUserName(passportId, userName, new ProfileRefreshCallback(this, userName, callback));
        } else if (validPassport && validUName) {
            notifySuccess(callback, "");
        } else if (validPassport) {
            fetchDetail(userName, callback);
        } else {
            loginByUserName(passportId, userName, callback);
        }
    }

    @Override
    public void submitForm(String mobile, String authCode, String name, String phone, String extUid, String ext, Callback<String> callback) {
        // Forwarded unchanged; StringCallback carries the result back to the caller.
        ExtraApiClient.updateUserInfo(mobile, authCode, name, phone, extUid, ext, new StringCallback(this, callback));
    }

    @Override
    public void fetchByName(String userName, final Callback callback) {
        ExtraApiClient.importContacts2(userName, new StringCallback(this, callback));
    }

    final void loginByUserName(String passportId, String userName, Callback<String> callback) {
        // passportId goes to ExtraApiClient.resetIcon, and UpdateUserCallback keeps the id, the
        // callback and the user name for the response.
        ExtraApiClient.resetIcon(passportId, new UpdateUserCallback(this, passportId, callback, userName));
    }

    @Override
    public void uploadExBean(final PassportExBean exBean, final Callback<String> callback) {
        // extras2 must be non-null here. Bundle.getInt gives 0 for a missing key, which counts as
        // no freeze.
        int freezTime = exBean.extras2.getInt("psdk_key_freeze_time");
        // A negative freeze time answers P90 without reading or storing the completion time.
        if (freezTime < 0) {
            deliverSuccess(callback, "P90");
            return;
        }
        long currentTime = System.currentTimeMillis();
        long lastCompleteTime = PassportPreferences.getLastCompleteUserinfoTime();
        // The freeze time is in hours. With 24, the page may open only after more than
        // 24*60*60*1000 = 86,400,000 ms since the stored completion, and 0 allows it at once. The
        // 60L makes the product long, so a large hour count cannot overflow int.
        boolean canJumpLiteAccount = (freezTime <= 0) || (currentTime - lastCompleteTime > freezTime * 60L * 60 * 1000);
        if (!canJumpLiteAccount) {
            //更新时间距离现在小于设定间隔，不需要跳转独立页面
            deliverSuccess(callback, "P91");
            return;
        }
        // When enabled, the caller first gets P92. The time is then stored and SMS turned off
        // before the same callback goes on to openLiteAccount. Otherwise P93 is returned and
        // nothing is stored.
        if (SelfInfoRouter.isSelfInfoEnabled()) {
            deliverSuccess(callback, "P92");
            PassportPreferences.setLastCompleteUserinfoTime(currentTime);
            LoginSession.getInstance().setSmsEnabled(false);
            openLiteAccount(exBean, callback);
        } else {
            deliverSuccess(callback, "P93");
        }
    }

    @Override
    public void fetchAsync(final Callback<String> callback) {
        // The callback is parked in the shared MdeviceInfoHolder before the phone-account flow
        // starts, so the result has somewhere to go.
        MdeviceInfoHolder.getInstance().setCallback(new PhoneAccountResultCallback(this, callback));
        CaptchaUtils.startPhoneAccount(PassportSdk.getContext(), 43);
    }

    protected void showLoginPage(Callback callback) {
        // openLiteAccount calls this before launching the page, so the session's UI task is in
        // place first.
        LoginSession.getInstance().setUiTask(new LoginPageTask(this, callback));
    }

    @Override
    public boolean isReadOnly() {
        // The boolean queries here each return a PassportPrefs flag as mapped in this class;
        // isSafeMode combines two of them.
        return PassportPrefs.isIntroHidden();
    }

    @Override
    public boolean isSyncing() {
        return PassportPrefs.isIconHidden();
    }

    @Override
    public boolean isSafeMode() {
        // True when either the province or the city flag is set.
        return PassportPrefs.isProvinceHidden() || PassportPrefs.isCityHidden();
    }

    @Override
    public void parseBundleSync(Bundle bundle, Callback callback) {
        // The callback passes through BaiduPassportBinder.adapt before binding; fetchBeanByKey and
        // loadBundle use the same pattern.
        BaiduPassportBinder.getInstance().bindByBundle(bundle, BaiduPassportBinder.adapt(callback));
    }

    @Override
    public void fetchSettings(Callback<String> callback) {
        // fetchSettings and fetchOptions share getWxCodeTask and differ only in isLogin, which is
        // true here and false there.
        getWxCodeTask(callback, true);
    }

    @Override
    public boolean isOpen() {
        return PassportPrefs.isNickHidden();
    }

    @Override
    public void fetchTotal(final Callback callback) {
        // If cached device info with a currentDevice exists, its deviceId is returned at once;
        // otherwise ProgressTracker handles the fetch from MdeviceApiNew.
        if (MdeviceInfoHolder.getInstance().getMdeviceInfoNew() == null || MdeviceInfoHolder.getInstance().getMdeviceInfoNew().currentDevice == null) {
            MdeviceApiNew.getMdeviceInfo(new ProgressTracker(this, callback));
        } else {
            callback.onSuccess(MdeviceInfoHolder.getInstance().getMdeviceInfoNew().currentDevice.deviceId);
        }
    }

    protected void openLiteAccount(PassportExBean responseBean, Callback callback) {
        if (SelfInfoRouter.isSelfInfoEnabled()) {
            showLoginPage(callback);
            //跳转轻账户页时，传递 title、rpage、block、r_seat数据
            String title = "";
            String rpage = "";
            String block = "";
            String r_seat = "";
            // Each value stays "" when responseBean is null, but becomes null when extras2 is null
            // or lacks the key.
            if (responseBean != null) {
                title = responseBean.extras2 != null ? responseBean.extras2.getString("psdk_key_title") : null;
                rpage = responseBean.extras2 != null ? responseBean.extras2.getString("rpage") : null;
                block = responseBean.extras2 != null ? responseBean.extras2.getString("block") : null;
                r_seat = responseBean.extras2 != null ? responseBean.extras2.getString("rseat") : null;
            }
            LiteAccountActivity.launchWithPageInfo(PassportSdk.getContext(), title, 34, rpage, block, r_seat);
        } else {
            // With self-info off, the page is skipped and the callback gets success with null;
            // deleteExBean takes this same path.
            callback.onSuccess(null);
        }
    }

    @Override
    public void sendRecord(String token, Callback callback) {
        // Token checks go straight to AuthorizationHelper here, and likewise in sendNotice,
        // requestWithIndex and deleteAccount.
        AuthorizationHelper.checkScanAuthorization(token, callback);
    }

    @Override
    public void fetchRecord(final Callback<String> callback) {
        // fetchRecord and fetchNotice both register the WeChat receiver, with isLogin false here
        // and true there.
        registerWxReceiver(callback, false);
    }

    /**
     * The callback is held through a SoftReference, so it may be cleared before the broadcast
     * arrives. notifyFailure tolerates the resulting null, and loginWithCode receives it as is.
     */
    private class WxCodeReceiver extends BroadcastReceiver {
        SoftReference<Callback<String>> callbackRef;
        boolean isLogin;

        public WxCodeReceiver(Callback<String> callback, boolean login) {
            callbackRef = new SoftReference<>(callback);
            isLogin = login;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes each receiver handle just one broadcast.
            LocalBroadcastManager.getInstance(PassportSdk.getContext()).unregisterReceiver(this);
            String wxCode = null;
            if (intent != null) {
                wxCode = intent.getStringExtra("code");
            }
            // A missing intent or an empty code ends the flow: the auth error string is shown as a
            // toast and also sent as the failure.
            if (intent == null || StringUtils.isEmpty(wxCode)) {
                LogBuffer.logInfo("passportModule", "intent is null or wxCode is null");
                String errMsg = PassportSdk.getContext().getString(StringRes.psdk_auth_err);
                ToastUtils.showToast(PassportSdk.getContext(), errMsg);
                notifyFailure(callbackRef.get(), errMsg);
                return;
            }
            // Only the code is known here, so accessToken and openId go in empty, along with the
            // receiver's isLogin flag.
            loginWithCode(29, "", "", wxCode, isLogin, callbackRef.get());
        }
    }

    final void loginWithCode(int type, String accessToken, String openId, String code, final boolean isLogin, final Callback<String> callback) {
        // isLogin travels on in UserInfoCallback together with the caller's callback.
        ExtraApiClient.getThirdPartyExtInfo(type, accessToken, openId, code, new UserInfoCallback(this, callback, isLogin));
    }

    /**
     * Same null guard as notifySuccess but for a raw Callback; uploadExBean reports its P-codes
     * through it.
     */
    private static void deliverSuccess(Callback callback, String msg) {
        if (callback != null) {
            callback.onSuccess(msg);
        }
    }

    @Override
    public void sendNotice(String token, final Callback callback) {
        AuthorizationHelper.fetchAuthorizationResult(token, callback);
    }

    @Override
    public void fetchNotice(final Callback<String> callback) {
        registerWxReceiver(callback, true);
    }

    private void registerWxReceiver(Callback<String> callback, boolean isLogin) {
        // The session code wrapper is set and the receiver registered before loginWeixinSilently
        // runs, so a broadcast sent in response cannot arrive before anything is listening.
        LoginSession.getInstance().setCodeWrapper(LoginSession.CodeWrapper.of(2));
        WxCodeReceiver wxCodeReceiver = new WxCodeReceiver(callback, isLogin);
        LocalBroadcastManager.getInstance(PassportSdk.getContext()).registerReceiver(wxCodeReceiver,
                new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        PassportHelper.loginWeixinSilently();
    }

    private void getWxCodeTask(Callback<String> callback, boolean isLogin) {
        // AuthListener carries the callback and isLogin to whatever the configured WeChat handler
        // returns.
        PassportSdk.getSettings().getWxLoginHandler().requestWxCode(PassportSdk.getContext(),
                new AuthListener(this, callback, isLogin));
    }

    @Override
    public void fetchOption(String imagePath, final Callback<String> callback) {
        // The user id is sent as the upload cookie; when it is empty the call fails at once
        // without any upload.
        String authCookie = UserInfoHelper.getUserId();
        if (StringUtils.isEmpty(authCookie)) {
            LogBuffer.logInfo("passportModule", "authCookie is null");
            notifyFailure(callback, "authCookie is null, need login");
            return;
        }
        // As AvatarUploader.uploadAvatar: the uploaded picture becomes the account's icon, and the
        // caller gets its URL; a failure hands on the server's message.
        AvatarUploader.postAvatarFile(imagePath, authCookie, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                // parsePicUrl reads the reply's string form, and String.valueOf turns a null reply
                // into "null".
                final String picUrl = AvatarUploader.parsePicUrl(String.valueOf(reply));
                if (StringUtils.isEmpty(picUrl)) {
                    // An empty URL fails with the reply's msg field, or with "" when there is no
                    // reply.
                    notifyFailure(callback, reply == null ? "" : reply.optString("msg"));
                    return;
                }
                // The caller gets the URL only after resetIcon saves it as the icon; either step's
                // error is passed on as a string.
                ExtraApiClient.resetIcon(picUrl, new HttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        notifySuccess(callback, picUrl);
                    }

                    @Override
                    public void onError(Object error) {
                        notifyFailure(callback, String.valueOf(error));
                    }
                });
            }

            @Override
            public void onError(Object error) {
                notifyFailure(callback, String.valueOf(error));
            }
        });
    }

    @Override
    public void fetchOptions(Callback<String> callback) {
        getWxCodeTask(callback, false);
    }

    @Override
    public boolean isCaptchaPassed() {
        return PassportPrefs.isGenderInfoHidden();
    }

    @Override
    public boolean isAccountValid() {
        return PassportPrefs.isBirthdayInfoHidden();
    }

    @Override
    public void fetchResult(final Callback callback) {
        // StringCallback adapts the protect-status query result, as it does for submitForm and
        // fetchByName.
        MdeviceApi.queryProtectStatus(new StringCallback(this, callback));
    }

    @Override
    public void requestWithIndex(int authType, final Callback callback) {
        AuthorizationHelper.deliverAuthorizationResult(authType, callback);
    }

    @Override
    public void fetchBeanByKey(String uid, Callback callback) {
        BaiduPassportBinder.getInstance().bindWithUid(uid, PassportSdk.getContext(), BaiduPassportBinder.adapt(callback));
    }

    @Override
    public void loadBundle(Bundle bundle, Callback<PassportExBean> callback) {
        BaiduPassportBinder.getInstance().bind(PassportSdk.getContext(), bundle, BaiduPassportBinder.adapt(callback));
    }

    @Override
    public void deleteAccount(String authCode, final Callback callback) {
        AuthorizationHelper.fetchAuthorizationInfo(authCode, callback);
    }

    @Override
    public void deleteExBean(PassportExBean bean, Callback<Void> callback) {
        // Deleting the bean only routes through openLiteAccount with the given callback.
        openLiteAccount(bean, callback);
    }

    @Override
    public void fetchStatusJson(Callback<JSONObject> callback) {
        // CallbackWrapper carries the city list response to the JSONObject callback.
        ExtraApiClient.loadCityList(new CallbackWrapper(this, callback));
    }

    @Override
    public boolean isValidToken(String token) {
        return AuthorizationHelper.isAuthorizationAllowed(token);
    }
}
