/*
 * Base for account screens. onCreate builds the account callback and the account service from the
 * lite-login host singleton, and onDestroy drops both. Activity results are forwarded to that same
 * singleton. The class shows one reusable loading dialog and routes verification scenario codes to
 * page-opening methods: some start a phone-account page through CaptchaUtils with a fixed page
 * number, some also finish this activity, and the rest are empty hooks for subclasses. A
 * single-permission request flow keeps its callback and the last requested permission in fields
 * between checkPermission and onRequestPermissionsResult.
 */
package org.velreren.android.video.ui.account.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import com.passport.core.R;
import passport.login.LoginStateManager;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.StringUtils;
import lite.login.LiteLoginDelegate;
import lite.login.LiteLoginHost;
import account.dialog.LoadingDialog;
import app.keyboard.CaptchaUtils;
import lite.verify.BaseVerifyFragment;
import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountService;

import org.velreren.basecore.widget.loading.LoadingDrawable;

public class BaseAccountActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set in onCreate and null after onDestroy, so callers such as doLogicAfterLoginSuccess must
     * handle null.
     */
    protected AccountService mMultiAccountPresenter;
    protected AccountCallback mMutiAccoutView;

    /**
     * Created lazily by showLoadingBar and reused until the no-argument dismissLoadingBar clears
     * it.
     */
    private LoadingDialog mLoadingBar;
    private BaseVerifyFragment mCurentLiteDialog;

    /**
     * Only one pending request is tracked: a second checkPermission call before the result arrives
     * replaces the callback and the permission name.
     */
    private PermissionCallback mCallback;

    private String mPermissionLastRequested;
    /**
     * The rationale state captured just before the system prompt, so onPermissionDenied can
     * compare it with the state afterwards.
     */
    private boolean mShouldShowBeforeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiteLoginHost loginHost = LiteLoginDelegate.getInstance();
        // The callback is built first because the service is built from it.
        mMutiAccoutView = loginHost.buildRequest(this);
        mMultiAccountPresenter = loginHost.buildPageRequest(mMutiAccoutView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMutiAccoutView = null;
        mMultiAccountPresenter = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LiteLoginDelegate.getInstance().handleActivityResult(this, requestCode, resultCode, data);
    }

    public boolean isLiteActivity() {
        return false;
    }

    public String getRpage() {
        return "";
    }

    public void finishShowingDialog() {
        BaseVerifyFragment fragment = getCurentLiteDialog();
        if (null != fragment) {
            fragment.removeSelf();
        }
    }

    /**
     * With a service present, this shows a cancelable loading dialog with the default text and
     * lets the service finish the login. Once onDestroy has nulled the service, the activity just
     * finishes.
     */
    public void doLogicAfterLoginSuccess() {
        AccountService loginPresenter = getMultiAccountPresenter();
        if (null != loginPresenter) {
            showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            loginPresenter.handleLoginSuccess();

        } else {
            finish();
        }
    }

    public void showLoginLoadingBar(String waitingMsg) {
        showLoadingBar(waitingMsg, true);
    }

    /**
     * This returns early when the activity is no longer alive or the dialog is already showing, so
     * a second call keeps the first call's message and cancelable setting.
     */
    public void showLoadingBar(String waitingMsg, boolean cancelable) {
        if (!isActivityAvailable())
            return;

        if (mLoadingBar == null) {
            mLoadingBar = new LoadingDialog(this);
        }
        if (mLoadingBar.isShowing()) {
            return;
        }

        // A null or empty message falls back to the default wait text.
        if (StringUtils.isEmpty(waitingMsg)) {
            waitingMsg = getString(R.string.psdk_loading_wait);
        }
        if (mLoadingBar.getWindow() != null) {
            mLoadingBar.getWindow().setGravity(Gravity.CENTER);
        }
        mLoadingBar.setMessage(waitingMsg);
        mLoadingBar.setCancelable(cancelable);
        mLoadingBar.setCanceledOnTouchOutside(false);
        if (!StringUtils.isEmpty(waitingMsg)) {
            mLoadingBar.setLoadingText(waitingMsg);
        }
        mLoadingBar.show();
    }

    /**
     * Instead of closing the dialog directly, this passes the success flag, text and listener to
     * the dialog's runTask. The field is left set.
     */
    public void dismissLoadingBar(boolean isloginSuccess, String loginText,
            LoadingDrawable.LoadingListener listener) {
        if (!isActivityAvailable())
            return;
        if (mLoadingBar != null && mLoadingBar.isShowing()) {
            mLoadingBar.runTask(isloginSuccess, loginText, listener);
        }
    }

    public void dismissLoadingBar() {
        if (!isActivityAvailable())
            return;
        if (mLoadingBar != null && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss();
            // Clearing the field makes the next showLoadingBar build a fresh dialog.
            mLoadingBar = null;
        }
    }

    private boolean isActivityAvailable() {
        return StringUtils.isActivityAlive(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish(), including the ones inside the jump methods, leaves with this slide
        // transition.
        overridePendingTransition(R.anim.slide_in_front_global, R.anim.slide_out_right_global);
    }

    public void finish(int enterAnim, int exitAnim) {
        super.finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Sets the verify-phone flag and clears the bind-phone flag before starting page 16 with fixed
     * arguments, then finishes. The source, the flags and the bundle do not affect what is
     * started.
     */
    public void jumpToVerifyPhonePage(int source, boolean isOtherLogin,
            boolean isThirdLogin, Bundle bundle) {
        LoginStateManager.getInstance().setVerifyPhoneFlag(true);
        LoginStateManager.getInstance().setBindPhoneFlag(false);
        CaptchaUtils.startPhoneAccount(this,
                16, false, -1);
        finish();
    }

    public void jumpToUnderLoginPage(boolean isOtherLogin,
                                         boolean isThirdLogin, Bundle bundle) {
        CaptchaUtils.startPhoneAccount(this,
                -2, bundle);
    }

    public void jumpToSetPwdPage(boolean isOtherLogin, boolean isThirdLogin,
            Bundle bundle) {
    }

    public void jumpToSmsVerifyUIPage(boolean isOtherLogin,
            boolean isThirdLogin, Bundle bundle) {
    }

    public void jumpToSaftyInspectPage(boolean isOtherLogin,
            boolean isThirdLogin, Bundle bundle) {
    }

    /**
     * A null bundle is replaced so the flag can be stored. A bundle the caller passes in gets the
     * flag written into it.
     */
    public void jumpToNewDevicePage(int source, boolean isOtherLogin,
            boolean isThirdLogin, Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isSetPrimaryDevice", false);
        CaptchaUtils.startPhoneAccount(this,
                9, bundle);
        finish();
    }

    public void jumpToEditInfoPage(boolean isOtherLogin,
            boolean isThirdLogin, Bundle bundle) {
        CaptchaUtils.startPhoneAccount(this,
                2, bundle);
    }

    /**
     * Maps a scenario code to a page method. For example, 6001 goes to jumpToNewDevicePage, which
     * starts page 9 with isSetPrimaryDevice false and then finishes this activity. Codes not
     * listed, such as 6002, do nothing. Codes 6005, 6008, 6003 and 6009 reach methods with empty
     * bodies here unless a subclass overrides them.
     */
    public void jumpToPageId(int source, boolean isOtherLogin,
            boolean isThirdLogin, Bundle bundle) {
        switch (source) {
            case 6000:
                jumpToVerifyPhonePage(source, isOtherLogin, isThirdLogin,
                        bundle);
                break;
            case 6001:
                // 普通新设备登录保护场景
                jumpToNewDevicePage(source, isOtherLogin, isThirdLogin, bundle);
                break;
            case 6005:
                jumpToSetPwdPage(isOtherLogin, isThirdLogin, bundle);
                break;
            case 6006:
                jumpToEditInfoPage(isOtherLogin, isThirdLogin, bundle);
                break;
            case 6007:
                jumpToUnderLoginPage(isOtherLogin, isThirdLogin, bundle);
                break;

            // 安全检测场景
            case 6008:
                jumpToSaftyInspectPage(isOtherLogin, isThirdLogin, bundle);
                break;
            case 6003:
                jumpToSmsVerifyUIPage(isOtherLogin, isThirdLogin, bundle);
                break;
            case 6009:
                jumpToPrimaryDevicePage(isOtherLogin, isThirdLogin, bundle);
                break;
            case 6100:
                jumpToQrVerifyPage(isOtherLogin, isThirdLogin, bundle);
                break;
            default:
                break;
        }
    }

    public void jumpToSmsVerifyPage(Context context, int source, boolean isOtherLogin,
                                 Bundle bundle) {
        // Uses the given context rather than this activity to start page 36.
        CaptchaUtils.startPhoneAccount(context,
                36, bundle);
    }

    public void jumpToPrimaryDevicePage(boolean isOtherLogin,
            boolean isThirdLogin, Bundle bundle) {
    }

    public void jumpToQrVerifyPage(boolean isOtherLogin,
            boolean isThirdLogin, Bundle bundle) {
        // The security flag is added only when no bundle was supplied; a caller's bundle is passed
        // on unchanged.
        if (null == bundle) {
            bundle = new Bundle();
            bundle.putBoolean("security", true);
        }
        CaptchaUtils.startPhoneAccount(this,
                44, bundle);
    }

    public AccountService getMultiAccountPresenter() {
        return mMultiAccountPresenter;
    }

    public void setCurentLiteDialog(BaseVerifyFragment dialog) {
        mCurentLiteDialog = dialog;
    }

    public BaseVerifyFragment getCurentLiteDialog() {
        return mCurentLiteDialog;
    }

    /**
     * Returns true only if the permission is granted to this process's pid and uid. Any exception
     * is logged and yields false.
     */
    public static boolean hasSelfPermission(Context context, String permission) {
        boolean result = false;
        try {
           return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            ExceptionLogger.logError(e);
        }
        return result;
    }

    /**
     * When the permission is already granted, the callback fires at once with shouldShow false and
     * no system prompt appears. Otherwise the permission and the current rationale state are
     * recorded, then the request is made.
     */
    public void checkPermission(String permission, int reqCodePermission, PermissionCallback callback) {
        mCallback = callback;
        String[] permissions = new String[]{permission};
        if (hasSelfPermission(this, permission)) {
            mCallback.onPermissionResult(permission, true, false);
        } else {
            mPermissionLastRequested = permission;
            mShouldShowBeforeRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, mPermissionLastRequested);
            ActivityCompat.requestPermissions(this, permissions, reqCodePermission);
        }
    }

    /**
     * Only the first permission and the first result are read, which matches the one-element array
     * that checkPermission sends. The request code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null == mCallback || null == permissions || permissions.length <= 0
            || null == grantResults || grantResults.length <= 0) {
            return;
        }
        boolean request = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, mPermissionLastRequested);
        // Granted, or denied while the rationale would still be shown, reports a result with
        // shouldShow true. Denied with no rationale afterwards goes to onPermissionDenied with the
        // before and after rationale flags.
        if (request || shouldShow) {
            mCallback.onPermissionResult(permissions[0], request, true);
        } else {
            mCallback.onPermissionDenied(mShouldShowBeforeRequest, shouldShow);
        }
    }

    public interface PermissionCallback {
        void onPermissionResult(String permission, boolean result, boolean shouldShow);
        void onPermissionDenied(boolean beforeShouldShow, boolean afterShouldShow);
    }
}
