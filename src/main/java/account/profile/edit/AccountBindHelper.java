/*
 * Starts binding and unbinding of third-party login types for the account settings screen, and
 * handles the SMS verification those requests can fall back to. The bind and unbind entry points
 * call ExtraApiClient with a BindResultCallback that carries the login type, page action and
 * action type. When that callback gets a false result it calls sendAuthRequest, which sends an SMS
 * code through LoginHelper and hands the outcome to SmsCodeCallback. SmsCodeCallback then opens a
 * slider check, shows a toast, or opens the SMS verification page. BundleCallback takes an
 * authorization bundle and feeds it into bindWithAuthBundle.
 */
package account.profile.edit;

import android.os.Bundle;

import account.helper.ActionCallback;
import account.helper.LoginHelper;

import app.account.security.AccountSettingsFragment;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;

import auth.util.ToastUtils;

import com.iqiyi.passportsdk.bean.AuthInfo2;

import org.velreren.android.video.ui.account.AccountStrings;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;

import passport.api2.UserInfoHelper;
import passport.http.HttpCallback;
import passport.login.LoginStateManager;
import passport.resource.StringRes;

import java.lang.ref.SoftReference;

/**
 * 帐号关联操作辅助类
 */
public class AccountBindHelper {
    /**
     * The BindResultCallback constructor takes actionType before loginType and pageAction before
     * fragment, so this helper reorders them; callers here pass them as (login type, page action,
     * action type).
     */
    private static HttpCallback<Boolean> buildBindCallback(DelegateActivity delegateActivity, AccountSettingsFragment fragment, int loginType, int pageAction, int actionType) {
        return new BindResultCallback(delegateActivity, actionType, loginType, pageAction, fragment);
    }

    /**
     * The action type of a failed bind arrives here as pageActionVcode; it is later added to 3456
     * to form the slider request code and is stored in the SMS page bundle. The phone number comes
     * from UserInfoHelper.getCookie() and the area code from UserInfoHelper.getToken(), and the
     * callback reuses both unchanged.
     */
    public static void sendAuthRequest(int pageAction, int pageActionVcode, DelegateActivity activity) {
        String phoneNumber = UserInfoHelper.getCookie();
        String area_code = UserInfoHelper.getToken();
        LoginHelper.getInstance().sendCodeVerify(pageAction, phoneNumber, area_code, new SmsCodeCallback(activity, phoneNumber, area_code,
                pageAction, pageActionVcode, "setting_account"));
    }

    public static void bindWithAuthBundle(Bundle bundle, DelegateActivity activity, AccountSettingsFragment fragment) {
        // Binds login type 4 with page action 50 and action type 19, using the uid, access_token
        // and expires_in bundle entries and an empty token; with these values BindResultCallback
        // shows the bind wording and marks type 4 as bound on success.
        ExtraApiClient.bindSns(4, bundle.getString("uid"), bundle.getString("access_token"), bundle.getString("expires_in"), "", buildBindCallback(activity, fragment, 4, 50, 19));
    }

    public static void bindByToken(String token, DelegateActivity delegateActivity, AccountSettingsFragment fragment) {
        // Binds login type 29 by token alone, with empty uid, access token and expiry; page action
        // 50 and action type 18 make a success mark type 29 as bound.
        ExtraApiClient.bindSns(29, "", "", "", token, buildBindCallback(delegateActivity, fragment, 29, 50, 18));
    }

    public static void sendVerifyCode(BaseAccountActivity activity, String phoneNumber, String token,
                                      int pageAction, int pageActionVcode, String from_page) {
        // Only the area code is read from UserInfoHelper here; the phone number and token come
        // from the caller, and from_page becomes the pingback tag used when the SMS limit is hit.
        String areaCode = UserInfoHelper.getToken();
        LoginHelper.getInstance().sendCodeVerify(pageAction, phoneNumber, areaCode, token,
                new SmsCodeCallback(activity, phoneNumber, areaCode, pageAction, pageActionVcode, from_page));
    }

    public static void requestPhoneBinding(DelegateActivity delegateActivity, AccountSettingsFragment fragment) {
        // Calls unbindSns for login type 4 with page action 51 and action type 21, so on success
        // BindResultCallback shows the unbind wording and records type 4 as not bound.
        ExtraApiClient.unbindSns(4, buildBindCallback(delegateActivity, fragment, 4, 51, 21));
    }

