/*
 * Runs a QQ login through the Tencent SDK as soon as the activity is created and reports the
 * outcome to the callback in LoginCallbackHolder. The SDK answers through QQLoginListener, which
 * sends a Bundle of openid, access token and expiry on success. It sends null on cancel, on error,
 * or when the response is null or not a JSONObject. Every listener path then releases the Tencent
 * resources and finishes the activity, so each instance serves one login attempt.
 */
package com.iqiyi.snap.service.passport.sdklogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQAuthActivity extends Activity {

    private Tencent tencent;

    public void startLogin() {
        // Created here and not in a field initializer, since getApplicationContext needs the
        // activity to be attached.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The outcome arrives on the QQLoginListener callbacks.
        tencent.login(QQAuthActivity.this, "all", new QQLoginListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the QQ login screen's result to the SDK, which then calls the listener; startLogin
        // in onCreate has already set tencent.
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLogin();
    }

    private class QQLoginListener implements IUiListener {

        @Override
        public void onCancel() {
            // The caller is notified only if a callback has been registered.
            if (LoginCallbackHolder.getInstance() != null && LoginCallbackHolder.getInstance().callback != null) {
                LoginCallbackHolder.getInstance().callback.onLoginResult(null);
            }
            tencent.releaseResource();
            finish();
        }

        @Override
        public void onComplete(Object response) {
            if (response == null) {
                if (LoginCallbackHolder.getInstance() != null && LoginCallbackHolder.getInstance().callback != null) {
                    LoginCallbackHolder.getInstance().callback.onLoginResult(null);
                }

            } else {
                if (response instanceof JSONObject) {
                    JSONObject qjo = (JSONObject) response;
                    Bundle bundle = new Bundle();
                    // The openid is stored under uid; optString yields an empty string for a
                    // missing key, so the Bundle always holds all three entries.
                    bundle.putString("uid", qjo.optString("openid"));
                    bundle.putString("access_token", qjo.optString("access_token"));
                    bundle.putString("expires_in", qjo.optString("expires_in"));

                    if (LoginCallbackHolder.getInstance() != null && LoginCallbackHolder.getInstance().callback != null) {
                        LoginCallbackHolder.getInstance().callback.onLoginResult(bundle);
                    }
                } else {
                    if (LoginCallbackHolder.getInstance() != null && LoginCallbackHolder.getInstance().callback != null) {
                        LoginCallbackHolder.getInstance().callback.onLoginResult(null);
                    }
                }
            }
            // Release and finish run after the callback on every branch, so the callback fires
            // before the activity ends.
            tencent.releaseResource();
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            if (LoginCallbackHolder.getInstance() != null && LoginCallbackHolder.getInstance().callback != null) {
                LoginCallbackHolder.getInstance().callback.onLoginResult(null);
            }
            tencent.releaseResource();
            finish();
        }
    }
}
