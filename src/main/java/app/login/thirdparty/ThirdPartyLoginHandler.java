/*
 * Runs a third-party login for an account activity and reacts to its messages and to the
 * multi-account check. handleMessage turns code 123 into an open-ID request built from the
 * returned code. Code 321 and any other code log a cancel. startAuthTask asks AccountServiceImpl
 * to check for multiple accounts. onAccountData then shows the account picker or closes the
 * activity.
 */
package app.login.thirdparty;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.multiaccount.ui.MultiAccountDialogFragment;
import app.multiaccount.ui.MultiAccountHandler;
import app.passport.settings.PingbackSender;
import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountData;
import app.passport.core.account.AccountService;
import app.passport.core.account.AccountServiceImpl;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.auth.XiaomiOpenIdRequest;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import passport.api2.PassportSdk;
import passport.http.HttpRequest;

import java.lang.ref.WeakReference;

/**
 * 第三方登录工具类
 */
public class ThirdPartyLoginHandler extends Handler implements AccountCallback {
    /**
     * A weak reference keeps this handler from holding a closed activity in memory, so every use
     * goes through activityRef.get().
     */
    private WeakReference<BaseAccountActivity> activityRef;
    private AccountService authTask;
    /**
     * Set only when onAccountData finds several accounts. onSwitchReturn depends on that branch
     * having run first.
     */
    private MultiAccountHandler authHelper;
    private MultiAccountDialogFragment accountDialog;
    // 小米开放平台应用 ID
    private final Long appId = 0L;
    private final String callbackUrl = "http://passport.example/apis/thirdparty/callback.action";

    public ThirdPartyLoginHandler(BaseAccountActivity baseAccountActivity) {
        activityRef = new WeakReference<BaseAccountActivity>(baseAccountActivity);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // There is no break, so after the toast 321 falls into default and logs the cancel as
            // well. The default label sits before case 123, which still matches its own code.
            case 321:
                ToastUtils.showToast(PassportSdk.getContext(), "登录授权失败");
                // 继续执行默认分支
            default:
                logCancel();
                break;
            case 123:
                loginWithCode(activityRef.get(), (String) message.obj);
                break;
        }
    }

    final void finishOnFailure() {
        // A pending status of -2 closes through finishWithCode with the UNDERLOGIN ordinal, which
        // needs the activity to be a DelegateActivity. Otherwise the activity simply finishes.
        if (LoginSession.getInstance().getPendingStatus() == -2) {
            ((DelegateActivity) activityRef.get()).finishWithCode(PageType.UNDERLOGIN.ordinal());
        } else {
            activityRef.get().finish();
        }
    }

    final void logCancel() {
        PingbackSender.sendLoginFailed("");
    }

    protected void startAuthTask() {
        activityRef.get().showLoginLoadingBar(activityRef.get().getString(R.string.psdk_loading_wait));
        // This object is the account callback, so the check reports back through onAccountData.
        authTask = new AccountServiceImpl(this);
        authTask.checkMultiAccount();
    }

    @Override
    public void onAccountData(AccountData data) {
        activityRef.get().dismissLoadingBar();
        if (null != data && data.hasMultiAccount) {
            accountDialog = new MultiAccountDialogFragment();
            accountDialog.setDismissListener(new AccountDismissListener(this));
            // The dialog gets the same service instance that ran the check, and so does the
            // handler created next.
            accountDialog.setData(authTask, data);
            accountDialog.show(activityRef.get().getSupportFragmentManager(), "multiAccount");
            authHelper = new MultiAccountHandler(activityRef.get(), authTask, "");
        } else {
            finishOnFailure();
        }
    }

    @Override
    public void onSwitchReturn(String keyController, String targetActionName, String bundle) {
        authHelper.onSwitchReturn(keyController, targetActionName, bundle);
    }

    public void startXiaomiLogin(BaseAccountActivity activity) {
        PingbackSender.initLogin("", "pxiaomi");
        PassportSdk.getSettings().getThirdPartyApi().loginXiaomi(appId, callbackUrl, activity, this);
    }

    private void loginWithCode(BaseAccountActivity activity, String code) {
        // Nothing happens, not even the loader, when the activity has been collected or the code
        // is empty.
        if (null == activity || TextUtils.isEmpty(code)) {
            return;
        }

        // An activity that is not a DelegateActivity reaches the callback as a null delegate.
        DelegateActivity delegateActivity = activity instanceof DelegateActivity ? (DelegateActivity) activity : null;
        XiaomiOpenIdRequest xiaomiOpenIdRequest = new XiaomiOpenIdRequest();
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_login));
        HttpRequest request = HttpRequest.create(String.class);
        request.setParser(xiaomiOpenIdRequest);
        // The URL combines the app ID as text with the returned code. The same request object
        // parses the response, and the callback below receives the code, the activity and the
        // delegate.
        request.setUrl(xiaomiOpenIdRequest.buildUrl(String.valueOf(appId), code));
        request.setMethod(0);
        request.enableCache();
        request.setCallback(new XiaomiLoginCallback(this, code, activity, delegateActivity));

        PassportSdk.getCoreApi().execute(request);
    }
}
