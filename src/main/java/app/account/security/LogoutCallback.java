/*
 * Callback that runs after a logout request succeeds. It closes the settings activity, tags the
 * login session with settings-specific values, and then notifies another module through
 * ICommunication.
 */
package app.account.security;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;

class LogoutCallback extends Callback<Object> {
    private final AccountSettingsFragment host;
    private final ICommunication communication;

    LogoutCallback(AccountSettingsFragment host, ICommunication communication) {
        this.host = host;
        this.communication = communication;
    }

    @Override public void onSuccess(Object ignored) {
        // The activity finishes first; the session values and module message that follow do not
        // depend on it staying open.
        host.activity.finish();
        LoginSession.getInstance().setSessionToken("wd_settings");
        LoginSession.getInstance().setTokenValue("settings_logout");
        // The payload is a PassportExBean obtained with action 201.
        communication.sendDataToModule(PassportExBean.obtain(201));
    }
}
