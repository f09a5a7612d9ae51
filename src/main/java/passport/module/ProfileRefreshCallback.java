/*
 * String callback for PassportModule2. On success it clears the local icon-hidden flag and asks
 * the host to fetch detail with the same tag and listener. On failure it sets the login type from
 * the tag and reports the failure to the listener.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import com.iqiyi.passportsdk.login.LoginSession;
import app.passport.settings.PassportPrefs;

class ProfileRefreshCallback extends Callback<String> {

    final PassportModule2 host;

    final String tag;

    final Callback listener;

    ProfileRefreshCallback(PassportModule2 host, String tag, Callback callback) {
        super();
        this.host = host;
        this.tag = tag;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String data) {
        PassportPrefs.setIconHiddenLocal(false);
        host.fetchDetail(this.tag, this.listener);
    }

    @Override
    public void onFail(Object fail) {
        LoginSession.getInstance().setLoginType(this.tag);
        PassportModule2.notifyFailure(this.listener, fail);
    }
}
