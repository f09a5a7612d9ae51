/*
 * Worker-thread task that quickGetPhone queues through runOnWorker to fetch the device phone
 * number for one-key login. It sends a pingback, clears the stored auth token and reads the
 * operator type that isOneKeyLoginAvailable stored in LoginSession. It then fetches through the
 * built-in helper or the client API and hands the caller's callback straight on.
 */
package org.velreren.android.video.ui.account.passport;

import android.content.Context;

import passport.api2.PassportSdk;
import app.passport.settings.PingbackSender2;
import app.login.prefetch.MobileLoginHelper;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.video.module.icommunication.Callback;

final class QuickGetPhoneTask implements Runnable {

    final Context context;
    final Callback callback;

    QuickGetPhoneTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {

        PingbackSender2.sendActPingback("quick_getphone");

        // The token is cleared before the fetch begins, so an old token is not left in the session
        // while the new fetch runs.
        LoginSession.getInstance().setAuthTokenOnly(null);

        // 肯能是cmcc，cucc, ctcc
        int authType = LoginSession.getInstance().getAuthType();

        // The built-in plugin flag picks the in-process MobileLoginHelper; otherwise the fetch is
        // delegated to the client API, with the same arguments either way.
        if (PassportSdk.getSettings().getClientApi().isPluginBuiltIn()) {
            new MobileLoginHelper().fetchMobilePhone(context, authType, callback);
        } else {
            PassportSdk.getSettings().getClientApi().prefetchMobilePhone(context, authType, callback);
        }
    }
}
