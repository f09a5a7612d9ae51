/*
 * Receives the local broadcast sent when WeChat authorization finishes. It unregisters itself,
 * then either binds the account with the returned code or, when there is no code, clears the
 * loading bar and shows an error toast.
 */
package app.account.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import passport.res.StringRes;
import account.profile.edit.AccountBindHelper;
import app.passport.settings.StringUtils;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import passport.api2.PassportSdk;

/**
 * Receive the broadcast to notify that WeChat authorization is done.
 */
class WxAuthReceiver extends BroadcastReceiver {
    private final AccountSettingsFragment host;

    WxAuthReceiver(AccountSettingsFragment host) {this.host = host;}

    @Override public void onReceive(Context context, Intent intent) {
        // Unregistered before the intent is checked, so each registration handles exactly one
        // broadcast, whether it succeeds or fails.
        LocalBroadcastManager.getInstance(PassportSdk.getContext()).unregisterReceiver(this);
        if (intent != null) {
            String wxCode = intent.getStringExtra("code");
            // A non-empty code is handed to AccountBindHelper.bindByToken with the fragment as
            // listener, and the method returns.
            if (!StringUtils.isEmpty(wxCode)) {
                AccountBindHelper.bindByToken(wxCode, host.activity, host);
                return;
            }
        }
        // A null intent and an empty code both reach this point.
        LogBuffer.logInfo("PhoneUnderLoginUI: ", "intent is null or wxCode is null");
        // A null activity skips the bar and toast; only the log line is written.
        if (host.activity != null) {
            host.activity.dismissLoadingBar();
            ToastUtils.showToast(host.activity, StringRes.psdk_auth_err);
        }
    }
}
