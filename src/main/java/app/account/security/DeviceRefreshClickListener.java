/*
 * On click, shows a loading bar and then either requests email binding, for an entry already
 * bound, or registers the fragment's WeChat code receiver to wait for an authorization broadcast.
 */
package app.account.security;

import android.view.View;

import passport.res.StringRes;
import com.iqiyi.passportsdk.bean.SnsBindInfo;
import account.profile.edit.AccountBindHelper;

/**
 * Handles a click on an account binding entry.
 */
class DeviceRefreshClickListener implements View.OnClickListener {
    private final AccountSettingsFragment host;
    private final SnsBindInfo bean;

    DeviceRefreshClickListener(AccountSettingsFragment host, SnsBindInfo bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override public void onClick(View v) {
        host.activity.showLoginLoadingBar(host.activity.getString(StringRes.psdk_loading_wait));
        // An unbound entry only registers the receiver here; WxAuthReceiver handles the code once
        // the broadcast arrives.
        if (bean.isBind) {
            AccountBindHelper.requestEmailBinding(host.activity, host);
        } else {
            host.registerWxCodeReceiver();
        }
    }
}
