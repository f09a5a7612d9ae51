/*
 * Handles the result of an account switch request for the given activity and picks one follow-up
 * from the returned code, message and token. The stored token is only passed on to pingbacks and
 * message dialogs.
 */
package app.multiaccount.ui;

import app.passport.core.account.AccountService;
import account.helper.LoginHelper;
import auth.util.ToastUtils;
import app.passport.settings.DebugLog;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.ui.dialog.ConfirmDialog;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.Strings;

public class MultiAccountHandler {
    BaseAccountActivity activity;
    private AccountService callback;
    private String token;

    public MultiAccountHandler(BaseAccountActivity activity, AccountService accountService, String str) {
        this.activity = activity;
        this.callback = accountService;
        token = str;
    }

    final String getToken() {
        return token;
    }

    /**
     * Checked in order: a null activity only logs; a non-empty token2 starts switchAccount with
     * SwitchCallback; code P00606 opens SMS verification of type 30 for the userId of the account
     * kept in LoginSession, or an empty phone if none is kept; a non-empty msg shows a message
     * dialog; anything else sends a timeout pingback and a network toast.
     */
    public void onSwitchReturn(String code, String msg, String token2) {
        if (activity == null) {
            DebugLog.log("MultiAccountHandler--->", "onSwitchReturn becauseOf activity == null");
        } else if (!StringUtils.isEmpty(token2)) {
            activity.showLoginLoadingBar(activity.getString(Strings.psdk_loading_wait));
            callback.switchAccount(token2, new SwitchCallback(this));
        } else if ("P00606".equals(code)) {
            LoginHelper.getInstance().setLevel(4);
            String phone = LoginSession.getInstance().getDeviceCallback() != null ? LoginSession.getInstance().getDeviceCallback().userId : "";
            new SmsVerifyFragment().initSms(30, phone, "", activity, "");
        } else if (!StringUtils.isEmpty(msg)) {
            ConfirmDialog.showMessageDialog(activity, msg, code, getToken());
        } else {
            PingbackSender2.sendPagePingback("psprt_timeout", getToken());
            ToastUtils.showToast(activity, Strings.psdk_tips_network_fail_and_try);
        }
    }
}
