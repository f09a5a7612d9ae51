/*
 * Decides whether this login screen should hand off to interflow login. The callback receives
 * false right away when InterflowSdk.isIqiyiApp is true for this activity, when the intent asks to
 * skip, when a user is already logged in, when the action id is not eligible, or when the partner
 * package is not alive. Otherwise it binds the interflow service and leaves the result to
 * InterflowLoginCallback.
 */
package account.interflow;

import android.content.Intent;

import passport.api2.PassportSdk;
import passport.interflow.InterflowConstants;
import passport.interflow.InterflowSdk;

import app.passport.settings.DebugLog;
import app.passport.settings.StringUtils;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;

public class InterflowChecker {

    public static void checkInterflow(BaseAccountActivity activity, InterflowActivity.LoginStateListener callback) {
        boolean interceptFlag;
        if (!InterflowSdk.isIqiyiApp(activity)) {
            String reason;
            // A true skipInterflow extra or an existing login both end in false.
            if (!StringUtils.getBooleanExtra(activity.getIntent(), "skipInterflow", false) && !PassportSdk.isLoggedIn()) {
                Intent intent = activity.getIntent();
                interceptFlag = true;
                // A missing actionid reads as 1 and is eligible; for example 7 continues, while 5
                // reports false.
                int actionId = StringUtils.getIntExtra(intent, "actionid", 1);
                // only these actions may be taken over by interflow login
                if (actionId != 1 && actionId != 7 && actionId != 17 && actionId != 30) {
                    interceptFlag = false;
                } else if (StringUtils.isAppAlive(PassportSdk.getContext(), InterflowConstants.PACKAGE_NAME)) {
                    // interceptFlag stays true on this path, so nothing is reported here and the
                    // answer arrives through InterflowLoginCallback.
                    InterflowSdk.bindInterflowService(new InterflowLoginCallback(activity, callback));
                } else {
                    reason = "vidora not alive";
                    DebugLog.log("InterflowActivity", reason);
                    interceptFlag = false;
                }
            } else {
                reason = "skip or login";
                DebugLog.log("InterflowActivity", reason);
                interceptFlag = false;
            }
        } else {
            interceptFlag = false;
        }
        if (!interceptFlag) {
            DebugLog.log("InterflowActivity", "!interceptOuter");
            callback.onResult(false);
        }
    }
}
