/*
 * Receives the partner app's login info after the interflow service binds and tells the login
 * state listener whether to hand off. A hand-off needs the partner to report a logged-in user,
 * interflow to be available, and, when a previous login exists, the same user id. On a hand-off it
 * opens InterflowActivity and finishes the current activity before reporting true.
 */
package account.interflow;

import android.os.Bundle;
import android.text.TextUtils;

import passport.interflow.InterflowSdk;
import passport.interflow.listener.LoginInfoListener;
import passport.login.LoginManager;

import app.passport.settings.DebugLog;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;

final class InterflowLoginCallback implements LoginInfoListener {

    final BaseAccountActivity activity;
    final InterflowActivity.LoginStateListener callback;

    InterflowLoginCallback(BaseAccountActivity activity, InterflowActivity.LoginStateListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFail() {
        // A failed info request always reports false.
        DebugLog.log("InterflowActivity", "getVidoraLoginInfo2 onFail");
        this.callback.onResult(false);
    }

    @Override
    public void onBundleReceived(final Bundle bundle) {
        final boolean isLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
        DebugLog.logFormat("InterflowActivity", "isvidoraLogin:%s", Boolean.valueOf(isLogin));
        boolean interceptParam = true;
        // Both a logged-in partner and available interflow are needed; either one missing reports
        // false.
        if (isLogin && InterflowSdk.isInterflowAvailable(this.activity)) {
            String latestUserId = LoginManager.getInstance().getLatestLoginUserId();
            DebugLog.logFormat("InterflowActivity", "latestUserId:%s", latestUserId);
            // without a previous login any logged-in user is accepted
            if (!TextUtils.isEmpty(latestUserId)) {
                String uid = bundle.getString("KEY_INFO_UID");
                DebugLog.logFormat("InterflowActivity", "uid:%s", uid);
                // With latest user "a" and bundle uid "b", or a missing uid, the result is false.
                if (!latestUserId.equals(uid)) {
                    interceptParam = false;
                }
            }
        } else {
            interceptParam = false;
        }
        if (interceptParam) {
            // The interflow screen is started before the current activity finishes, and the
            // callback is told true afterwards.
            InterflowActivity.startInterflow(this.activity);
            this.activity.finish(0, 0);
        }
        this.callback.onResult(interceptParam);
    }
}
