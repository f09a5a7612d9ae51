/*
 * Logs in to QQ and, on success, goes on to fetch the user's profile instead of returning the
 * token. QQInfoLoginListener handles the login step: a JSON response sets the access token and
 * openid on the shared Tencent instance, then starts a UserInfo request that answers to
 * uiListener. Any other login outcome sends null to LoginCallbackHolder, releases Tencent
 * resources and finishes the activity.
 */
package com.iqiyi.snap.service.passport.sdklogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQInfoActivity extends Activity {

    /**
     * Built along with the activity and given this instance, so it can release tencent and finish
     * the activity once the profile request answers.
     */
    private IUiListener uiListener = new QQInfoUiListener(this);

    /**
     * Package-private so that QQInfoUiListener can release it; it is set in startLogin.
     */
    Tencent tencent;

    public void startLogin() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        tencent.login(QQInfoActivity.this, "all", new QQInfoLoginListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLogin();
    }

    private class QQInfoLoginListener implements IUiListener {

        @Override
        public void onCancel() {
            LoginCallbackHolder.getInstance().callback.onLoginResult(null);
            tencent.releaseResource();
            finish();
        }

        @Override
        public void onComplete(Object response) {
            if (response == null) {
                LoginCallbackHolder.getInstance().callback.onLoginResult(null);
                tencent.releaseResource();
                finish();
            } else {
                if (response instanceof JSONObject) {
                    JSONObject qjo = (JSONObject) response;
                    // The token and openid are set first, so that getQQToken on the next step
                    // carries them into the UserInfo request.
                    tencent.setAccessToken(qjo.optString("access_token"), "" + qjo.optString("expires_in"));
                    tencent.setOpenId(qjo.optString("openid"));
                    // This branch neither releases nor finishes; the activity stays open until
                    // uiListener gets the profile response.
                    new UserInfo(QQInfoActivity.this, tencent.getQQToken()).getUserInfo(uiListener);
                } else {
                    LoginCallbackHolder.getInstance().callback.onLoginResult(null);
                    tencent.releaseResource();
                    finish();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            LoginCallbackHolder.getInstance().callback.onLoginResult(null);
            tencent.releaseResource();
            finish();
        }
    }
}
