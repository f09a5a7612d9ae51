/*
 * Receives the Weibo authorization result from the SDK callback holder and reports it to weakly
 * held UI callbacks under platform code 2.
 */
package app.login.thirdparty2;

import android.os.Bundle;

import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;
import com.iqiyi.snap.service.passport.sdklogin.LoginCallback;

import java.lang.ref.WeakReference;

class WeiboLoginListener implements LoginCallback {
    final ThirdPartyLoginManager manager;
    final WeakReference infoRef;
    final WeakReference loginRef;

    WeiboLoginListener(ThirdPartyLoginManager manager, WeakReference infoRef, WeakReference loginRef) {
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
                // Seconds become an absolute millisecond time, so "7200" yields 7,200,000 plus
                // now; a missing value leaves 0, which is sent as "0".
                expiresAt = Long.parseLong(expiresIn) * 1000L + System.currentTimeMillis();
            }

            bundle.getString("refresh_token");
            // Unlike the QQ listener, this one forwards the phone number as the second string, and
            // it may be null if absent.
            String phoneNum = bundle.getString("phone_num");
            LoginUiCallback loginCallback = (LoginUiCallback)this.infoRef.get();
            if (loginCallback != null) {
                loginCallback.onLoginResult(2, uid, phoneNum, accessToken, String.valueOf(expiresAt));
            }
        } else {
            // A null bundle reports a failure through the view callback with empty strings, and a
            // cleared reference drops it.
            ThirdpartyViewCallback viewCallback = (ThirdpartyViewCallback)this.loginRef.get();
            if (viewCallback != null) {
                viewCallback.onPayResult(2, "", "");
            }
        }

    }
}
