/*
 * Receives the QQ authorization result from the SDK callback holder and reports it to weakly held
 * UI callbacks under platform code 4.
 */
package app.login.thirdparty2;

import android.os.Bundle;

import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;
import com.iqiyi.snap.service.passport.sdklogin.LoginCallback;

import java.lang.ref.WeakReference;

class QqLoginListener implements LoginCallback {
    final ThirdPartyLoginManager manager;
    /**
     * The manager passes its LoginUiCallback reference in this position, so this field holds the
     * LoginUiCallback and loginRef holds the ThirdpartyViewCallback.
     */
    final WeakReference infoRef;
    final WeakReference loginRef;

    QqLoginListener(ThirdPartyLoginManager manager, WeakReference infoRef, WeakReference loginRef) {
        this.manager = manager;
        this.infoRef = infoRef;
        this.loginRef = loginRef;
    }

    @Override
    public void onLoginResult(Bundle bundle) {
        if (bundle != null) {
            String uid = bundle.getString("uid");
            String accessToken = bundle.getString("access_token");
            String expiresIn = bundle.getString("expires_in");
            long expiresAt = 0L;
            if (expiresIn != null) {
                // expires_in is seconds from now, converted here to an absolute time in
                // milliseconds. For example, "3600" gives 3,600,000 plus the current time, and a
                // non-numeric value throws NumberFormatException.
                expiresAt = Long.parseLong(expiresIn) * 1000L + System.currentTimeMillis();
            }

            LoginUiCallback loginCallback = (LoginUiCallback)this.infoRef.get();
            if (loginCallback != null) {
                loginCallback.onLoginResult(4, uid, "", accessToken, String.valueOf(expiresAt));
            }
        } else {
            // A null bundle is reported as a failure through the view callback, and if either weak
            // reference has been cleared the result is dropped.
            ThirdpartyViewCallback viewCallback = (ThirdpartyViewCallback)this.loginRef.get();
            if (viewCallback != null) {
                viewCallback.onPayResult(4, "", "");
            }
        }

    }
}
