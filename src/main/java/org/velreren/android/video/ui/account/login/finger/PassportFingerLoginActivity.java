/*
 * Sends a fingerprint request to one of several FingerLoginHelper flows: register guide, verify,
 * device binding or login. start packs an action code and a register-direct-open flag into an
 * intent, and onCreate reads them, loads the keystore flag and dispatches on the code. The
 * listener classes call back into startFingerLogin, continueLogin and openLoginWithVerify and read
 * the loginType and fingerEnabled fields, so onCreate must set these before any dialog or check
 * callback fires.
 */
package org.velreren.android.video.ui.account.login.finger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import lite.verify.CountdownHandler;
import account.helper.LoginHelper;
import auth.util.LogBuffer;
import auth.util.PassportPreferences;
import app.login.pages.BaseLoginPage;
import account.ui.dialog.ConfirmDialog;
import app.fingerprint.login.FingerLoginHelper;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import org.velreren.android.video.ui.account.AccountStrings;

public class PassportFingerLoginActivity extends AnimatableBaseActivity {
    /**
     * Finger check code. It is set from preferences on the 1001 path or from an error code in
     * FingerLoginListener, and startFingerLogin compares it with "P01102".
     */
    String loginType ;
    boolean fingerEnabled=false ;
    /**
     * Static, so it holds the value read by the most recent onCreate across instances;
     * FingerLoginListener reads it through the class.
     */
    static boolean regDirectOpen ;

    public static void start(Context context, int defaultFingerLoginType) {
        start(context, defaultFingerLoginType, false);
    }

    public static void start(Context context, int defaultFingerLoginType, boolean isRegDirectOpen) {
        Intent intent = new Intent(context, PassportFingerLoginActivity.class);
        intent.putExtra("key_action", defaultFingerLoginType);
        intent.putExtra("kEY_IS_REG_DIRECTOPEN", isRegDirectOpen);
        // a non-activity context needs a new task to start the activity
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * After the shortcut, the stored finger type picks the route. Type 3 with SDK support opens
     * account login; type 3 without support, or any other nonzero type, opens password login. Type
     * 0 opens password login if the helper already reports finger enabled or the SDK is
     * unsupported, and account login otherwise.
     */
    final void startFingerLogin(final AnimatableBaseActivity activity) {
        activity.showLoginLoadingBar(activity.getString(AccountStrings.psdk_loading_wait));
        PingbackSender2.sendPagePingback("open_fingerbtn", "open_finger");
        // This check runs before the stored type is read and returns early, so it takes precedence
        // over every type-based route.
        if( ( "P01102" .equals(this.loginType)) && this.fingerEnabled && canFingerLogin()) {
            openLoginWithVerify(activity);
            return;
        }
        int defaultFingerLoginType = PassportPreferences.getFingerType();
        if (defaultFingerLoginType != 0) {
            if (defaultFingerLoginType != 3 || !isFingerprintEnabled()) {
                openPasswordLogin(activity);
                return;
            }
            openAccountLogin(activity);
            return;
        } else if (LoginHelper.getInstance().isFingerEnabled() || !isFingerprintEnabled()) {
            openPasswordLogin(activity);
            return;
        } else {
            openAccountLogin(activity);
            return;
        }
    }
    private void openPasswordLogin(AnimatableBaseActivity activity) {
        FingerLoginHelper.startFingerLoginWithData(activity, "");
    }
    final void openLoginWithVerify(AnimatableBaseActivity activity) {
        FingerLoginHelper.bindFingerDevice(activity, "", null, null);
    }
    /**
     * Clears the registered mark and stamps the guide time with the current clock before showing
     * the dialog. isFirstLogin only decides whether a cancel also logs out.
     */
    private void registerFinger(AnimatableBaseActivity activity, boolean isFirstLogin) {
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.setFingerRegistered(false);
        PassportPrefs.setLastGuideFingerTime(System.currentTimeMillis());
        ConfirmDialog.createRegisterGuideDialog(activity, new FingerCancelListener(this, activity, isFirstLogin), new FingerRetryListener(this, activity));
    }
    private boolean isFingerprintEnabled() {
        return com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.isSdkVersionSupported();
    }
    private void startFingerRegister(AnimatableBaseActivity activity) {
        verifyFingerprint(activity, true);
    }
    /**
     * After a failed finger check, re-checks the setting asynchronously and lets
     * FingerLoginListener resume the flow; otherwise it clears the finger state and continues at
     * once.
     */
    private void verifyFingerprint(AnimatableBaseActivity activity, boolean isFirstLogin) {
        if (com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.isFingerCheckFailed()) {
            activity.showLoginLoadingBar(activity.getString(AccountStrings.psdk_loading_wait));
            LoginHelper.getInstance().checkFingerSetting(new FingerLoginListener(this, activity, isFirstLogin));
            return;
        }
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.clearFingerState();
        continueLogin(activity, isFirstLogin);
    }

    final boolean canFingerLogin() {
       return FingerLoginHelper.isFingerLoginAvailable();
    }
    /**
     * The guide reached here comes through openFingerRegisterPage, which passes false, so
     * cancelling that dialog does not log out.
     */
    final void continueLogin(AnimatableBaseActivity activity, boolean isFirstLogin) {
        if (isFirstLogin) {
            openFingerRegisterPage(activity);
        } else {
            startFingerLogin(activity);
        }
    }

    private void openAccountLogin(AnimatableBaseActivity activity) {
        // The activity must be a BaseAccountActivity; the cast throws ClassCastException
        // otherwise.
        BaseAccountActivity accountActivity = (BaseAccountActivity) activity;
        FingerLoginHelper.enableFingerLogin(accountActivity,"",(BaseLoginPage)null,(CountdownHandler)null);
    }

    private void openFingerRegisterPage(AnimatableBaseActivity activity) {
        registerFinger(activity, false);
    }

    private void openVerifyLogin(AnimatableBaseActivity activity){
        FingerLoginHelper.startFingerVerify(activity,"");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        LogBuffer.logInfo("PassportFingerLoginActivity: ", "on create");
        try {
            Intent intent = getIntent();
            if (intent != null) {
                this.fingerEnabled = PassportPreferences.isUseAppFingerKeystore();
                this.regDirectOpen= intent.getBooleanExtra("kEY_IS_REG_DIRECTOPEN",false);
                int defaultFingerLoginType = intent.getIntExtra("key_action", 0);
                // 1000 verifies as a first login, 1001 loads the stored check code and shows the
                // guide with cancel-logout, 1002 starts finger verify, and 1003 verifies as a
                // normal login.
                if (defaultFingerLoginType == 1000) {
                    startFingerRegister(this);
                } else if (defaultFingerLoginType == 1001) {
                    this.loginType = PassportPreferences.getFingerCheckCode();
                    registerFinger(this, true);
                } else if (defaultFingerLoginType == 1002) {
                    openVerifyLogin(this);
                } else if (defaultFingerLoginType == 1003) {
                    verifyFingerprint(this, false);
                }
                return;
            }
            finish();
            LogBuffer.logInfo("PassportFingerLoginActivity: ", "intent is null ,so finish");
            return;
        } catch (Exception error) {
            LogBuffer.logInfo("PassportFingerLoginActivity: ", error.getMessage());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
