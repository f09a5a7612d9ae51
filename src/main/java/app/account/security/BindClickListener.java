/*
 * Click listener for a social-account entry that first shows a loading bar and then starts one of
 * two requests, depending on whether the entry is already bound. The host fragment is passed to
 * AccountBindHelper as the receiver of the result.
 */
package app.account.security;

import android.view.View;

import passport.res.StringRes;
import com.iqiyi.passportsdk.bean.SnsBindInfo;
import account.profile.edit.AccountBindHelper;
import passport.api2.PassportSdk;

/**
 * The listener to handle click on "Bind".
 */
class BindClickListener implements View.OnClickListener {
    private final AccountSettingsFragment host;
    private final SnsBindInfo bean;

    BindClickListener(AccountSettingsFragment host, SnsBindInfo bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override public void onClick(View v) {
        // The wait bar goes up before either branch runs, so it covers both requests.
        host.activity.showLoginLoadingBar(host.activity.getString(StringRes.psdk_loading_wait));
        // A bound entry requests phone binding directly. An unbound one first queries the bundle
        // through the SDK actions, and the result goes to a BundleCallback built with the same
        // activity and fragment.
        if (bean.isBind) {
            AccountBindHelper.requestPhoneBinding(host.activity, host);
        } else {
            PassportSdk.getSettings().getActions().queryBundle(host.activity, new AccountBindHelper.BundleCallback(host.activity, host));
        }
    }
}