    public static void requestEmailBinding(DelegateActivity delegateActivity, AccountSettingsFragment fragment) {
        // Calls unbindSns for login type 29 with page action 51 and action type 20, giving unbind
        // wording and an unbound state for type 29 on success.
        ExtraApiClient.unbindSns(29, buildBindCallback(delegateActivity, fragment, 29, 51, 20));
    }

    /**
     * Receives the result of an SMS code request. Each handler returns at once when activity is
     * null, and otherwise dismisses the loading bar first.
     */
    private static class SmsCodeCallback implements ActionCallback {

        BaseAccountActivity activity;
        String areaCode;
        int pageAction;
        int pageActionVcode;
        String phoneNumber;
        String statsTag;

        private SmsCodeCallback(BaseAccountActivity activity, String phoneNumber, String areaCode, int pageAction, int pageActionVcode, String from_page) {
            this.activity = activity;
            this.phoneNumber = phoneNumber;
            this.areaCode = areaCode;
            this.pageAction = pageAction;
            this.pageActionVcode = pageActionVcode;
            statsTag = from_page;
        }

        @Override
        public void onNetworkError(Object obj) {
            if (activity == null) {
                return;
            }
            activity.dismissLoadingBar();
            ToastUtils.showToast(activity, AccountStrings.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onError(String code, String msg) {
            if (activity == null) {
                return;
            }
            activity.dismissLoadingBar();
            AuthInfo2 info = LoginStateManager.getInstance().getAuthInfo();
            // Error P00223 starts a slider check unless the current auth level is already 3. The
            // request code is 3456 plus pageActionVcode, so an action type of 18 gives 3474. Any
            // other code, or level 3, just shows the server message.
            if ("P00223".equals(code) && info.getAuthLevel() != 3) {
                CaptchaUtils.startSlideVerify(activity, null, 3456 + pageActionVcode, info.getToken(), pageAction);
            } else {
                ToastUtils.showToast(activity, msg);
            }
        }

        @Override
        public void onSkip() {
            if (activity == null) {
                return;
            }
            activity.dismissLoadingBar();
            // This limit case sends a pingback tagged with the page passed in, which is
            // "setting_account" when the request came from sendAuthRequest.
            PingbackSender2.sendPagePingback("psprt_P00174", statsTag);
            ToastUtils.showToast(activity, AccountStrings.psdk_sms_over_limit_tips);
        }

        @Override
        public void onSuccess() {
            if (activity == null) {
                return;
            }
            activity.dismissLoadingBar();
            ToastUtils.showToast(activity, AccountStrings.psdk_phone_email_register_vcodesuccess);
            CaptchaUtils.applyWindowStyle(activity);
            // The phone number, area code and pageActionVcode are passed on so that page 36
            // verifies the same number for the same action.
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putInt("page_action_vcode", pageActionVcode);
            activity.jumpToSmsVerifyPage(activity, 36, true, bundle);
        }
    }

    /**
     * Holds the activity and fragment through SoftReference, so a pending request does not hold
     * them strongly. A cleared activity makes both handlers do nothing. A cleared fragment is
     * passed on as null, and BindResultCallback then skips the list refresh.
     */
    public static class BundleCallback implements HttpCallback<Bundle> {

        private SoftReference<DelegateActivity> activityRef;
        private SoftReference<AccountSettingsFragment> fragmentRef;

        public BundleCallback(DelegateActivity delegateActivity, AccountSettingsFragment fragment) {
            activityRef = new SoftReference<>(delegateActivity);
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void onSuccess(Bundle bundle) {
            DelegateActivity delegateActivity = activityRef.get();
            if (delegateActivity == null) {
                return;
            }
            // With no bundle there is nothing to bind, so the loading bar is dismissed and an auth
            // error toast is shown instead.
            if (bundle == null) {
                delegateActivity.dismissLoadingBar();
                ToastUtils.showToast(delegateActivity, StringRes.psdk_auth_err);
            } else {
                // The loading bar stays up here; BindResultCallback dismisses it when the bind
                // request finishes.
                AccountBindHelper.bindWithAuthBundle(bundle, delegateActivity, fragmentRef.get());
            }
        }

        @Override
        public void onError(Object obj) {
            BaseAccountActivity baseAccountActivity = activityRef.get();
            if (baseAccountActivity == null) {
                return;
            }

            // Errors only dismiss the loading bar; no message is shown.
            baseAccountActivity.dismissLoadingBar();
        }
    }
}
